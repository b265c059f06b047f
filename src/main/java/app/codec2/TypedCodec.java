/*
 * Declares no members of its own beyond those inherited from Decoder.
 */
package app.codec2;

import codec.values.ExtensionList;
import codec.values.ItemRange;
import app.codec9.Decoder;

public interface TypedCodec
extends Decoder {
}
