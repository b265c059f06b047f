/*
 * Ends the table chain, since the class is final, by adding the set bindings. Each getter builds a
 * new TypedDescriptor from the same codec choices as the parent classes. Of all bindings across
 * the three tables, only the entry binding uses Length.LONG.
 */
package app.spec;

import descriptor.Binding;
import descriptor.Scalar;
import descriptor.Length;
import descriptor.SetDescriptors;
import descriptor.TypeCodes;
import codec7.TaggedBytes;
import tlv.RawCodec;
import codec.impl.DefaultFieldsCodec;

public final class FullCommandTable extends ExtendedCommandTable
        implements SetDescriptors
{
    /**
     * This is the one binding in the chain with Length.LONG. It pairs raw tagged bytes with a
     * parsed field array.
     */
    @Override
    public final Binding<TaggedBytes, TaggedBytes[]> getEntryBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_78, Length.LONG, new RawCodec(), new DefaultFieldsCodec()); }

    @Override
    public final Binding<TaggedBytes, Scalar> getMarkBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_73, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    /**
     * Both sides are Scalar, so emptyCodec is used twice.
     */
    @Override
    public final Binding<Scalar, Scalar> getTimeBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_75, Length.NORMAL, SharedCodecs.emptyCodec, SharedCodecs.emptyCodec); }

    @Override
    public final Binding<TaggedBytes, Scalar> getUnitBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_72, Length.NORMAL, new RawCodec(), SharedCodecs.emptyCodec); }

    @Override
    public final Binding<Scalar, Scalar> getCodeBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_77, Length.NORMAL, SharedCodecs.emptyCodec, SharedCodecs.emptyCodec); }

    /**
     * This is the only binding in the chain that uses RawCodec on both sides.
     */
    @Override
    public final Binding<TaggedBytes, TaggedBytes> getWidthUnitBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_76, Length.NORMAL, new RawCodec(), new RawCodec()); }

    /**
     * A Scalar first side is paired with a tagged field array parsed by DefaultFieldsCodec.
     */
    @Override
    public final Binding<Scalar, TaggedBytes[]> getExpressionBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_74, Length.NORMAL, SharedCodecs.emptyCodec, new DefaultFieldsCodec()); }
}
