package retry;

import java.nio.charset.StandardCharsets;

import access.CodedLevel;

import app.codec2.BcdCodec;
import app.codec2.ExtInfoCodec;
import app.codec2.RecordCodec;
import app.codec2.UserIdCodec;
import app.format.spi.ContextFactory;
import app.format.spi.Session;
import app.sbt.SbtSession;

import codec.bytes.ByteString;
import codec.tagged.CounterCodec;
import codec.values.CardOptions;
import codec.values.CardProfile;
import codec.values.DigitString;
import codec.values.ShortCode;
import codec.values.UserId;
import codec7.TaggedBytes;

import descriptor.Binding;
import descriptor.Scalar;

import error.RuntimeFailure;

import mode.ModeCode;
import mode.ModeRequest;

import records.DescriptionValue;
import records.PinValue;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import types.TypeId;

/**
 * Session-level commands.
 */
final class SessionClient extends CommandClient implements Session {

    SessionClient(SbtSession session, ContextFactory contexts) {
        super(session, contexts);
    }

    @Override
    public final CardProfile select(ModeCode mode, UserId userId, DigitString pin) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes[], TaggedBytes> binding = table().getBoundsBinding();
        TypeId type = binding.getUnit();
        TaggedBytes[] input = {
                (TaggedBytes) encode(type, new CounterCodec(), mode),
                (TaggedBytes) encode(type, new UserIdCodec(), userId),
                argument(type, 3, new BcdCodec(), pin)};
        return (CardProfile) decode(type, new RecordCodec(), call(binding, input));
    }

    @Override
    public final CardOptions readOptions(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, TaggedBytes> binding = table().getReferenceBinding();
        TypeId type = binding.getUnit();
        TaggedBytes output = call(binding, (TaggedBytes) encode(type, new UserIdCodec(), userId));
        return (CardOptions) decode(type, new ExtInfoCodec(), output);
    }

    @Override
    public final void writeConfig(UserId userId, DigitString key, DigitString data) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes[], Scalar> binding = table().getRankBinding();
        TypeId type = binding.getUnit();
        call(binding, new TaggedBytes[] {
                (TaggedBytes) encode(type, new UserIdCodec(), userId),
                argument(type, 2, new BcdCodec(), key),
                argument(type, 3, new BcdCodec(), data)});
    }

    @Override
    public final void update(UserId userId, ShortCode settings) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes[], Scalar> binding = table().getTextBinding();
        TypeId type = binding.getUnit();
        call(binding, new TaggedBytes[] {
                (TaggedBytes) encode(type, new UserIdCodec(), userId),
                new TaggedBytes(2, ByteString.wrap(settings.getCode().getBytes(StandardCharsets.US_ASCII)))});
    }

    @Override
    public final Entry read(ModeRequest request) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        DescriptionValue info = call(table().getVersionBinding(), new PinValue(request.getUuid(), request.getMode(), request.getPin()));
        return new Entry(info.text);
    }

    @Override
    public final CodedLevel[] getLevels() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<Scalar, TaggedBytes[]> binding = table().getSpanBinding();
        TaggedBytes[] output = call(binding, null);
        CodedLevel[] levels = new CodedLevel[output.length];
        for (int i = 0; i < output.length; i++) {
            levels[i] = (CodedLevel) decode(binding.getUnit(), new codec2.TlvCodec(), output[i]);
        }
        return levels;
    }

    @Override
    public final void flush() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(table().getOrderBinding(), null);
    }
}
