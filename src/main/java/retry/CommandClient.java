package retry;

import app.codec9.Decoder;
import app.codec9.Encoder;
import app.format.spi.ContextFactory;
import app.sbt.SbtSession;

import codec.api.Codec;
import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec7.TaggedBytes;

import descriptor.AttributeDescriptors;
import descriptor.Binding;
import descriptor.SetDescriptors;

import error.IoException;
import error.ParseException2;
import error.RuntimeFailure;
import error2.TransportException;

import message.Request;
import message.Response;

import response.ResponseFrame;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import types.TypeId;

/**
 * Base of the command helpers: one spi call is one request of one binding of the session's
 * command tables. A failure to encode the input is an InvalidOpcodeException, a non-zero status a
 * ScriptException carrying it, and an undecodable answer an OpcodeFailureException.
 */
public abstract class CommandClient {

    /**
     * The entry binding serves every read that has no binding of its own: its one input element
     * carries one of these selectors as tag and the call's arguments as an encoded element list.
     */
    public static final int ENTRY_BODY = 1;
    public static final int ENTRY_FIRST = 2;
    public static final int ENTRY_RECORDS = 3;
    public static final int ENTRY_SUMMARY = 4;
    public static final int ENTRY_HEADER_PAGE = 5;
    public static final int ENTRY_TRAILER_PAGE = 6;
    public static final int ENTRY_CURSOR = 7;
    public static final int ENTRY_READER = 8;
    public static final int ENTRY_WRITER = 9;
    public static final int ENTRY_USER = 10;
    public static final int ENTRY_ITERATOR = 11;
    public static final int ENTRY_RENDER = 12;
    public static final int ENTRY_ADJUST = 13;

    /**
     * Tag of the element that starts every page answer; it holds the next index as u16, 0 on the
     * last page.
     */
    public static final int PAGE_NEXT_INDEX = 0;

    protected final SbtSession session;
    protected final ContextFactory contexts;

    protected CommandClient(SbtSession session, ContextFactory contexts) {
        if (session == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (contexts == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.session = session;
        this.contexts = contexts;
    }

    public final Codec getHolder() {
        try {
            return this.session.getStore();
        } catch (RuntimeFailure e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    protected final SetDescriptors table() {
        return this.session.getContext().getPriority().getDescriptorSet();
    }

    protected final AttributeDescriptors attributes() {
        return this.session.getContext().getPriority().getDescriptors();
    }

    protected final <I, O> O call(Binding<I, O> binding, I input) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        final TypeId type = binding.getUnit();
        final byte[] data;
        try {
            data = binding.getInput().encode(input);
        } catch (TransportException e) {
            throw new InvalidOpcodeException(type, e);
        }
        final int timeout = this.session.getContext().getTimeout(binding.getLength());
        final Response response;
        try {
            response = this.contexts.call(this.session, new Request(type, ByteString.wrap(data)), timeout);
        } catch (ParseException2 e) {
            throw new OpcodeParseException(type, e);
        } catch (IoException e) {
            throw new OpcodeIoException(type, e);
        }
        if (!type.equals(response.getType())) {
            throw new OpcodeFailureException(type, "unexpected response type: " + response.getType());
        }
        if (response.getStatus() != Response.STATUS_OK) {
            throw new ScriptException(type, new ResponseFrame(response.getStatus()));
        }
        try {
            return binding.getOutput().read(response.getPayload());
        } catch (TransportException e) {
            throw new OpcodeFailureException(type, "invalid response payload", e);
        }
    }

    /**
     * Calls the entry binding with a selector and the call's arguments.
     */
    protected final TaggedBytes[] callEntry(int selector, TaggedBytes... arguments) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        final Binding<TaggedBytes, TaggedBytes[]> binding = table().getEntryBinding();
        final byte[] list;
        try {
            list = new DefaultFieldsCodec().encode(arguments);
        } catch (TransportException e) {
            throw new InvalidOpcodeException(binding.getUnit(), e);
        }
        return call(binding, new TaggedBytes(selector, ByteString.wrap(list)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static Object encode(TypeId type, Encoder codec, Object value) throws InvalidOpcodeException {
        try {
            return codec.encode(value);
        } catch (TransportException e) {
            throw new InvalidOpcodeException(type, e);
        }
    }

    /**
     * A plain argument without an element codec of its own travels under its 1-based position.
     */
    protected static TaggedBytes argument(TypeId type, int position, Encoder codec, Object value) throws InvalidOpcodeException {
        return new TaggedBytes(position, ByteString.wrap((byte[]) encode(type, codec, value)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static Object decode(TypeId type, Decoder codec, Object value) throws OpcodeFailureException {
        try {
            return codec.decode(value);
        } catch (TransportException e) {
            throw new OpcodeFailureException(type, "invalid response payload", e);
        }
    }
}
