/*
 * Base class for service clients. It resolves the service's endpoint context once from
 * SessionSettings and pairs it with the class id. Subclasses describe each remote method through
 * newCall, which builds a CallDescriptor sharing that pair. ServiceCaller later reads the class
 * id, method id, MessageLength and codecs from these descriptors.
 */
package rpc.service;

import app.codec9.ByteCodec;
import app.ec.EcCodecPair;
import app.ec.EcPayload;
import app.ec.EcTransformer;
import app.ec.MessageLength;
import app.session7.ConnectionHolder;
import app.settings2.SettingsSource;
import secure.config.SessionSettings;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

public abstract class AbstractServiceClient
    implements ConnectionHolder {

    /**
     * A typed null for newCall's response argument: a descriptor built with it reports no response
     * codec, so invoking it returns null without decoding the reply.
     */
    protected static final ByteCodec<EcPayload> nullResult = null;

    protected final SessionSettings transport;
    protected final EcCodecPair methodContext;

    public AbstractServiceClient(final ByteValue classId, final SessionSettings transport) {
        if (classId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (transport == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.transport = transport;

        final SettingsSource ctx = transport.getEndpoint(classId);
        // The pair is built once per client, so all its call descriptors share the same
        // EcCodecPair and therefore the same error code codec in ServiceCaller.
        this.methodContext = new EcCodecPair(classId, ctx);
    }

    @Override
    public final EcCodecPair getConnection() {
        return this.methodContext;
    }

    // describes one method of this service with its request and response codecs
    protected final <I, O> EcTransformer<I, O> newCall(final UnsignedByte methodId,
                                                       final MessageLength methodType,
                                                       final ByteCodec<I> requestConverter,
                                                       final ByteCodec<O> responseConverter) {

        return new CallDescriptor<I, O>(this.methodContext, methodId,
                                        methodType, requestConverter, responseConverter);
    }
}
