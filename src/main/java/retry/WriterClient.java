package retry;

import access.DataPayload;
import access.IdentifiedPayload;
import access.TimedCode;

import app.format.spi.ContextFactory;
import app.format.spi.Writer2;
import app.sbt.SbtSession;

import codec.primitive.ShortCodec;
import codec7.TaggedBytes;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import types.TypeId;

/**
 * Chunked transfer of one data stream, on the attribute bindings.
 */
final class WriterClient extends CommandClient implements Writer2 {

    WriterClient(SbtSession session, ContextFactory contexts) {
        super(session, contexts);
    }

    /**
     * Sends the session's payload limit and returns the chunk size the lock takes.
     */
    @Override
    public final int adjust(int sequence) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        TypeId type = table().getEntryBinding().getUnit();
        TaggedBytes[] output = callEntry(ENTRY_ADJUST, argument(type, 1, new ShortCodec(), sequence));
        if (output.length != 1) {
            throw new OpcodeFailureException(type, "unexpected chunk size answer");
        }
        return (Integer) decode(type, new ShortCodec(), output[0].getBytes().toArray());
    }

    @Override
    public final void count(IdentifiedPayload payload) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(attributes().getCountBinding(), payload);
    }

    @Override
    public final void write(TimedCode code) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(attributes().getAttributeBinding(), code);
    }

    @Override
    public final void writeLegacy(TimedCode code) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(attributes().getLabelBinding(), code);
    }

    @Override
    public final void writeBlock(DataPayload payload) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(attributes().getNameBinding(), payload);
    }
}
