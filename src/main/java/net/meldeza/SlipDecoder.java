/*
 * Decodes SLIP-framed bytes one at a time with a small state machine, unescaping ESC pairs into a
 * growing byte array until an END byte closes a nonempty frame. feed returns true while more input
 * is needed and false once a frame is complete. getFrame then copies the collected bytes. reset
 * must be called before the next frame, because the END state ignores all further input. An
 * unknown escape discards the frame's bytes and skips input up to the next END.
 */
package net.meldeza;

import codec.bytes.ByteString;
import framing.FrameDecoder;
import framing.ParseState;

import java.io.IOException;
import java.util.Arrays;

public final class SlipDecoder implements FrameDecoder {

    // SLIP special bytes
    private static final byte END = (byte) 0xC0;
    private static final byte ESC = (byte) 0xDB;
    private static final byte ESC_END = (byte) 0xDC;
    private static final byte ESC_ESC = (byte) 0xDD;

    private ParseState state = ParseState.NO_DATA;

    private byte[] buffer = new byte[0];
    private int count = 0;
    private int index = 0;

    private boolean reuseBuffer = false;
    private int maxSize = Integer.MAX_VALUE;
    private boolean ignoreEmpty = true;


    private void append(byte element) throws IOException {
        if (count >= maxSize)
            throw new IOException("input buffer overflow - max: " + maxSize);
        if (buffer.length <= count) {
            // Grows by doubling with at least one free slot, so lengths go 0, 1, 2, 4, 8. The
            // maxSize check above counts decoded bytes, so an escaped pair uses one slot.
            int newLength = Math.max(count + 1, buffer.length << 1);
            buffer = Arrays.copyOf(buffer, newLength);
        }
        buffer[count] = element;
        count++;
    }

    @Override
    public final boolean feed(byte element) throws IOException {
        index++;
        switch (state) {
            case NO_DATA:
            case RECV: {
                switch (element) {
                    case END: {
                        state = ParseState.END;
                        break;
                    }
                    case ESC: {
                        state = ParseState.RECV_ESC;
                        break;
                    }
                    default: {
                        append(element);
                        state = ParseState.RECV;
                        break;
                    }
                }
                break;
            }
            case RECV_ESC: {
                switch (element) {
                    case ESC_END: {
                        append(END);
                        state = ParseState.RECV;
                        break;
                    }
                    case ESC_ESC: {
                        append(ESC);
                        state = ParseState.RECV;
                        break;
                    }
                    // Any byte other than ESC_END or ESC_ESC after ESC is a bad escape, and the
                    // bytes collected so far are dropped.
                    default: {
                        state = ParseState.RECV_ERR_ESC;
                        if (count != 0) {
                            if (reuseBuffer)
                                buffer = new byte[0];
                            count = 0;
                        }
                        break;
                    }
                }
                break;
            }
            case RECV_ERR_ESC: {
                if (element == END)
                    state = ParseState.END;
                break;
            }
            case END: {
                break;
            }
            default: {
                throw new IOException("unexpected state: " + state);
            }
        }
        if (ParseState.END.equals(state)) {
            // An END with nothing collected, such as the leading END that SlipEncoder writes or
            // two ENDs in a row, does not end a frame, and parsing restarts in NO_DATA.
            if (ignoreEmpty && (count == 0)) {
                state = ParseState.NO_DATA;
            }
            else return false;
        }
        return true;
    }

    @Override
    public final ByteString getFrame() {
        if (count <= 0)
            return ByteString.EMPTY2;
        // Copying keeps the returned frame independent of the internal array, which later appends
        // reuse.
        return ByteString.wrap(Arrays.copyOf(buffer, count));
    }

    @Override
    public final void reset() {
        if (count != 0) {
            if (reuseBuffer)
                buffer = new byte[0];
            count = 0;
        }
        index = 0;
        state = ParseState.NO_DATA;
    }

    @Override
    public final void setMaxLength(int maxLength) {
        if (maxLength <= 0)
            throw new IllegalArgumentException("argument out of range (>0)");
        this.maxSize = maxLength;
    }
}
