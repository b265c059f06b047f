/*
 * Implements Client by holding at most one lazily created Job and one lazily created Endpoint per
 * instance. connect2 builds the Job from the loader on first use. connect opens that Job,
 * getSession wraps it in an Endpoint once, and disconnect closes it if it exists. Those methods
 * synchronize on the instance, so concurrent callers share the same Job and Endpoint. request
 * touches neither and only decodes an update image through the loader.
 */
package app.device.command;

import app.exception.CryptoException;
import app.exception.HandshakeException;
import app.job.Job;
import app.types.Frame;
import app.firmware.UpdateImage;
import app.rpc.Endpoint;

import device.Credential;

import device3.ConnectionOptions;

import engine.Client;
import engine.Loader;

import error2.TransportException;

import transport.Connection;

import values.LabelSet;

public final class SessionHolder implements Client {


    private final Loader factory;
    private final Credential productType;
    private final ConnectionOptions config;

    /**
     * Null until connect2 first succeeds. disconnect does not clear it, so a later connect reopens
     * the same Job.
     */
    private Job connection;
    /**
     * Created once from the Job and returned to every later getSession caller.
     */
    private Endpoint session;

    SessionHolder(Loader factory, Credential productType, ConnectionOptions config) {
        if (factory == null) throw new IllegalArgumentException("'null' argument");
        if (productType == null) throw new IllegalArgumentException("'null' argument");
        if (config == null) throw new IllegalArgumentException("'null' argument");

        this.factory = factory;
        this.productType = productType;
        this.config = config;
    }

    // lazily creates the connection on first use
    private synchronized Job connect2() throws HandshakeException {
        if (connection == null) {
            // If prepare throws HandshakeException, connection stays null and the next call tries
            // again.
            Job x = factory.prepare(productType, config);
            connection = x;
        }
        return connection;
    }

    @Override
    public final synchronized void connect() throws CryptoException, HandshakeException {
        Job x = connect2();
        x.open();
    }

    @Override
    public final Frame request(UpdateImage image) throws TransportException {
        if (image == null) throw new IllegalArgumentException("'null' argument");
        // Pairs the image's signature with its paths. The decoded object is cast to Frame, so any
        // other result type fails with ClassCastException.
        LabelSet pairs = new LabelSet(image.getSignature(), image.getPaths());
        return (Frame) factory.getLoader().decode(pairs);
    }

    @Override
    public final synchronized void disconnect() {
        // Does nothing when connect2 never ran. Otherwise the Job is closed but kept for reuse.
        Connection link = connection;
        if (link == null) return;
        link.close();
    }

    @Override
    public final synchronized Endpoint getSession() throws HandshakeException {
        // getSession may create the Job without opening it, because only connect calls open.
        if (session == null) {
            Job x = connect2();
            Endpoint session = factory.createPayload(x);
            this.session = session;
        }
        return session;
    }
}
