package app.spec;

import app.codec9.ByteCodec;
import descriptor.Binding;
import descriptor.Length;
import types.TypeId;

/**
 * One command binding: its type code, its timeout class and the codecs of its request and
 * response payloads.
 */
public final class TypedDescriptor<I, O> implements Binding<I, O>
{
    private final TypeId unit;
    private final Length length;
    private final ByteCodec<I> input;
    private final ByteCodec<O> output;

    public TypedDescriptor(final TypeId unit, final Length length, final ByteCodec<I> input, final ByteCodec<O> output)
    {
        if (unit == null)
            throw new IllegalArgumentException("'null' argument");
        if (length == null)
            throw new IllegalArgumentException("'null' argument");
        if (input == null)
            throw new IllegalArgumentException("'null' argument");
        if (output == null)
            throw new IllegalArgumentException("'null' argument");

        this.unit = unit;
        this.length = length;
        this.input = input;
        this.output = output;
    }

    @Override
    public final TypeId getUnit()    { return this.unit; }

    @Override
    public final Length getLength()    { return this.length; }

    @Override
    public final ByteCodec<I> getInput()    { return this.input; }

    @Override
    public final ByteCodec<O> getOutput()    { return this.output; }

    /**
     * A Scalar side carries no bytes, so only the other codec makes a payload required.
     */
    @Override
    public final boolean isRequired()    { return this.input != SharedCodecs.emptyCodec; }

    @Override
    public final boolean isOptional()    { return this.output != SharedCodecs.emptyCodec; }
}
