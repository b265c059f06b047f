package app.spec;

import access.DataPayload;
import access.IdentifiedPayload;
import access.Mode;
import access.TimedCode;
import app.codec.IntegerCodec;
import app.codec4.NotificationIdCodec;
import app.codec4.RecordCodec;
import app.codec5.ByteArrayConverter;
import app.codec5.ByteBufferCodec;
import app.codec5.DescriptionCodec;
import app.codec5.EntryListCodec;
import app.codec5.FileNameCodec;
import app.codec5.IndexedDataCodec;
import app.codec5.IntPairCodec;
import app.codec5.OptionalDataCodec;
import app.codec5.PinCodec;
import app.codec5.RecordArrayCodec;
import app.codec5.SentEntriesCodec;
import app.codec5.SizedDataCodec;
import app.codec5.TaggedDataCodec;
import app.wifi.element.EntryListValue;
import blob.BlobValue;
import codec.impl.DefaultFieldsCodec;
import codec.primitive.ShortCodec;
import codec.values.ExtensionList;
import codec7.TaggedBytes;
import descriptor.AttributeDescriptors;
import descriptor.Binding;
import descriptor.ExtendedDescriptors;
import descriptor.Length;
import descriptor.Scalar;
import descriptor.TypeCodes;
import dpvalue.RawValue;
import dpvalue.Record;
import dpvalue.SpecArray;
import messages.EventCode;
import records.DescriptionValue;
import records.PinValue;
import tlv.RawCodec;
import types.TypeId;
import values2.UInt16Pair;

/**
 * Element and attribute bindings, at the bottom of the table chain. Each binding takes its own
 * type code, so the answering side can tell every request apart by code alone. The grid and size
 * bindings carry the whitelist add and remove, which the batch tasks report as 0x28 and 0x26.
 */
public abstract class FullDescriptors
        implements ExtendedDescriptors, AttributeDescriptors
{
    /**
     * The named codes run out before the attribute bindings do; these two are among the codes
     * TypeCodes creates without a constant.
     */
    private static final TypeId ATTRIBUTE_VALUE = new TypeId(0x03);
    private static final TypeId ATTRIBUTE_COUNT = new TypeId(0x07);

    @Override
    public final Binding<RawValue, Scalar> getAlignBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_1, Length.NORMAL, new IndexedDataCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<Scalar, Scalar> getAnchorBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_10, Length.NORMAL, SharedCodecs.emptyCodec, SharedCodecs.emptyCodec); }

    @Override
    public final Binding<Scalar, Scalar> getIndexBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_11, Length.NORMAL, SharedCodecs.emptyCodec, SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes[], Scalar> getRankBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_17, Length.NORMAL, new DefaultFieldsCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<BlobValue, Scalar> getBlockBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_18, Length.NORMAL, new ByteBufferCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, TaggedBytes> getReferenceBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_19, Length.NORMAL, new RawCodec(), new RawCodec()); }

    @Override
    public final Binding<BlobValue, Scalar> getFormatBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_20, Length.NORMAL, new OptionalDataCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, Scalar> getFillBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_23, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<UInt16Pair, EntryListValue> getNodeBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_25, Length.NORMAL, new IntPairCodec(), new RecordArrayCodec()); }

    @Override
    public final Binding<UInt16Pair, ExtensionList> getLineBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_27, Length.NORMAL, new IntPairCodec(), new EntryListCodec()); }

    @Override
    public final Binding<Scalar, TaggedBytes[]> getSpanBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_28, Length.NORMAL, SharedCodecs.emptyCodec, new DefaultFieldsCodec()); }

    @Override
    public final Binding<PinValue, DescriptionValue> getVersionBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_29, Length.NORMAL, new PinCodec(), new DescriptionCodec()); }

    @Override
    public final Binding<EventCode, messages.Record> getOffsetBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_32, Length.NORMAL, new NotificationIdCodec(), new RecordCodec()); }

    @Override
    public final Binding<TaggedBytes[], Scalar> getTextBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_33, Length.NORMAL, new DefaultFieldsCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<UInt16Pair, Record> getWidthBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_34, Length.NORMAL, new IntPairCodec(), new TaggedDataCodec()); }

    @Override
    public final Binding<TaggedBytes, TaggedBytes> getZoneBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_35, Length.NORMAL, new RawCodec(), new RawCodec()); }

    @Override
    public final Binding<TaggedBytes[], TaggedBytes> getBoundsBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_36, Length.NORMAL, new DefaultFieldsCodec(), new RawCodec()); }

    @Override
    public final Binding<TaggedBytes, Scalar> getKeyBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_37, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes[], Scalar> getSizeBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_38, Length.NORMAL, new DefaultFieldsCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, Scalar> getKindBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_44, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<UInt16Pair, SpecArray> getStyleBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_41, Length.NORMAL, new IntPairCodec(), new SentEntriesCodec()); }

    @Override
    public final Binding<Scalar, Scalar> getEdgeBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_42, Length.NORMAL, SharedCodecs.emptyCodec, SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes[], Scalar> getGridBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_40, Length.NORMAL, new DefaultFieldsCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, TaggedBytes> getHeightBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_45, Length.NORMAL, new RawCodec(), new RawCodec()); }

    @Override
    public final Binding<Scalar, Scalar> getPositionBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_46, Length.NORMAL, SharedCodecs.emptyCodec, SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, Scalar> getScaleBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_47, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes[], Scalar> getTagBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_48, Length.NORMAL, new DefaultFieldsCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, Scalar> getValueOffsetBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_49, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, TaggedBytes> getExtentBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_50, Length.NORMAL, new RawCodec(), new RawCodec()); }

    @Override
    public final Binding<UInt16Pair, SpecArray> getPaintBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_51, Length.NORMAL, new IntPairCodec(), new SentEntriesCodec()); }

    @Override
    public final Binding<Scalar, TaggedBytes[]> getPathBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_52, Length.NORMAL, SharedCodecs.emptyCodec, new DefaultFieldsCodec()); }

    @Override
    public final Binding<Mode, Scalar> getPointBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_53, Length.NORMAL, new IntegerCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TimedCode, Scalar> getAttributeBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_54, Length.NORMAL, new FileNameCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<DataPayload, Scalar> getNameBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_55, Length.NORMAL, new ByteArrayConverter(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TimedCode, Scalar> getLabelBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_56, Length.NORMAL, new FileNameCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes[], TaggedBytes[]> getValueBinding()    { return new TypedDescriptor<>(ATTRIBUTE_VALUE, Length.NORMAL, new DefaultFieldsCodec(), new DefaultFieldsCodec()); }

    @Override
    public final Binding<IdentifiedPayload, Integer> getCountBinding()    { return new TypedDescriptor<>(ATTRIBUTE_COUNT, Length.NORMAL, new SizedDataCodec(), new ShortCodec()); }
}
