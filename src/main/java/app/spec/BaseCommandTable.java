package app.spec;

import app.spec.BaseDescriptors;
import descriptor.Binding;
import descriptor.Element;
import descriptor.Length;
import descriptor.TypeCodes;
import app.wifi.element.EntryListValue;
import app.wifi.element.StateCode;
import app.codec5.RecordArrayCodec;
import state.StateCodec;
import codec7.TaggedBytes;
import tlv.RawCodec;
import tlv.TlvCodec;

/**
 * Each getter returns a new descriptor on every call, pairing a type code and length mode with two
 * codecs whose value types match the Binding's two type parameters.
 */
public class BaseCommandTable extends FullDescriptors
        implements BaseDescriptors
{
    /**
     * SharedCodecs.emptyCodec fills any side typed as Element; the other side's codec decides how
     * bytes are read or written.
     */
    @Override
    public final Binding<TaggedBytes, Element>  getCellBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_65, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<Element, TaggedBytes[]>  getListBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_69, Length.NORMAL, SharedCodecs.emptyCodec, new TlvCodec()); }


    @Override
    public final Binding<TaggedBytes, EntryListValue>  getNoteBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_66, Length.NORMAL, new RawCodec(), new RecordArrayCodec()); }

    @Override
    public final Binding<Element, Element>  getOrderBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_70, Length.NORMAL, SharedCodecs.emptyCodec, SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, StateCode>  getDepthBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_64, Length.NORMAL, new RawCodec(), new StateCodec()); }

    @Override
    public final Binding<TaggedBytes, Element>  getGroupBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_67, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes[], Element>  getItemBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_43, Length.NORMAL, new TlvCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, StateCode>  getStatusBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_68, Length.NORMAL, new RawCodec(), new StateCodec()); }
}
