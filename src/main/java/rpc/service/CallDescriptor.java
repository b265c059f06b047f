/*
 * Describes one remote method: its service pair, method id, MessageLength and optional request and
 * response codecs, all fixed at construction. A null codec means that message has no body.
 * isStrict and isCompressed report whether each codec exists, and the codec getters throw
 * IllegalStateException when it does not, so ServiceCaller tests first. getClassId reads through
 * the shared pair, while getCodecFactory returns the method id.
 */
package rpc.service;

import app.codec9.ByteCodec;
import app.ec.EcCodecPair;
import app.ec.EcTransformer;
import app.ec.MessageLength;
import app.reflect.ReflectiveBase;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

public final class CallDescriptor<I, O>
    extends ReflectiveBase
    implements EcTransformer<I, O> {

    protected final EcCodecPair context;
    protected final UnsignedByte routing;
    protected final MessageLength methodType;
    protected final ByteCodec<I> requestCodec;
    protected final ByteCodec<O> responseCodec;

    public CallDescriptor(final EcCodecPair context, final UnsignedByte routing,
                          final MessageLength methodType,
                          final ByteCodec<I> requestCodec, final ByteCodec<O> responseCodec) {

        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (routing == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (methodType == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.context = context;
        this.routing = routing;
        this.methodType = methodType;
        // The codecs are not null-checked because null is how a request or response without
        // payload is expressed.
        this.requestCodec = requestCodec;
        this.responseCodec = responseCodec;
    }

    @Override
    public final EcCodecPair getPair() {
        return this.context;
    }

    @Override
    public final ByteCodec<O> getOutputCodec() {
        if (this.responseCodec == null) {
            throw new IllegalStateException("not available");
        }

        return this.responseCodec;
    }

    @Override
    public final boolean isCompressed() {
        // With the request codec set and the response codec null, isStrict is true and
        // isCompressed is false, so ServiceCaller encodes the input and returns null for the
        // reply.
        return this.responseCodec != null;
    }

    @Override
    public final boolean isStrict() {
        return this.requestCodec != null;
    }

    @Override
    public final MessageLength getLength() {
        return this.methodType;
    }

    @Override
    public final ByteCodec<I> getInputCodec() {
        if (this.requestCodec == null) {
            throw new IllegalStateException("not available");
        }

        return this.requestCodec;
    }

    @Override
    public final UnsignedByte getCodecFactory() {
        return this.routing;
    }

    @Override
    public final ByteValue getClassId() {
        return this.context.getClassId();
    }
}
