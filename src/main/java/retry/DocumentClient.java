package retry;

import java.nio.charset.StandardCharsets;

import access.MacAddress;
import access.Mode;

import app.codec.tlv.GroupCodec;
import app.codec.tlv.InfoListCodec;
import app.codec.tlv.ItemCodec;
import app.codec.tlv.TypeCodec;
import app.codec2.BcdCodec;
import app.codec2.EntryListCodec;
import app.codec2.IntTagCodec;
import app.codec2.RecordCodec;
import app.codec2.UserIdCodec;
import app.format.spi.ContextFactory;
import app.format.spi.Document;
import app.format.spi.RecordPage;
import app.format.spi.WriterPage;
import app.protocol.template.DataBlock;
import app.protocol.template.Envelope;
import app.protocol.template.TemplateId;
import app.protocol.template.TemplateInfoMessage;
import app.sbt.SbtSession;
import app.tlv.ChannelCodec;
import app.tlv.DataListCodec;
import app.tlv.KeyListCodec;
import app.tlv.KeyTlvConverter;
import app.tlv.ParamCodec2;
import app.wifi.element.EntryListValue;

import codec.bytes.ByteString;
import codec.entry.EntryValueDecoder;
import codec.impl.DefaultFieldsCodec;
import codec.primitive.ShortCodec;
import codec.value.StructCodec;
import codec.value.ValueCodec;
import codec.values.CardProfile;
import codec.values.DigitString;
import codec.values.ItemRange;
import codec.values.Limits;
import codec.values.UserId;
import codec7.TaggedBytes;

import descriptor.Binding;
import descriptor.Scalar;

import dpvalue.Descriptor;
import dpvalue.Group;
import dpvalue.KeyValue;
import dpvalue.PickerTable;
import dpvalue.TypedKey;

import error.RuntimeFailure;

import frame.FrameHeader;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import settings.SettingsData;

import types.TypeId;

import values2.UInt16Pair;

/**
 * User, template, whitelist and parameter commands.
 */
final class DocumentClient extends CommandClient implements Document {

    DocumentClient(SbtSession session, ContextFactory contexts) {
        super(session, contexts);
    }

    @Override
    public final void append(CardProfile user) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, Scalar> binding = table().getCellBinding();
        call(binding, (TaggedBytes) encode(binding.getUnit(), new RecordCodec(), user));
    }

    @Override
    public final void bind(UserId userId, DataBlock block) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes[], Scalar> binding = table().getTagBinding();
        TypeId type = binding.getUnit();
        TaggedBytes[] fields = (TaggedBytes[]) encode(type, new ItemCodec(), block);
        TaggedBytes[] input = new TaggedBytes[fields.length + 1];
        input[0] = (TaggedBytes) encode(type, new UserIdCodec(), userId);
        System.arraycopy(fields, 0, input, 1, fields.length);
        call(binding, input);
    }

    @Override
    public final void replace(UserId userId, DigitString name, SettingsData settings) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes[], Scalar> binding = table().getItemBinding();
        TypeId type = binding.getUnit();
        call(binding, new TaggedBytes[] {
                (TaggedBytes) encode(type, new UserIdCodec(), userId),
                argument(type, 2, new BcdCodec(), name),
                new TaggedBytes(3, ByteString.wrap(new byte[] {(byte) (settings.isEnabled() ? 1 : 0)}))});
    }

    @Override
    public final void delete(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, Scalar> binding = table().getGroupBinding();
        call(binding, (TaggedBytes) encode(binding.getUnit(), new UserIdCodec(), userId));
    }

    @Override
    public final CardProfile fetch(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, TaggedBytes> binding = table().getZoneBinding();
        TypeId type = binding.getUnit();
        return (CardProfile) decode(type, new RecordCodec(), call(binding, (TaggedBytes) encode(type, new UserIdCodec(), userId)));
    }

    @Override
    public final UserTemplates getUser(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        TypeId type = table().getEntryBinding().getUnit();
        TaggedBytes[] output = callEntry(ENTRY_USER, (TaggedBytes) encode(type, new UserIdCodec(), userId));
        TemplateInfoMessage info = (TemplateInfoMessage) decode(type, new InfoListCodec(), output);
        return () -> info;
    }

    @Override
    public final TemplateBlock getIterator(UserId userId, TemplateId templateId, int offset) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        TypeId type = table().getEntryBinding().getUnit();
        TaggedBytes[] output = callEntry(ENTRY_ITERATOR,
                (TaggedBytes) encode(type, new UserIdCodec(), userId),
                argument(type, 2, new TypeCodec(), templateId),
                argument(type, 3, new ShortCodec(), offset));
        DataBlock block = (DataBlock) decode(type, new ItemCodec(), output);
        return () -> block;
    }

    @Override
    public final void clear() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(table().getTimeBinding(), null);
    }

    @Override
    public final void reset() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(table().getCodeBinding(), null);
    }

    @Override
    public final void enterMode(Mode mode) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(table().getPointBinding(), mode);
    }

    @Override
    public final void accept(KeyValue item) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<dpvalue.RawValue, Scalar> binding = table().getAlignBinding();
        call(binding, (dpvalue.RawValue) encode(binding.getUnit(), new EntryValueDecoder(), item));
    }

    @Override
    public final Descriptor query(TypedKey key) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, TaggedBytes> binding = table().getExtentBinding();
        TypeId type = binding.getUnit();
        return (Descriptor) decode(type, new ParamCodec2(), call(binding, (TaggedBytes) encode(type, new KeyTlvConverter(), key)));
    }

    @Override
    public final Group getPage(int offset, int limit) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<UInt16Pair, dpvalue.SpecArray> binding = table().getStyleBinding();
        return (Group) decode(binding.getUnit(), new DataListCodec(new ParamCodec2()), call(binding, new UInt16Pair(offset, limit)));
    }

    @Override
    public final PickerTable getSlice(int offset, int limit) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<UInt16Pair, dpvalue.SpecArray> binding = table().getPaintBinding();
        return (PickerTable) decode(binding.getUnit(), new KeyListCodec(new KeyTlvConverter()), call(binding, new UInt16Pair(offset, limit)));
    }

    @Override
    public final RecordPage getBody() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readUserPage(ENTRY_BODY);
    }

    @Override
    public final RecordPage getFirst() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readUserPage(ENTRY_FIRST);
    }

    @Override
    public final RecordPage getRecords() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readUserPage(ENTRY_RECORDS);
    }

    @Override
    public final RecordPage getSummary() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readUserPage(ENTRY_SUMMARY);
    }

    @Override
    public final RecordPage getHeaderPage() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readUserPage(ENTRY_HEADER_PAGE);
    }

    @Override
    public final RecordPage getTrailerPage() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readUserPage(ENTRY_TRAILER_PAGE);
    }

    @Override
    public final WriterPage getCursor() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readTemplatePage(ENTRY_CURSOR);
    }

    @Override
    public final WriterPage getReader() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readTemplatePage(ENTRY_READER);
    }

    @Override
    public final WriterPage getWriter() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readTemplatePage(ENTRY_WRITER);
    }

    @Override
    public final void addEntries(TaggedBytes[] entries) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(table().getGridBinding(), entries);
    }

    @Override
    public final void removeEntries(TaggedBytes[] entries) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(table().getSizeBinding(), entries);
    }

    @Override
    public final void addItem(KeyValue item) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, Scalar> binding = table().getMarkBinding();
        call(binding, (TaggedBytes) encode(binding.getUnit(), new ChannelCodec(), item));
    }

    @Override
    public final void flush() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(table().getAnchorBinding(), null);
    }

    @Override
    public final Limits getLimits() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<Scalar, TaggedBytes[]> binding = table().getExpressionBinding();
        return (Limits) decode(binding.getUnit(), new IntTagCodec(), call(binding, null));
    }

    @Override
    public final Limits getTrailer() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<Scalar, TaggedBytes[]> binding = table().getPathBinding();
        return (Limits) decode(binding.getUnit(), new IntTagCodec(), call(binding, null));
    }

    @Override
    public final Group getRange(int offset, int limit) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<UInt16Pair, dpvalue.Record> binding = table().getWidthBinding();
        return (Group) decode(binding.getUnit(), new codec.entry.EntryListCodec(), call(binding, new UInt16Pair(offset, limit)));
    }

    @Override
    public final ItemRange makeRange(int offset, int limit) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<UInt16Pair, codec.values.ExtensionList> binding = table().getLineBinding();
        return (ItemRange) decode(binding.getUnit(), new EntryListCodec(new RecordCodec()), call(binding, new UInt16Pair(offset, limit)));
    }

    @Override
    public final CardProfile lookup(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, TaggedBytes> binding = table().getWidthUnitBinding();
        TypeId type = binding.getUnit();
        return (CardProfile) decode(type, new RecordCodec(), call(binding, (TaggedBytes) encode(type, new UserIdCodec(), userId)));
    }

    @Override
    public final EntryListValue resolve(UInt16Pair range) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return call(table().getNodeBinding(), range);
    }

    @Override
    public final void insert(UserId user, DigitString name) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes[], Scalar> binding = ((descriptor.ArrayDescriptors) table()).getMaskBinding();
        TypeId type = binding.getUnit();
        call(binding, new TaggedBytes[] {
                (TaggedBytes) encode(type, new UserIdCodec(), user),
                argument(type, 2, new BcdCodec(), name)});
    }

    @Override
    public final void attach(CardProfile profile) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, Scalar> binding = table().getFillBinding();
        call(binding, (TaggedBytes) encode(binding.getUnit(), new RecordCodec(), profile));
    }

    @Override
    public final void commit() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        call(table().getIndexBinding(), null);
    }

    @Override
    public final UserId[] getItems() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<Scalar, TaggedBytes[]> binding = table().getListBinding();
        TaggedBytes[] output = call(binding, null);
        UserId[] items = new UserId[output.length];
        for (int i = 0; i < output.length; i++) {
            items[i] = (UserId) decode(binding.getUnit(), new UserIdCodec(), output[i]);
        }
        return items;
    }

    @Override
    public final void remove(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, Scalar> binding = table().getKeyBinding();
        call(binding, (TaggedBytes) encode(binding.getUnit(), new UserIdCodec(), userId));
    }

    @Override
    public final FrameHeader render(MacAddress address) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        TypeId type = table().getEntryBinding().getUnit();
        TaggedBytes[] output = callEntry(ENTRY_RENDER, (TaggedBytes) encode(type, new ValueCodec(), address));
        return (FrameHeader) decode(type, new StructCodec(), output);
    }

    @Override
    public final CardProfile transform(CardProfile profile) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Binding<TaggedBytes, TaggedBytes> binding = table().getHeightBinding();
        TypeId type = binding.getUnit();
        return (CardProfile) decode(type, new RecordCodec(), call(binding, (TaggedBytes) encode(type, new RecordCodec(), profile)));
    }

    private RecordPage readUserPage(int selector) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        TypeId type = table().getEntryBinding().getUnit();
        TaggedBytes[] output = callEntry(selector);
        int next = readNextIndex(type, output);
        UserId[] items = new UserId[output.length - 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (UserId) decode(type, new UserIdCodec(), output[i + 1]);
        }
        return new RecordPage() {
            @Override public int getCount() { return items.length; }
            @Override public int getNextIndex() { return next; }
            @Override public UserId[] getItems() { return items; }
        };
    }

    /**
     * Each template item is one element whose bytes hold the envelope's own element list.
     */
    private WriterPage readTemplatePage(int selector) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        TypeId type = table().getEntryBinding().getUnit();
        TaggedBytes[] output = callEntry(selector);
        int next = readNextIndex(type, output);
        Envelope[] items = new Envelope[output.length - 1];
        for (int i = 0; i < items.length; i++) {
            TaggedBytes[] fields = (TaggedBytes[]) decode(type, new DefaultFieldsCodec(), output[i + 1].getBytes().toArray());
            items[i] = (Envelope) decode(type, new GroupCodec(), fields);
        }
        return new WriterPage() {
            @Override public int getCount() { return items.length; }
            @Override public int getNextIndex() { return next; }
            @Override public Envelope[] getItems() { return items; }
        };
    }

    private static int readNextIndex(TypeId type, TaggedBytes[] output) throws OpcodeFailureException {
        if (output.length == 0 || output[0].getTag() != PAGE_NEXT_INDEX) {
            throw new OpcodeFailureException(type, "page without next index");
        }
        return (Integer) decode(type, new ShortCodec(), output[0].getBytes().toArray());
    }
}
