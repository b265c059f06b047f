/*
 * Adds one array binding, TYPE_71, to the base table. It pairs a TaggedBytes[] side handled by
 * DefaultFieldsCodec with an empty Scalar side, and a new descriptor is built on each call.
 */
package app.spec;

import descriptor.ArrayDescriptors;
import descriptor.Binding;
import descriptor.Scalar;
import descriptor.Length;
import descriptor.TypeCodes;
import codec7.TaggedBytes;
import codec.impl.DefaultFieldsCodec;

public class ExtendedCommandTable extends BaseCommandTable
        implements ArrayDescriptors
{
    @Override
    public final Binding<TaggedBytes[], Scalar> getMaskBinding()    { return new TypedDescriptor<>(TypeCodes.TYPE_71, Length.NORMAL, new DefaultFieldsCodec(), SharedCodecs.emptyCodec); }

}
