/*
 * Maps a TypedKey onto a TLV whose tag is the key's type, with one sub-TLV holding the key value,
 * which is encoded and decoded through the inherited valueCodec.
 */
package app.tlv;

import codec7.TaggedBytes;
import dpvalue.Type2;
import dpvalue.TypedKey;
import app.device.Uint16;
import error2.LengthMismatchException;
import error2.TransportException;

/** Converts a typed key to/from TLV structure with preset key type.
 */
public final class KeyTlvConverter extends TlvCodec {

    @Override
    protected final Type2 getTag(final Object entity) {
        return ((TypedKey)entity).getType();
    }

    @Override
    protected final TaggedBytes[] encodeSubTlvs(final Object entity) throws TransportException {
        final TypedKey typedKey = (TypedKey)entity;
        return new TaggedBytes[] { (TaggedBytes) valueCodec.encode(typedKey.getKey()) };
    }

    @Override
    protected final Object buildParam(final Type2 type, final TaggedBytes[] tlvs) throws TransportException {
        // Scans the sub-TLVs in order and uses the first one tagged 1, ignoring any later
        // duplicates. If none is tagged 1, it throws LengthMismatchException, and a null element
        // would throw NullPointerException when read.
        if (tlvs == null) throw new IllegalArgumentException("'null' argument");

        for(final TaggedBytes tlv : tlvs) {
            if (1 == tlv.getTag()) {

                final Uint16 key = (Uint16) valueCodec.decode(tlv);

                return new TypedKey(type, key);
            }
        }
        throw new LengthMismatchException("key TLV not found");
    }
}
