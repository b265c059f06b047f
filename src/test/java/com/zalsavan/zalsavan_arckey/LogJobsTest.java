package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.device.Uint16;
import app.wifi.element.InfoElement;
import device.DeviceModel;
import dpvalue.Uint8;
import lockstub.LockAdapterShadow;
import lockstub.LockCommands;
import lockstub.LockDevice;
import lockstub.StandInLock;
import values2.UInt32;

/** ARGO_SDK_LOG_readLogs: the lock's event log read in pages, over the plug-in's channel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class LogJobsTest {

    private static final String ADDRESS = "00:15:42:A1:B2:C7";
    private static final String USER = "000102030405060708090A0B0C0D0E0F";

    @Test
    public void pagesThroughTheLogAcrossTheLocksAnswers() throws Exception {
        final LockCommands commands = LockBench.commands(ADDRESS, 0);
        final LockDevice device = new LockDevice(commands);
        for (int i = 0; i < 6; i++) {
            device.withLog(new InfoElement(new Uint8(1), new Uint16(0x20 + i), i, new UInt32(1700000000L + i), USER, "0000000" + i));
        }
        final StandInLock lock = LockBench.lock(ADDRESS, "Cellar", DeviceModel.LIBRA, commands);
        final LockBench bench = new LockBench(lock);
        final String session = bench.connect(lock);

        // five asked: four in the lock's first answer, one of its second, which tells of one more
        final String first = bench.call("ARGO_SDK_LOG_readLogs", "sessionId", session, "startIndex", 0, "maxCount", 5);
        assertEquals(5, count(first, "\"eventCode\""));
        assertTrue(first.contains("\"isMoreAvailable\":true") && first.contains("\"entriesCount\":5"));
        final String rest = bench.call("ARGO_SDK_LOG_readLogs", "sessionId", session, "startIndex", 5, "maxCount", 5);
        assertTrue(rest.contains("\"isMoreAvailable\":false") && rest.contains("\"startIndex\":5"));
        assertTrue(rest.contains("\"eventCode\":37") && rest.contains("\"extraDescription\":\"00000005\""));
        // past the end the lock answers "end of list": an empty last page
        final String none = bench.call("ARGO_SDK_LOG_readLogs", "sessionId", session, "startIndex", 6, "maxCount", 5);
        assertTrue(none.contains("\"entriesCount\":0") && none.contains("\"isMoreAvailable\":false"));
    }

    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }
}
