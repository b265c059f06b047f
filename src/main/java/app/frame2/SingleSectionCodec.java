/*
 * Converts a WeekdaySchedule to and from a fixed 8-byte record. The record holds a 16-bit word
 * with the enabled flag in bit 15 and weekdays in the low seven bits, then an activation slot and
 * a deactivation slot of three bytes each. A slot stores a mode in the top three bits of its first
 * byte and a minute count in its next two bytes.
 */
package app.frame2;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;

import app.codec3.FixedSizeCodec;

import app.util.ByteOrder;
import app.util.Preconditions;

import codec.primitive.CodecConstants;

import schedule.ActivationMode;
import schedule.DeactivationMode;
import schedule.TimeOfDay;
import schedule.Weekdays;
import schedule.WeekdaySchedule;

public final class SingleSectionCodec extends FixedSizeCodec {

    public static final ByteOrder SEQUENCE_FIELD = CodecConstants.BYTE_ORDER;

    /**
     * 8 is the 2-byte flag word plus two 3-byte slots.
     */
    public SingleSectionCodec() {
        super(8);
    }

    /**
     * The mode is shifted into bits 5 to 7 and cut to a byte, so only values 0 to 7 survive, and
     * the low five bits of that byte are always zero. Example: mode 2 with 1290 minutes (0x50A)
     * gives 0x40, 0x05, 0x0A.
     */
    private static void encodeSlot(final int value,
                                   final TimeOfDay slot,
                                   final ByteWriter writer) {
        final int totalMinutes = slot.getTotalMinutes();

        final int firstWordInit = (value << 5) & 0xFF;
        writer.writeUnsignedByte(firstWordInit);
        final int secondWordInit = ((totalMinutes >> 8) & 0xFF);
        writer.writeUnsignedByte(secondWordInit);
        final int thirdWordInit = (totalMinutes & 0xFF);
        writer.writeUnsignedByte(thirdWordInit);
    }

    @Override
    protected final void encodeInto(final Object input,
                                    final ByteWriter writer) {
        // Any input that is not a WeekdaySchedule fails here with ClassCastException.
        final WeekdaySchedule profile = (WeekdaySchedule) input;

        int cfTempPressureResistSelfAdaptionMovementParamBytesInit = profile
                .getWeekdays().getBits();
        if (profile.isEnabled()) {
            Preconditions.checkRange(0x0F, 0x00, 0x1F);
            cfTempPressureResistSelfAdaptionMovementParamBytesInit |= 0x8000;
        }
        writer.writeUnsignedShort(cfTempPressureResistSelfAdaptionMovementParamBytesInit,
                        SEQUENCE_FIELD);

        final ActivationMode onAction = profile.getActivationMode();
        final TimeOfDay onTime = profile.getActivationTime();
        encodeSlot(onAction.getValue(), onTime, writer);

        final DeactivationMode offAction = profile.getDeactivationMode();
        final TimeOfDay offTime = profile.getDeactivationTime();
        encodeSlot(offAction.getValue(), offTime, writer);
    }

    @Override
    protected final Object decodeFrom(final ByteBuffer2 buffer) {
        final WeekdaySchedule.WeekdayScheduleBuilder total =
                new WeekdaySchedule.WeekdayScheduleBuilder();

        final int cfTempPressureResistSelfAdaptionMovementParamBytes =
                buffer.readUnsignedShort(SEQUENCE_FIELD);
        Preconditions.checkRange(0x0F, 0x00, 0x1F);
        total.setEnabled((cfTempPressureResistSelfAdaptionMovementParamBytes
                            & 0x8000) != 0);
        total.setWeekdays(new Weekdays((cfTempPressureResistSelfAdaptionMovementParamBytes
                                        & 0x7F)));

        // This undoes encodeSlot: the mode is the top three bits of the first slot byte.
        final int onActionInit = (buffer.readUnsignedByte() >> 5) & 0x07;
        total.setActivationMode(new ActivationMode(onActionInit));
        // Java evaluates the left operand first, so the first read is the high byte. Only the low
        // nibble of that byte is kept, which caps the time at 4095 minutes. Example: 0x05 then
        // 0x0A gives 0x50A = 1290.
        final int onTimeInit = ((buffer.readUnsignedByte() & 0x0F) << 8)
                        | buffer.readUnsignedByte();
        total.setActivationTime(new TimeOfDay(onTimeInit));

        final int offActionInit = (buffer.readUnsignedByte() >> 5) & 0x07;
        total.setDeactivationMode(new DeactivationMode(offActionInit));
        final int offTimeInit = ((buffer.readUnsignedByte() & 0x0F) << 8)
                        | buffer.readUnsignedByte();
        total.setDeactivationTime(new TimeOfDay(offTimeInit));

        return total.build();
    }
}
