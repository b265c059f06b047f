package retry;

import app.device.DeviceInfo;
import app.device.StatusInfo;
import app.format.spi.ContextFactory;
import app.format.spi.Scanner;
import app.sbt.SbtSession;

import codec.encoding.SubTlvCodec;
import codec.encoding.TlvCodec;
import codec7.TaggedBytes;

import descriptor.Binding;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import types.TypeId;

/**
 * The first command of a session: the SDK states its feature level, the lock describes itself.
 */
final class ScannerClient extends CommandClient implements Scanner {

    ScannerClient(SbtSession session, ContextFactory contexts) {
        super(session, contexts);
    }

    @Override
    public final DeviceInfo scan(StatusInfo status) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes[], TaggedBytes[]> binding = attributes().getValueBinding();
        TypeId type = binding.getUnit();
        TaggedBytes[] output = call(binding, (TaggedBytes[]) encode(type, new SubTlvCodec(), status));
        return (DeviceInfo) decode(type, new TlvCodec(), output);
    }
}
