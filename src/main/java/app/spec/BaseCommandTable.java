/*
 * Supplies one binding per command field kind. Each getter returns a new TypedDescriptor that
 * pairs a type code and a length class with two codecs, one for each of the binding's generic
 * sides. Throughout this class, a TaggedBytes side uses RawCodec, a TaggedBytes[] side uses
 * DefaultFieldsCodec, an EntryListValue side uses RecordArrayCodec, and a StateCode side uses
 * StateCodec. Every getter is final, so subclasses can add bindings but cannot replace these.
 */
package app.spec;

import descriptor.Binding;
import descriptor.Scalar;
import descriptor.Length;
import descriptor.TypeCodes;
import app.wifi.element.EntryListValue;
import app.wifi.element.StateCode;
import app.codec5.RecordArrayCodec;
import codec.state.StateCodec;
import codec7.TaggedBytes;
import tlv.RawCodec;
import codec.impl.DefaultFieldsCodec;

public class BaseCommandTable extends FullDescriptors
        implements descriptor.FullDescriptors
{
    /**
     * SharedCodecs.emptyCodec fills any side typed as Scalar; the other side's codec decides how
     * bytes are read or written.
     */
    @Override
    public final Binding<TaggedBytes, Scalar>  getCellBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_65, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    /**
     * The second side is parsed as an array of tagged fields by a new DefaultFieldsCodec.
     */
    @Override
    public final Binding<Scalar, TaggedBytes[]>  getListBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_69, Length.NORMAL, SharedCodecs.emptyCodec, new DefaultFieldsCodec()); }


    /**
     * Raw tagged bytes on one side are turned into an EntryListValue by RecordArrayCodec on the
     * other.
     */
    @Override
    public final Binding<TaggedBytes, EntryListValue>  getNoteBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_66, Length.NORMAL, new RawCodec(), new RecordArrayCodec()); }

    /**
     * Both sides are Scalar, so the shared emptyCodec serves each of them.
     */
    @Override
    public final Binding<Scalar, Scalar>  getOrderBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_70, Length.NORMAL, SharedCodecs.emptyCodec, SharedCodecs.emptyCodec); }

    /**
     * The depth and status bindings both pair RawCodec with StateCodec. They differ only in type
     * code, TYPE_64 here and TYPE_68 below.
     */
    @Override
    public final Binding<TaggedBytes, StateCode>  getDepthBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_64, Length.NORMAL, new RawCodec(), new StateCodec()); }

    @Override
    public final Binding<TaggedBytes, Scalar>  getGroupBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_67, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    /**
     * The first side is an array of tagged fields, read and written by DefaultFieldsCodec.
     */
    @Override
    public final Binding<TaggedBytes[], Scalar>  getItemBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_43, Length.NORMAL, new DefaultFieldsCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, StateCode>  getStatusBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_68, Length.NORMAL, new RawCodec(), new StateCodec()); }
}
