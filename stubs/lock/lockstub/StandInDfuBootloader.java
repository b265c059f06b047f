package lockstub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import app.ble.ShortUuid;
import app.gl.TextureConstants;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stands in for the lock's Nordic Secure DFU bootloader under Robolectric's Bluetooth shadows, once
 * the lock has restarted into it: it takes the GATT connection on the DFU service (0xFE59) with its
 * control point and packet characteristics, answers the control point's opcodes from what it
 * received (object sizes, offsets, CRC32s), keeps the init packet and the image, and when the image
 * reaches the size the init packet names, resets into it, which drops the link.
 */
public final class StandInDfuBootloader {

    private static final UUID SERVICE = ShortUuid.fromUint16(0xFE59).getUuid();
    private static final UUID CONTROL_POINT = UUID.fromString("8EC90001-F315-4F60-9FB8-838830DAEA50");
    private static final UUID PACKET = UUID.fromString("8EC90002-F315-4F60-9FB8-838830DAEA50");

    private static final int CREATE = 0x01;
    private static final int CALCULATE_CHECKSUM = 0x03;
    private static final int EXECUTE = 0x04;
    private static final int SELECT = 0x06;
    private static final int RESPONSE = 0x60;
    private static final int SUCCESS = 0x01;
    private static final int COMMAND = 0x01;
    private static final int DATA = 0x02;
    /** The largest init packet and data object, by object type, as the nRF5 SDK's bootloader takes them. */
    private static final int[] MAX_SIZE = {0, 512, 4096};
    /** The bootloader activates the image and resets a moment after the last execute, not inside it. */
    private static final long RESET_MILLIS = 200;

    private final String address;
    /** What came on the packet characteristic, by object type: the init packet, the image. */
    private final ByteArrayOutputStream[] received = {null, new ByteArrayOutputStream(), new ByteArrayOutputStream()};
    private int type = COMMAND;
    private long imageSize = -1;
    private BluetoothGatt gatt;

    StandInDfuBootloader(String address) {
        this.address = address;
    }

    /** The image received so far. */
    public final byte[] getImage() {
        return received[DATA].toByteArray();
    }

    /** A new GATT client: offer the DFU service, allow the control point's notifications, report the link up. */
    final void accept(BluetoothGatt newGatt) {
        final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final Written controlPoint = new Written(CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        controlPoint.addDescriptor(new BluetoothGattDescriptor(TextureConstants.defaultParam.getUuid(),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(controlPoint);
        service.addCharacteristic(new Written(PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        this.gatt = newGatt;
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(controlPoint);
        shadowOf(newGatt).notifyConnection(address);
    }

    /**
     * A control point request: opcode, then its parameters; the answer is the opcode's response. Set
     * PRN (02) needs only its answer: the library asks for no receipts, so none are sent.
     */
    private byte[] answer(byte[] request) {
        final ByteBuffer in = ByteBuffer.wrap(request);
        final int op = in.get();
        final ByteBuffer out = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) RESPONSE).put((byte) op).put((byte) SUCCESS);
        if (op == SELECT || op == CREATE) {
            type = in.get();
        }
        if (op == SELECT) {
            out.putInt(MAX_SIZE[type]);
        }
        if (op == CREATE && type == COMMAND) {
            received[COMMAND].reset();
        }
        if (op == SELECT || op == CALCULATE_CHECKSUM) {
            final CRC32 crc = new CRC32();
            crc.update(received[type].toByteArray());
            out.putInt(received[type].size()).putInt((int) crc.getValue());
        }
        if (op == EXECUTE && type == COMMAND) {
            imageSize = appSize(received[COMMAND].toByteArray());
        } else if (op == EXECUTE && received[DATA].size() == imageSize) {
            reset();
        }
        return Arrays.copyOf(out.array(), out.position());
    }

    private void reset() {
        final BluetoothGatt link = gatt;
        new Thread(() -> {
            try {
                Thread.sleep(RESET_MILLIS);
                shadowOf(link).notifyDisconnection(address);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "dfu-bootloader-reset").start();
    }

    /**
     * The application size an unsigned init packet names: nRF5 SDK's dfu-cc.proto
     * Packet.command (1) > Command.init (2) > InitCommand.app_size (7).
     */
    private static long appSize(byte[] packet) {
        return (Long) field((byte[]) field((byte[]) field(packet, 1), 2), 7);
    }

    /** A protobuf field: a varint as Long, a length-delimited one as byte[]. */
    private static Object field(byte[] message, int number) {
        final ByteBuffer in = ByteBuffer.wrap(message);
        while (true) {
            final long key = varint(in);
            final Object value = (key & 7) == 2 ? new byte[(int) varint(in)] : varint(in);
            if (value instanceof byte[]) {
                in.get((byte[]) value);
            }
            if (key >>> 3 == number) {
                return value;
            }
        }
    }

    private static long varint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            final byte b = in.get();
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    /** The characteristics the library writes: the shadow sets each written value right before it reports the write. */
    private final class Written extends BluetoothGattCharacteristic {

        Written(UUID uuid, int properties) {
            super(uuid, properties, PERMISSION_WRITE);
        }

        @Override
        public boolean setValue(byte[] value) {
            super.setValue(value);
            if (PACKET.equals(getUuid())) {
                received[type].write(value, 0, value.length);
            } else {
                super.setValue(answer(value));
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, this);
            }
            return true;
        }
    }
}
