/*
 * Interface that only fixes JobFactory to ConnectionSettings and adds no members.
 */
package app.transport.listener;

import app.job.JobFactory;

import app.ble.ConnectionSettings;

public interface ResultListener extends JobFactory<ConnectionSettings> {}
