/*
 * A ByteCodec that also reports a Type2 header.
 */
package app.descriptor;

import dpvalue.Type2;
import dpvalue.Value;

import app.codec9.ByteCodec;

public interface Descriptor extends ByteCodec {

    Type2 getHeader();
}
