package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import access.Grade;
import access.MacAddress;
import codec.bytes.ByteString;
import codec.values.CardProfile;
import codec.values.Code8;
import codec.values.DigitCode;
import codec.values.PermissionBits;
import codec.values.SmallCode;
import codec.values.UserId;
import device.DeviceModel;
import lockstub.LockAdapterShadow;
import lockstub.LockCommands;
import lockstub.LockDevice;
import lockstub.StandInLock;

/** The PERIPHERAL jobs: a Bluetooth card reader paired with a lock and unpaired, both connected. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class PeripheralJobsTest {

    private static final String LOCK = "00:15:42:A1:B2:C8";
    private static final String READER = "00:15:42:A1:B2:D1";
    private static final byte[] READER_MAC = {0, 0x15, 0x42, (byte) 0xA1, (byte) 0xB2, (byte) 0xD1};
    /** Capability bits: the lock takes Bluetooth readers; the reader reads for a lock, cards too. */
    private static final long LOCK_PERIPHERAL = 1L << 11;
    private static final long READER_CENTRAL = (1L << 12) | 1L;

    private final UserId readerId = new UserId.UserIdBuilder().setType(SmallCode.CODE_1).setSubType(Code8.CODE_19)
            .setUuid(new DigitCode(ByteString.wrap(Arrays.copyOf(READER_MAC, 16)))).build();
    private LockDevice lockSide;
    private LockDevice readerSide;
    private LockBench bench;
    private String lockSession;
    private String readerSession;

    /** The lock (in the given mode) and the card reader, both connected. */
    private void connect(Grade lockMode) throws Exception {
        final LockCommands lockCommands = LockBench.commands(LOCK, LOCK_PERIPHERAL, lockMode);
        final LockCommands readerCommands = LockBench.commands(READER, READER_CENTRAL);
        lockSide = new LockDevice(lockCommands);
        readerSide = new LockDevice(readerCommands).asReader(new CardProfile.CardProfileBuilder()
                .setUserId(readerId).setOwner(new MacAddress(ByteString.wrap(READER_MAC)))
                .setPermissions(new PermissionBits(1)).build());
        final StandInLock lock = LockBench.lock(LOCK, "Main door", DeviceModel.LIBRA, lockCommands);
        final StandInLock reader = LockBench.lock(READER, "Card reader", DeviceModel.SMART_READER, readerCommands);
        bench = new LockBench(lock, reader);
        lockSession = bench.connect(lock);
        readerSession = bench.connect(reader);
    }

    private String pair() throws InterruptedException {
        return bench.call("ARGO_SDK_PERIPHERAL_pairBtReader", "lockSessionId", lockSession,
                "peripheralSessionId", readerSession, "btReaderName", "Reader 1", "btLockName", "Main door");
    }

    @Test
    public void pairsTheReaderWithTheLockAndUnpairsIt() throws Exception {
        connect(Grade.ONE);
        assertEquals("null", pair());
        assertEquals("Main door", readerSide.getPairedLock().getSignature().getText());
        assertTrue(lockSide.hasReader(readerId));
        final String registered = bench.call("ARGO_SDK_DEVICE_getBtReaderRegisteredList", "sessionId", lockSession);
        assertTrue(registered, registered.contains("\"description\":\"Reader 1\"")
                && registered.contains("\"deviceAddress\":\"001542A1B2D1\""));
        assertEquals("true", bench.call("ARGO_SDK_DEVICE_checkDeviceConnection", "sessionId", lockSession, "deviceAddress", READER));

        assertEquals("null", bench.call("ARGO_SDK_PERIPHERAL_unpairBtReader", "lockSessionId", lockSession,
                "peripheralSessionId", readerSession, "btLockName", "Main door"));
        assertNull(readerSide.getPairedLock());
        assertFalse(lockSide.hasReader(readerId));
    }

    @Test
    public void aReaderTheLockWillNotBindIsUnpairedAgain() throws Exception {
        connect(Grade.ZERO);
        assertTrue(pair().startsWith("error MASTER_MODE_REQUIRED: "));
        assertNull(readerSide.getPairedLock());
        assertFalse(lockSide.hasReader(readerId));
    }

    @Test
    public void bothSessionsMustBeConnected() throws Exception {
        connect(Grade.ONE);
        readerSession = "00:15:42:A1:B2:FF";
        assertEquals("error Status_Code_Disconnect: DEVICE NOT CONNECTED", pair());
        assertNull(readerSide.getPairedLock());
    }
}
