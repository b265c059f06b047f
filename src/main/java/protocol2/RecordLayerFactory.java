/*
 * Pipeline stage that builds a new record writer on each execution. It asks its SessionFactory for
 * an encoder made from the engine, the session's request and the header's factory, then wraps that
 * encoder and the session in a RecordWriter.
 */
package protocol2;

import app.errors.ProtocolRuntimeException;

import app.protocol.SessionContext;
import app.protocol.SessionFactory;

import app.settings.ProtocolConfig;

import context.ContextEngine;

import net.valsarex.Session;

import processing.pipeline.PipelineStage;
import processing.pipeline.PipelineTransform;

public final class RecordLayerFactory implements PipelineStage {
    private final SessionFactory encoderFactory;

    public RecordLayerFactory(SessionFactory encoderFactory) {
        // The factory is stored without a null check, so a null factory fails only when execute
        // calls it.
        this.encoderFactory = encoderFactory;
    }

    @Override
    public final PipelineTransform execute(ContextEngine engine, Session context) throws ProtocolRuntimeException {
        if (engine == null)
            throw new IllegalArgumentException("'null' argument");
        if (context == null)
            throw new IllegalArgumentException("'null' argument");
        // The header is read once and supplies the factory handed to the encoder factory.
        final ProtocolConfig header = context.getHeader();
        final SessionContext encoder = encoderFactory.create(engine, context.getRequest(), header.getFactory());
        return new RecordWriter(encoder, context);
    }
}
