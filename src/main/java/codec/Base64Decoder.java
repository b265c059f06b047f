/*
 * Decodes Base64 text supplied as an array of chunks into one byte array, reading the chunks as a
 * single stream so a 4-symbol quantum may span two chunks. Each symbol is looked up in the decode
 * table and gathered into a quantum. Each full quantum emits one to three bytes, depending on how
 * many data symbols it held before padding.
 */
package codec;

import app.bytes.ByteArrayConverter;
import error2.CodecException;
import error2.IoFailureException;

import java.util.Arrays;

public final class Base64Decoder implements ByteArrayConverter {

    private final byte[] decodeTable = app.bytes.Base64Tables.decodeTable();

    @Override
    public final byte[] decode(String[] values) throws CodecException, IoFailureException {
        final String[] chunks = (String[])values;
        if (chunks == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (chunks.length == 0) {
            return new byte[0];
        }
        int i, p, k, l, end;
        int idx = 0, ignored = 0, count = 0, outputLength = 0, totalLength = 0;

        for (i = 0; i < chunks.length; i++) {
            if (chunks[i] == null) {
                throw new IoFailureException("'null' value at index: " + i);
            }
            totalLength += chunks[i].length();
        }
        // Sets an upper bound on the output: every 4 input characters give at most 3 bytes,
        // skipped characters only make the bound larger, and the result is trimmed at the end.
        final int capacity = (totalLength / 4) * 3;

        final byte[] input = new byte[capacity];
        final byte[] quantum = new byte[4];

        for (p = 0; p < chunks.length; p++) {
            final String chunk = chunks[p];
            for (k = 0; k < chunk.length(); k++) {
                // The char is cut to its low 8 bits before the table lookup.
                final int value = chunk.charAt(k) & 0xFF;
                final byte code = this.decodeTable[value];
                // -128 marks characters that are skipped, -1 marks padding
                if (code != -128) {
                    if (code == -1) {
                        // Padding is accepted only after at least two data symbols of the current
                        // quantum have arrived.
                        if (idx < 2) {
                            throw new IoFailureException("unexpected padding: " + chunk);
                        }
                        // From here on, symbols are stored as zeros and are no longer counted as
                        // data.
                        ignored = 1;
                    }
                    if (ignored != 0) {
                        quantum[idx] = 0;
                    } else {
                        quantum[idx] = code;
                        count++;
                    }
                    idx++;
                    if (idx >= 4) {
                        idx = 0;
                        // count holds the number of data symbols in the quantum: 2 give 1 byte, 3
                        // give 2 and 4 give 3, while fewer than 2 cannot encode a byte and are
                        // rejected.
                        switch (count) {
                            case 2:
                                l = 1;
                                break;
                            case 3:
                                l = 2;
                                break;
                            case 4:
                                l = 3;
                                break;
                            default:
                                throw new IoFailureException("invalid padding");
                        }
                        count = 0;
                        end = outputLength + l;
                        if (end > capacity) {
                            throw new IoFailureException();
                        }
                        // The cases fall through, so l of 3 writes all three bytes, l of 2 the
                        // first two and l of 1 only the first, each built from the 6-bit symbol
                        // values.
                        switch (l) {
                            case 3:
                                input[outputLength + 2] = (byte)((quantum[2] << 6) | quantum[3]);
                            case 2:
                                input[outputLength + 1] = (byte)((quantum[1] << 4) | (quantum[2] >>> 2));
                            default:
                                input[outputLength] = (byte)((quantum[0] << 2) | (quantum[1] >>> 4));
                        }
                        outputLength = end;
                    }
                }
            }
        }
        // Symbols left over that do not complete a quantum mean the input was cut short.
        if (idx != 0) {
            throw new CodecException();
        }
        // The array is copied only when padding or skipped characters left the output shorter than
        // the capacity.
        if (outputLength != input.length) {
            return Arrays.copyOf(input, outputLength);
        } else {
            return input;
        }
    }
}
