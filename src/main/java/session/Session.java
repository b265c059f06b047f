/*
 * Immutable ServiceContext holding a protocol session, a handler factory and a request callback,
 * which it returns unchanged through getConfig, getStore and getKeys.
 */
package session;

import app.gateway.RequestCallback;

import app.reflect.ReflectiveBase;

import protocol.ProtocolHandlerFactory;
import protocol.ProtocolSession;

import service.context.ServiceContext;

public final class Session extends ReflectiveBase implements ServiceContext {
    protected final ProtocolSession engine;

    protected final ProtocolHandlerFactory context;

    protected final RequestCallback keys;

    public Session(ProtocolSession engine, ProtocolHandlerFactory context, RequestCallback keys) {
        if (engine == null)
            throw new IllegalArgumentException("'null' argument");
        if (keys == null)
            throw new IllegalArgumentException("'null' argument");
        this.engine = engine;
        // This is the only argument not checked for null, so getStore can return null.
        this.context = context;
        this.keys = keys;
    }

    @Override
    public final ProtocolSession getConfig() {
        return engine;
    }

    @Override
    public final RequestCallback getKeys() {
        return keys;
    }

    @Override
    public final ProtocolHandlerFactory getStore() {
        return context;
    }
}
