/*
 * Encodes a DeviceAddress as seven bytes: the six address bytes in reverse order, then one kind
 * byte that is 1 for a random address and 0 otherwise. Decoding reverses the six bytes back and
 * takes the kind from bit 0 of the seventh byte.
 */
package app.protocol3;

import app.ble.AddressKind;
import app.ble.DeviceAddress;
import app.ble.MacAddress;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.util.Preconditions;
import codec.bytes.ByteString;

public final class PublicKeyCodec extends FixedSizeCodec {

    public PublicKeyCodec() {
        // Six address bytes plus one kind byte.
        super(7);
    }

    @Override
    protected final void encodeInto(Object data, ByteWriter accumulator) {
        DeviceAddress address = (DeviceAddress) data;
        // address bytes are written in reverse order, as decodeFrom reads them
        final byte[] addressBytes = address.getAddress().getValue().toArray();
        for (int i = addressBytes.length - 1; i >= 0; i--) {
            accumulator.writeByte(addressBytes[i]);
        }
        boolean isRandom = AddressKind.RANDOM.equals(address.getKind());
        int keyCode = 0;
        if (isRandom) { // 'random'
            Preconditions.checkRange(0, 0, 31);
            keyCode = 1;
        }
        accumulator.writeUnsignedByte(keyCode);
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 bytes) {
        byte[] keyBytes = bytes.readBytes(6);
        // address bytes are stored in reverse order
        byte[] reversed;
        if (keyBytes == null) {
            reversed = null;
        } else if (keyBytes.length == 0) {
            reversed = new byte[0];
        } else {
            int length = keyBytes.length;
            reversed = new byte[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = keyBytes[length - i - 1];
            }
        }
        MacAddress address = new MacAddress(ByteString.wrap(reversed));
        int representation = bytes.readUnsignedByte();
        Preconditions.checkRange(0, 0, 31);
        // Only bit 0 is read, so any other bits of the kind byte are ignored. Example: the stored
        // bytes 06 05 04 03 02 01 01 decode to address 01 02 03 04 05 06 with kind random.
        boolean isRandom = (representation & 0x1) != 0;
        return new DeviceAddress(isRandom ? AddressKind.RANDOM : AddressKind.PUBLIC, address);
    }
}
