/*
 * Supplies the pieces of a secure channel. It holds a default size setting and a timeout template,
 * plus a context provider and a session factory. Both of those are created once, in the
 * constructor, from the injected ServiceFactory. getTransport and getCodec build fresh
 * channel-based objects on each call. getCredentials runs the provider and the session factory in
 * that order and wraps the resulting session into a pipeline stage.
 */
package client.impl;

import app.provider.ServiceFactory;
import app.protocol2.SessionContext;
import app.session.Session;
import app.settings.ProtocolConfig;
import app.settings.SizeSetting;
import app.settings.TimeoutSettings;
import app.transport.error.ConnectionException;
import channel2.SecureChannelProvider;
import channel3.ChannelFactory;
import handshake2.HandshakeProvider;
import net.melvilin.FrameConfig;
import net.valsarex.Connector;
import processing.pipeline.PipelineStage;
import protocol2.RecordLayerFactory;
import service.context.ServiceContext;
import service.context.ServiceContextProvider;
import secure.session.SessionFactory;
import timing.Clock;

public final class StackFactory implements SecureChannelProvider {
    private SizeSetting sessionConfig;
    private final TimeoutSettings handlerTemplate;
    protected final ServiceContextProvider transportFactory;
    protected final app.session.SessionFactory sessionFactory;

    public StackFactory(ServiceFactory factory) {
        this.sessionConfig = (new SizeSetting.Builder()).build();
        this.handlerTemplate = new TimeoutSettings();
        // The decoder-side provider and the encoder-side factory are built from this same context.
        SessionContext context = factory.getConfig();
        this.transportFactory = factory.createDecoder(context);
        this.sessionFactory = factory.createEncoder(context);
    }

    @Override
    public final Connector getTransport() {
        // Each call builds a new object chain; nothing is cached between calls.
        return new SessionFactory(new HandshakeProvider(new ChannelFactory()));
    }

    @Override
    public final PipelineStage getCodec() {
        return new RecordLayerFactory(new ChannelFactory());
    }

    @Override
    public final ProtocolConfig getCredentials() throws ConnectionException {
        // The service context must exist first because the session factory needs it to create the
        // session.
        ServiceContext serviceContext = this.transportFactory.create();
        Session session = this.sessionFactory.create(serviceContext);
        Clock clock = session.getConnection();
        // The instance is not kept.
        FrameConfig frameConfig = new FrameConfig(clock);
        // Each call passes a clone of the timeout template rather than the template field itself.
        return new app.pipeline.PipelineStage(session, this.sessionConfig, (TimeoutSettings) this.handlerTemplate.clone());
    }
}
