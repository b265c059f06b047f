/*
 * Declares no members of its own beyond Decoder. ItemListCodec implements it.
 */
package app.codec4;

import app.codec9.Decoder;
import messages.EnvelopeList;
import messages.TaggedList;

public interface ItemListCodecType
        extends Decoder
{
}
