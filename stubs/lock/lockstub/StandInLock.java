package lockstub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import access.AccessFlags;
import access.AccessPolicy;
import access.ConfigFlags;
import app.ble.BleUuids;
import app.ble.ShortUuid;
import app.codec.ControlFieldCodec;
import app.codec.FlagsCodec;
import app.codec.ProductTypeCodec;
import app.codec.StatusCodec;
import app.gl.TextureConstants;
import app.protocol3.ChecksumRecordCodec;
import app.protocol3.EntryArrayCodec;
import app.protocol3.IntArrayCodec;
import app.protocol3.UuidMapCodec;
import codec.bytes.ByteString;
import collections.ImmutablePair;
import crypto.KeyCodec;
import device.DeviceModel;
import keys.PeerKeys;
import messages.CodedValue;
import messages.EventCode;
import messages.ExtensionHeader;
import messages.Record;
import net.meldeza.SlipDecoder;
import net.meldeza.SlipEncoder;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.Arrays;

import javax.crypto.SecretKey;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stands in for the lock device (and, built with {@link #gateway}, the Wi-Fi gateway; a Bluetooth
 * card reader is a lock of a reader model) under Robolectric's Bluetooth shadows: it advertises
 * what the SDK's scans parse (a lock's model, policy, configuration and access flags; a gateway's
 * extension header), encoded by the SDK's own codecs, takes the GATT connection on the service and
 * characteristics the SDK looks for, reads the SLIP-framed segments the SDK writes and answers
 * them through {@link LockSession}.
 */
public final class StandInLock {

    /** AD type "flags" with LE general discoverable and no BR/EDR, as any LE peripheral sends. */
    private static final int AD_FLAGS = 0x01;
    private static final int LE_ONLY_DISCOVERABLE = 0x06;
    private static final int AD_UUID16_COMPLETE = 0x03;
    private static final int AD_NAME_COMPLETE = 0x09;
    private static final int AD_SERVICE_DATA16 = 0x16;
    /** The 16-bit UUID of Nordic's secure DFU service, which its bootloader advertises. */
    private static final int NORDIC_DFU_SERVICE = 0xFE59;
    /** What the gateway scan accepts as a gateway's extension header. */
    private static final int GATEWAY_WINDOW = 4096;
    private static final int GATEWAY_MAX_SIZE = 1;

    /** Notifications go out in pieces of the default ATT payload. */
    private static final int NOTIFY_CHUNK = 20;

    private final String address;
    private final String name;
    private final DeviceModel model;
    private final AccessPolicy policy;
    private final ConfigFlags config;
    private final AccessFlags access;
    private final LockSession session;
    private final LockSession.Commands commands;
    private final int rssi;
    private final boolean gateway;

    private final SlipDecoder slipIn = new SlipDecoder();
    private final SlipEncoder slipOut = new SlipEncoder();

    private BluetoothGatt gatt = null;
    private StandInDfuBootloader dfu = null;
    private BluetoothGattCharacteristic inbound = null;
    private BluetoothGattCharacteristic sideChannel = null;
    private volatile Exception lastError = null;

    public StandInLock(String address, String name, DeviceModel model, SecretKey payloadKey, SecretKey signatureKey,
                       PeerKeys ids, LockSession.Commands commands) throws Exception {
        this(address, name, model, payloadKey, signatureKey, ids, commands, false);
    }

    /**
     * A Wi-Fi gateway: it advertises the extension header the gateway scan looks for, and takes
     * the link and session as a lock does; its commands are the given ones.
     */
    public static StandInLock gateway(String address, String name, SecretKey payloadKey, SecretKey signatureKey,
                                      PeerKeys ids, LockSession.Commands commands) throws Exception {
        return new StandInLock(address, name, null, payloadKey, signatureKey, ids, commands, true);
    }

    private StandInLock(String address, String name, DeviceModel model, SecretKey payloadKey, SecretKey signatureKey,
                        PeerKeys ids, LockSession.Commands commands, boolean gateway) throws Exception {
        this.gateway = gateway;
        this.address = address;
        this.name = name;
        this.model = model;
        this.policy = new AccessPolicy.AccessPolicyBuilder().setEnabled(true).build();
        this.config = new ConfigFlags.Builder().enableFlagA().build();
        this.access = new AccessFlags.AccessFlagsBuilder().setAllowAll(true).build();
        this.rssi = -60;
        final KeyPair lockKeys = KeyCodec.generateKeyPair();
        this.session = new LockSession(payloadKey, signatureKey, lockKeys, ids, commands);
        this.commands = commands;
    }

    public final String getAddress() {
        return address;
    }

    public final boolean isSessionOpen() {
        return session.isOpen();
    }

    /** The DFU bootloader this lock restarted into, null before the switch. */
    public final StandInDfuBootloader getDfuBootloader() {
        return dfu;
    }

    /** The last segment this lock could not answer, or null. */
    public final Exception getLastError() {
        return lastError;
    }

    /**
     * Starts advertising and accepting connections on the given (shadowed) adapter. The scan
     * shadow hands results to scans started after this, as a real advertiser heard by a new scan.
     */
    public final void powerOn(BluetoothAdapter adapter) throws Exception {
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        final ScanRecord record = ScanRecord.parseFromBytes(advertisement());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, record, rssi, SystemClock.elapsedRealtimeNanos()));
        if (commands instanceof LockCommands) {
            ((LockCommands) commands).getFirmwareStore().onBootloader(() -> bootloader(adapter, device));
        }
    }

    /**
     * The lock's Nordic DFU bootloader advertises the DFU service, named by the lock's address, and
     * takes the connections from then on.
     */
    private ScanResult bootloader(BluetoothAdapter adapter, BluetoothDevice device) throws Exception {
        dfu = new StandInDfuBootloader(address);
        shadowOf(device).setGattConnectionInterceptor(dfu::accept);
        final byte[] advertisement = new EntryArrayCodec().encode(new CodedValue[] {
                new CodedValue(AD_FLAGS, ByteString.wrap(new byte[] {LE_ONLY_DISCOVERABLE})),
                new CodedValue(AD_UUID16_COMPLETE, ByteString.wrap(new IntArrayCodec().encode(new int[] {NORDIC_DFU_SERVICE}))),
                new CodedValue(AD_NAME_COMPLETE, ByteString.wrap(address.replace(":", "").getBytes(StandardCharsets.UTF_8)))});
        final ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), rssi,
                SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        return result;
    }

    /**
     * The advertisement: flags, then for a lock the 16-bit values (marker first), for a gateway
     * the extension header as service data, then the name.
     */
    final byte[] advertisement() throws Exception {
        final CodedValue flags = new CodedValue(AD_FLAGS, ByteString.wrap(new byte[] {LE_ONLY_DISCOVERABLE}));
        final CodedValue label = new CodedValue(AD_NAME_COMPLETE, ByteString.wrap(name.getBytes(StandardCharsets.UTF_8)));
        if (gateway) {
            final ExtensionHeader header = new ExtensionHeader.Builder()
                    .setWindowSize(GATEWAY_WINDOW).setMaxSize(GATEWAY_MAX_SIZE).build();
            final byte[] data = new UuidMapCodec().encode(new ImmutablePair<>(ExtensionHeader.TYPE_ID,
                    ByteString.wrap(new ChecksumRecordCodec().encode(header))));
            return new EntryArrayCodec().encode(new CodedValue[] {
                    flags, new CodedValue(AD_SERVICE_DATA16, ByteString.wrap(data)), label});
        }
        final int[] values = {
                (Integer) new ProductTypeCodec().encode(model),
                0,
                (Integer) new ControlFieldCodec().encode(config),
                (Integer) new FlagsCodec().encode(policy),
                (Integer) new StatusCodec().encode(access),
        };
        return new EntryArrayCodec().encode(new CodedValue[] {
                flags, new CodedValue(AD_UUID16_COMPLETE, ByteString.wrap(new IntArrayCodec().encode(values))), label});
    }

    private static BluetoothGattCharacteristic notifying(ShortUuid uuid) {
        final BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid.getUuid(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(TextureConstants.defaultParam.getUuid(),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** A new GATT client: offer the service, allow its notifications, report the link up. */
    private void accept(BluetoothGatt newGatt) {
        final BluetoothGattService service = new BluetoothGattService(BleUuids.BASE_UUID.getUuid(),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic in = notifying(BleUuids.UUID16_ONE);
        final BluetoothGattCharacteristic side = notifying(BleUuids.UUID16_FOUR);
        service.addCharacteristic(in);
        service.addCharacteristic(new Outbound(BleUuids.UUID16_TWO));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleUuids.UUID16_THREE.getUuid(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(side);
        synchronized (this) {
            this.gatt = newGatt;
            this.inbound = in;
            this.sideChannel = side;
            slipIn.reset();
            session.restart();
        }
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(in);
        shadow.allowCharacteristicNotification(side);
        shadow.notifyConnection(address);
    }

    /** Bytes written by the SDK: SLIP frames, each one segment. */
    private synchronized void received(byte[] chunk) {
        if (chunk == null) {
            return;
        }
        try {
            for (byte b : chunk) {
                if (!slipIn.feed(b)) {
                    final ByteString segment = slipIn.getFrame();
                    slipIn.reset();
                    final ByteString reply = session.answer(segment);
                    if (reply != null) {
                        send(slipOut.encode(reply));
                    }
                }
            }
        } catch (Exception e) {
            // a real lock drops what it cannot read and the SDK times out; kept for the tests
            lastError = e;
            slipIn.reset();
        }
    }

    private void send(byte[] wire) {
        final BluetoothGatt link = this.gatt;
        for (int off = 0; off < wire.length; off += NOTIFY_CHUNK) {
            inbound.setValue(Arrays.copyOfRange(wire, off, Math.min(wire.length, off + NOTIFY_CHUNK)));
            shadowOf(link).getGattCallback().onCharacteristicChanged(link, inbound);
        }
    }

    /**
     * Pushes one of the lock's events on its notification characteristic, as the lock tells a
     * connected app what changed on its side (whitelist, configuration, an enrollment's steps).
     */
    public final void notifyEvent(EventCode event) throws Exception {
        final BluetoothGatt link = this.gatt;
        sideChannel.setValue(new app.codec4.RecordCodec().encode(new Record(event, 0, 0, ByteString.EMPTY2)));
        shadowOf(link).getGattCallback().onCharacteristicChanged(link, sideChannel);
    }

    /** The write characteristic: the SDK sets each chunk's value right before writing it. */
    private final class Outbound extends BluetoothGattCharacteristic {

        Outbound(ShortUuid uuid) {
            super(uuid.getUuid(), PROPERTY_WRITE, PERMISSION_WRITE);
        }

        @Override
        public boolean setValue(byte[] value) {
            final boolean set = super.setValue(value);
            received(value);
            return set;
        }
    }
}
