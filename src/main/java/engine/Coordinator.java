/*
 * Declares accessors for a scheduler and a provider, plus a method building an SbtSession from a
 * credential, connection options and a queue of zone observers.
 */
package engine;

import app.format.spi.Provider;

import app.sbt.SbtSession;

import app.zones.ZoneObserver;

import device.Credential;

import device3.ConnectionOptions;

import error.ReadException;

import app.scheduler.Scheduler;

import java.util.Queue;

public interface Coordinator {

    Scheduler getTracer();

    Provider getDispatcher();

    SbtSession createPipeline(Credential token, ConnectionOptions options, Queue<ZoneObserver> readers) throws ReadException;
}
