/*
 * Runs request/response calls over a pipeline transport using JSON-encoded RPC messages carried as
 * UTF-8 bytes. openChannel takes the session value's current tag as the request ID, encodes the
 * named request with its attributes, and sends it through sendFrame with the timeout as the
 * transform argument. It then decodes the reply and checks the reply's ID against the one sent.
 * Transport exceptions are sorted into session-state, read and write failures, an RPC error reply
 * comes back inside a ResultOrError instead of being thrown, and unchecked failures become
 * NetworkException.
 */
package app.codec7;

import app.errors.ProtocolRuntimeException;
import app.exception2.NetworkException;
import app.exception2.ProtocolException;
import app.exception2.ReadException;
import app.exception2.SessionStateException;
import app.exception2.WriteException;
import app.result.ErrorDetail;
import app.result.NamedAttributes;
import app.result.ResultOrError;
import codec.bytes.ByteString;
import codec.errors.CodecException;
import codec.errors.ConfigurationException;
import codec.errors.PointException;
import codec.errors.ValidationException;
import error2.IoFailureException;
import rpc.RpcError;
import rpc.RpcFormatException;
import rpc.RpcRequest;
import rpc.RpcResponse;
import processing.pipeline.PipelineTransform;
import protocol3.ChannelId;
import protocol3.ChannelIds;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import secure.tagged.TaggedValue;
import sessions.SessionPort;

public final class RpcClient implements SessionPort {


    /**
     * Used for both encoding requests and decoding replies, so text and bytes agree on both sides.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;


    protected final PipelineTransform transport;
    /**
     * Source of the tag used as request ID.
     */
    protected final TaggedValue session;


    public RpcClient(final TaggedValue session, final PipelineTransform link) {
        super();
        if (link == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.session = session;
        this.transport = link;
    }


    /**
     * Decodes the bytes as UTF-8, parses the response and requires a numeric ID equal to reqId.
     * For reqId 7, a reply with id 7 passes, while id 8 or the string "7" fails with
     * ProtocolException.
     */
    private static ResultOrError decodeResponse(ByteString encoded, int reqId) throws ProtocolException {
        try {
            // parse server response:
            final RpcResponse response = RpcResponse.parse(new String(encoded.toArray(), UTF8));
            final Object id = response.getId();
            // Any Number type is accepted, and the comparison uses longValue, so a fractional id
            // of 7.5 becomes 7 and matches reqId 7.
            if (! (id instanceof Number)) {
                throw new IoFailureException("invalid response ID: " + id);
            }
            // the request ID must match:
            if (reqId != ((Number) id).longValue()) {
                throw new IoFailureException("response ID mismatch - exp: " + reqId + ", got: " + id);
            }
            if (response.isSuccess()) {
                return new ResultOrError(response.getResult());
            }
            final RpcError error = response.getError();
            // an RPC error is returned as result, not thrown:
            final ErrorDetail detail = new ErrorDetail(error.getCode(), error.getMessage());
            return new ResultOrError(detail);

        } catch (final IoFailureException e) {
            throw new ProtocolException(e);

        } catch (final RpcFormatException | RuntimeException e) {
            throw new ProtocolException("failed to decode response", e);
        }
    }


    /**
     * Builds an RPC request with the request's name as method and reqId as ID, adds attributes
     * only when present, and returns its JSON text as UTF-8 bytes.
     */
    private static ByteString encodeRequest(final NamedAttributes request, final int reqId) throws ProtocolException {
        try {
            // encode request call:
            final String method = request.getName();
            final RpcRequest rpcRequest = new RpcRequest(method, reqId);
            if (request.hasAttributes()) {
                rpcRequest.setAttributes(request.getAttributes());
            }
            return ByteString.wrap(rpcRequest.toJson().getBytes(UTF8));

        } catch (final RuntimeException e) {
            throw new ProtocolException("failed to encode request", e);
        }
    }


    /**
     * Passes data and the iteration count unchanged to the transform. Validation failures,
     * protocol-runtime failures and CHANNEL_1 point errors mean the session can no longer be used;
     * configuration errors are write failures, and other point and codec errors are read failures.
     */
    private ByteString sendFrame(final ByteString data, final int iterations) throws SessionStateException, ReadException, WriteException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (iterations < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        try {
            return this.transport.transform(data, iterations);

        } catch (final ValidationException e) {
            throw new SessionStateException("broken pipe", e);

        } catch (final ProtocolRuntimeException e) {
            throw new SessionStateException("CSL session invalid", e);

        } catch (final PointException e) {
            final ChannelId id = e.getPoint();
            // Only CHANNEL_1 is treated this way; a point error on any other channel is reported
            // as a read failure.
            if (ChannelIds.CHANNEL_1.equals(id)) {
                // session termination signal:
                throw new SessionStateException("session expired in remote server", e);
            }
            throw new ReadException(e);

        } catch (final ConfigurationException e) {
            throw new WriteException(e);

        } catch (final CodecException e) {
            throw new ReadException(e);
        }
    }


    @Override
    public final TaggedValue getState() {
        // possibly 'null':
        return this.session;
    }


    /**
     * A timeoutMs of 0 is allowed and passed on as the iteration count; negative values are
     * rejected before anything is encoded or sent.
     */
    @Override
    public final ResultOrError openChannel(final NamedAttributes request, final int timeoutMs) throws NetworkException, SessionStateException {
        if (timeoutMs < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        try {
            // the current tag is used as request ID:
            final int tagValue = this.session.getTag();
            ByteString encoded = encodeRequest(request, tagValue);
            // execute request:
            ByteString decoded = sendFrame(encoded, timeoutMs);
            // A null result from the transport is reported as a write failure and never reaches
            // the decoder.
            if (decoded == null) {
                throw new WriteException("got 'null' from ll");
            }
            // decode response:
            return decodeResponse(decoded, tagValue);

        } catch (final RuntimeException ex) {
            // Only unchecked exceptions are wrapped here; checked exceptions from encoding,
            // sending and decoding propagate unchanged.
            throw new NetworkException("internal i/o error", ex);
        }
    }


}
