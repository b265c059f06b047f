/*
 * Builds a Job from a settings context and a source of type V; it may fail with
 * HandshakeException.
 */
package app.job;

import app.exception.HandshakeException;
import settings.SettingsProvider;

public interface JobFactory<V> {

    Job create(SettingsProvider context, V source) throws HandshakeException;

}
