package app.codec4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec.values.DigitCode;
import codec.values.SmallCode;
import codec.values.UserId;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;
import messages.EventCode;
import messages.Record;
import messages.TaggedList;
import messages.UserNotification;
import org.junit.Test;

/**
 * Notification records: TLV payloads and the user lists the lock reports.
 */
public class NotificationCodecsTest {

    private static UserId user(String hex) {
        return new UserId.UserIdBuilder().setType(SmallCode.CODE_4).setUuid(new DigitCode(ByteString.fromHex(hex))).build();
    }

    @Test
    public void tlvPayloadRoundTripsThroughARecord() throws TransportException {
        TlvPayloadCodec codec = new TlvPayloadCodec();
        TaggedBytes[] items = { new TaggedBytes(1, ByteString.fromHex("aa")), new TaggedBytes(2, ByteString.fromHex("bbcc")) };
        Record record = (Record) codec.encode(new TaggedList(EventCode.WL_CHANGED, 3, items));
        assertEquals(2, record.getCount());
        assertEquals(3, record.getQuality());

        TaggedList back = (TaggedList) codec.decode(record);
        assertEquals(EventCode.WL_CHANGED, back.getEvent());
        assertEquals(2, back.getCount());
        assertEquals(ByteString.fromHex("bbcc"), back.getItems()[1].getBytes());
    }

    @Test
    public void recordCountMustMatchItsItems() throws TransportException {
        byte[] payload = new DefaultFieldsCodec().encode(new TaggedBytes[] { new TaggedBytes(1, ByteString.fromHex("aa")) });
        try {
            new TlvPayloadCodec().decode(new Record(EventCode.WL_CHANGED, 2, 0, ByteString.wrap(payload)));
            fail();
        } catch (IoFailureException expected) {
        }
    }

    @Test
    public void peerNotificationCarriesItsUsers() throws TransportException {
        PeerNotificationCodec codec = new PeerNotificationCodec();
        UserId[] users = { user("01020304"), user("a1a2a3a4") };
        Record record = (Record) codec.encode(new UserNotification(EventCode.WL_ADD_FINGERPRINT, 1, users));
        assertEquals(2, record.getCount());

        UserNotification back = (UserNotification) codec.decode(record);
        assertEquals(2, back.getItems().length);
        assertArrayEquals(users[0].getUuid().getData().toArray(), back.getItems()[0].getUuid().getData().toArray());
        assertEquals(SmallCode.CODE_4, back.getItems()[1].getType());
    }

    @Test
    public void peerNotificationRefusesOtherEvents() throws TransportException {
        try {
            new PeerNotificationCodec().encode(new UserNotification(EventCode.WL_CHANGED, 0, new UserId[0]));
            fail();
        } catch (IoFailureException expected) {
        }
    }
}
