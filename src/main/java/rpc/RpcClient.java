/*
 * Implements the Codec round trip. decode encodes the request with the session's request codec,
 * passes the frame to sendFrame, and decodes the reply with the session's response codec.
 * Subclasses supply only the transport, through sendFrame. Both codecs are looked up through the
 * session on every call.
 */
package rpc;

import app.session2.Session;

import codec.api.Codec;

import codec.bytes.ByteString;

import error.IoException;
import error.ParseException2;
import error.RuntimeFailure;
import error.WriteException;

import error2.TransportException;

import message.Request;
import message.Response;

/**
 * A skeleton {@link Codec} implementation.
 */
public abstract class RpcClient implements Codec {

    protected final Session context;

    /**
     * Ctor.
     */
    public RpcClient(Session context) {
        super();

        if(context == null)
            throw new IllegalArgumentException("'null' argument");

        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Session getSpec() {
        return this.context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Response decode(Request request, int timeout) throws IoException, RuntimeFailure {
        // A timeout of zero is accepted. A negative timeout throws IllegalArgumentException before
        // any encoding, and because this check sits outside the try, it is not wrapped.
        if(timeout < 0)
            throw new IllegalArgumentException("argument out of range (>=0)");

        try {
            ByteString requestFrame = encodeRequest(request);

            ByteString responseFrame = sendFrame(requestFrame, timeout);

            // A missing reply is turned into a parse error here instead of being passed to the
            // response codec.
            if(responseFrame == null)
                throw new ParseException2("got 'null' from ll");

            return decodeResponse(responseFrame);
        } catch (RuntimeException e) {
            throw new IoException("internal i/o error", e);
        }
    }

    /**
     * Sends a request frame and returns the response frame.
     */
    protected abstract ByteString sendFrame(ByteString frame, int timeout) throws IoException, RuntimeFailure;

    private Response decodeResponse(ByteString frame) throws WriteException {
        try {
            // The decoded object is cast to Response. A result of any other type fails the cast,
            // and decode wraps that failure as IoException.
            return (Response)this.context.getContext().getOptions().getResponseCodec().read(frame);
        } catch (TransportException e) {
            throw new WriteException("failed to decode response frame", e);
        }
    }

    private ByteString encodeRequest(Request request) throws WriteException {
        try {
            // The request codec's output is cast to byte[] and wrapped into a ByteString for
            // sendFrame.
            return ByteString.wrap((byte[])this.context.getContext().getOptions().getRequestCodec().encode(request));
        } catch (TransportException e) {
            throw new WriteException("failed to encode request frame", e);
        }
    }
}
