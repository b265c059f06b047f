/*
 * Implements Counter by forwarding each operation as a remote call through the shared Invoker. The
 * constructor takes three call descriptors from the Schema once. size, transform and reset each
 * pass one of these descriptors, with its matching input, to caller.invoke, which encodes the
 * request, sends it and decodes the reply. size and reset send EcPayload.EMPTY as input, while
 * transform sends the caller's bytes after a local length check.
 */
package rpc.client;

import app.ec.EcPayload;
import app.ec.EcTransformer;
import app.exception.CryptoRuntimeException;
import app.rpc.Counter;
import app.rpc.Invoker;
import app.util.Preconditions;
import codec.bytes.ByteString;
import constants.Schema;
import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;

public final class BufferCodec
    implements Counter {

    protected final Invoker caller;
    protected final EcTransformer<ByteString, ByteString> encodeMethod;
    protected final EcTransformer<EcPayload, EcPayload> resetMethod;
    protected final EcTransformer<EcPayload, Integer> sizeMethod;

    public BufferCodec(final Invoker caller, final Schema codecFactory) {
        if (caller == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (codecFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.caller = caller;

        // Descriptors are fetched once here and reused for every call, so a Schema change after
        // construction has no effect on this instance.
        this.encodeMethod = codecFactory.getBlockConverter();
        this.resetMethod = codecFactory.getTagMapper();
        codecFactory.getArrayConverter();
        codecFactory.getStringConverter();
        this.sizeMethod = codecFactory.getTagConverter();
        codecFactory.getAttributeConverter();
        codecFactory.getLengthConverter();
    }

    @Override
    public final int size()
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException {

        // The invoke result is unboxed with intValue, so the size descriptor's response codec
        // decides the returned count.
        return this.caller.invoke(this.sizeMethod, EcPayload.EMPTY).intValue();
    }

    @Override
    public final ByteString transform(final ByteString raw)
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException {

        if (raw == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The length is checked against bounds 0 and 22 before anything is sent, so an input
        // outside them fails locally without a remote round trip.
        Preconditions.checkRange(raw.length(), 0, 22);

        return this.caller.invoke(this.encodeMethod, raw);
    }

    @Override
    public final void reset()
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException {

        // The decoded reply of this call is discarded, and only its exceptions reach the caller.
        this.caller.invoke(this.resetMethod, EcPayload.EMPTY);
    }
}
