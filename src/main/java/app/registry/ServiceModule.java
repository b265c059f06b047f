/*
 * CipherSuite that wires fixed collaborators. getOrder passes five marker classes to a
 * TagFieldCollector, and getEncoder wraps the module's single ChecksumFactory in a frame codec and
 * a state factory. The other two getters each build a new DefaultSessionSettings.
 */
package app.registry;

import api2.StackConfig;

import app.checksum.ChecksumFactory;

import app.ec.EcCodecRegistry;

import app.model3.Constants;

import app.services.ServiceRegistry;

import app.state.StateFactory;

import constants.Tags;

import crypto.CryptoEngineFactory;

import crypto.spec.CipherSuite;

import protocol.frame.FrameCodecFactory;

import rpc.codec.DefaultSessionSettings;

import secure.config.SessionSettings;

import service.ServiceFactory;

import tlv.primitives.TagFieldCollector;

import tlv.tags.TlvTags;

public final class ServiceModule implements CipherSuite {

    private static final Class<?> BLOCK_CLASS = EcCodecRegistry.class;
    private static final Class<?> KEY_CLASS = Tags.class;
    private static final Class<?> CONTEXT_CLASS = Constants.class;
    /**
     * Fully qualified because app.model3.Constants already holds the simple name Constants.
     */
    private static final Class<?> SESSION_CLASS = app.transport.registry.Constants.class;
    private static final Class<?> TAG_CLASS = TlvTags.class;;

    /**
     * One instance per module, shared by every getEncoder call, whereas the other getters create
     * new objects each time.
     */
    protected final CryptoEngineFactory store =
            new ChecksumFactory();

    @Override
    public final SessionSettings getParameters() {
        return new DefaultSessionSettings();
    }

    @Override
    public final TagFieldCollector getOrder() {
        return new TagFieldCollector(new Class<?>[] {BLOCK_CLASS, KEY_CLASS, CONTEXT_CLASS, SESSION_CLASS, TAG_CLASS});
    }

    @Override
    public final StackConfig getHash() {
        return new ServiceRegistry(new DefaultSessionSettings());
    }

    @Override
    public final ServiceFactory getEncoder() {
        return new StateFactory(new FrameCodecFactory(store));
    }
}
