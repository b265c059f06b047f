package app.device.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.codec4.RecordCodec;
import app.convert.ApiFactory;
import codec.bytes.ByteString;
import device.WhitelistEvent;
import device3.EventListener;
import messages.EventCode;
import messages.Record;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Lock notifications on the side channel reach the connection's listener as whitelist events.
 */
public class DispatchQueueTest {

    private static List<WhitelistEvent> dispatch(byte[] packet, EventListener listener) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        List<WhitelistEvent> seen = new ArrayList<>();
        AtomicReference<EventListener> ref = new AtomicReference<>(listener != null ? listener : seen::add);
        DispatchQueue queue = new DispatchQueue(new ApiFactory(), executor, ref);

        assertTrue(queue.offer(() -> ByteString.wrap(packet)));
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(0, queue.size());
        return seen;
    }

    @Test
    public void notificationBecomesWhitelistEvent() throws Exception {
        byte[] packet = new RecordCodec().encode(new Record(EventCode.WL_ADD_PIN, 0, 0, ByteString.EMPTY2));
        List<WhitelistEvent> seen = dispatch(packet, null);
        assertEquals(1, seen.size());
        assertEquals(WhitelistEvent.WL_ADD_PIN, seen.get(0));
    }

    @Test
    public void unreadableNotificationIsDropped() throws Exception {
        List<WhitelistEvent> seen = dispatch(new byte[] { 0x01 }, null);
        assertTrue(seen.isEmpty());
    }
}
