package app.spec;

import app.codec9.ByteCodec;
import codec.bytes.ByteSequence;
import descriptor.Scalar;
import error2.LengthMismatchException;
import error2.TransportException;

/**
 * Codecs shared by every command table.
 */
public final class SharedCodecs
{
    /**
     * Scalar has no instance: this codec writes no bytes, accepts only an empty payload and reads
     * it as null.
     */
    public static final ByteCodec<Scalar> emptyCodec = new ByteCodec<Scalar>()
    {
        @Override
        public final byte[] encode(final Scalar value)
        {
            return new byte[0];
        }

        @Override
        public final Scalar decode(final byte[] data) throws TransportException
        {
            if (data == null)
                throw new IllegalArgumentException("'null' argument");
            if (data.length != 0)
                throw new LengthMismatchException(0, data.length);
            return null;
        }

        @Override
        public final Scalar read(final ByteSequence buffer) throws TransportException
        {
            if (buffer == null)
                throw new IllegalArgumentException("'null' argument");
            if (buffer.length() != 0)
                throw new LengthMismatchException(0, buffer.length());
            return null;
        }
    };

    private SharedCodecs()
    {
    }
}
