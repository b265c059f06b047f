package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.DeviceModel;
import lockstub.LockAdapterShadow;
import lockstub.StandInLock;

/** The MGR jobs of scanning and of a lock's session, over the plug-in's channels. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class ConnectJobsTest {

    private static final String SCAN = "com.valmerel.torlelio/ArgoScanEvent";

    @Test
    public void scanReportsTheLockOnItsEventChannelUntilStopped() throws Exception {
        final StandInLock lock = LockBench.lock("00:15:42:A1:B2:C4", "Back door", DeviceModel.LIBRA, LockBench.commands("00:15:42:A1:B2:C4", 0));
        final LockBench bench = new LockBench(lock);
        bench.dart.listen(SCAN);

        assertEquals("false", bench.call("ARGO_SDK_MGR_isScanning"));
        assertEquals("true", bench.call("ARGO_SDK_MGR_startScan"));
        assertEquals("true", bench.call("ARGO_SDK_MGR_isScanning"));
        assertTrue(bench.events(), bench.events().contains("\"address\":\"00:15:42:A1:B2:C4\""));
        assertTrue(bench.events(), bench.events().contains("\"argoDeviceType\":\"LIBRA\""));
        assertEquals("true", bench.call("ARGO_SDK_MGR_stopScan"));
        assertEquals("false", bench.call("ARGO_SDK_MGR_isScanning"));
        assertEquals("true", bench.call("ARGO_SDK_MGR_stopScan"));
    }

    @Test
    public void connectGivesASessionThatDisconnectEnds() throws Exception {
        final StandInLock lock = LockBench.lock("00:15:42:A1:B2:C5", "Front door", DeviceModel.LIBRA, LockBench.commands("00:15:42:A1:B2:C5", 0));
        final LockBench bench = new LockBench(lock);

        final String session = bench.connect(lock);
        assertTrue(lock.isSessionOpen());
        // a second connect to a connected lock keeps its session
        assertEquals(session, bench.connect(lock));
        assertEquals("true", bench.call("ARGO_SDK_MGR_isConnected", "sessionId", session));
        assertEquals("true", bench.call("ARGO_SDK_MGR_deviceDisconnect", "sessionId", session));
        assertEquals("false", bench.call("ARGO_SDK_MGR_isConnected", "sessionId", session));
    }
}
