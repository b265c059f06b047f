/*
 * Frames a byte string for SLIP as a leading END, the data with END and ESC replaced by two-byte
 * escapes, and a closing END. A scratch array kept between calls is grown to the worst case, and
 * the used part is copied out.
 */
package net.meldeza;

import codec.bytes.ByteString;
import framing.FrameEncoder;

import java.util.Arrays;

public final class SlipEncoder implements FrameEncoder {

    // SLIP special bytes
    private static final byte END = (byte) 0xC0;
    private static final byte ESC = (byte) 0xDB;
    private static final byte ESC_END = (byte) 0xDC;
    private static final byte ESC_ESC = (byte) 0xDD;

    private byte[] buffer = new byte[0];
    private boolean startWithEnd = true;

    @Override
    public final byte[] encode(ByteString data) {
        if (data == null)
            throw new IllegalArgumentException("'null' argument");

        // The worst case is every byte escaped plus two END bytes. Three END bytes give 1 + 6 + 1
        // = 8, and empty data yields just END END.
        int maxSize = 2 + (2 * data.length());
        if (buffer.length < maxSize)
            buffer = new byte[maxSize];

        int ptr = 0;
        if (startWithEnd) {
            buffer[ptr++] = END;
        }

        for (int i = 0; i < data.length(); i++) {
            byte element = data.get(i);
            switch (element) {
                case END: {
                    buffer[ptr++] = ESC;
                    buffer[ptr++] = ESC_END;
                    break;
                }
                case ESC: {
                    buffer[ptr++] = ESC;
                    buffer[ptr++] = ESC_ESC;
                    break;
                }
                default: {
                    buffer[ptr++] = element;
                    break;
                }
            }
        }

        buffer[ptr++] = END;

        return Arrays.copyOf(buffer, ptr);
    }
}
