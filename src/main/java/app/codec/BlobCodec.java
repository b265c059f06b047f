/*
 * Converts a MacAddress to and from exactly six raw bytes through the FixedSizeCodec hooks,
 * writing the address bytes unchanged and reading them back as a six-byte range.
 */
package app.codec;

import access.MacAddress;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import codec.bytes.ByteString;

public final class BlobCodec extends FixedSizeCodec
{
    public BlobCodec()
    {
        super(6);
    }

    @Override
    protected final void encodeInto(Object arg, ByteWriter writer)
    {
        MacAddress macTag = (MacAddress)arg;

        writer.writeSequence(macTag.getBytes());
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 buffer)
    {
        ByteString mac = buffer.readRange(6);

        return new MacAddress(mac);

    }
}
