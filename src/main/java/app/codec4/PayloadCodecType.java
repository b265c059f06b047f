/*
 * Declares no members of its own beyond Decoder. TlvPayloadCodec implements it.
 */
package app.codec4;

import app.codec9.Decoder;
import messages.Record;
import messages.TaggedList;

public interface PayloadCodecType
        extends Decoder
{
}
