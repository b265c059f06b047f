/*
 * Marks a decoder that turns a byte array into an array of strings.
 */
package app.bytes;

import app.codec9.Decoder;

public interface ByteArrayConverter extends Decoder<byte[], String[]> {

}
