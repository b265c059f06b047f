/*
 * Declares a byte codec whose value type is an array of tagged bytes.
 */
package codec.base;

import app.codec9.ByteCodec;

import codec7.TaggedBytes;

public interface FieldsCodec extends ByteCodec<TaggedBytes[]> {
}
