/*
 * Converts an ActivationConfig to and from a fixed 19-byte record. The record starts with a mode
 * byte whose bit 0 is the enabled flag, then two unsigned 32-bit delay values, then two
 * time-window sections, primary first. Each section is a 16-bit word carrying an enabled bit and
 * weekday bits, followed by three bytes that pack a 12-bit start and a 12-bit end minute count.
 * encodeInto and decodeFrom must keep exactly the same field order, because the bytes carry no
 * marker of where a field begins.
 */
package app.frame2;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;

import app.codec3.FixedSizeCodec;

import app.util.ByteOrder;
import app.util.Preconditions;

import codec.primitive.CodecConstants;

import schedule.ActivationConfig;
import schedule.RangeConfig;
import schedule.TimeOfDay;
import schedule.TimeWindow;
import schedule.Weekdays;

import values2.UInt32;

public final class DualSectionCodec extends FixedSizeCodec {

    public static final ByteOrder SEQUENCE_FIELD = CodecConstants.BYTE_ORDER;

    /**
     * 19 is 1 mode byte, 4 + 4 delay bytes, and two sections of 5 bytes each (a 2-byte word plus 3
     * packed bytes); it must change with any change to the layout.
     */
    public DualSectionCodec() {
        super(19);
    }

    private static TimeWindow decodeSection(final ByteBuffer2 buffer) {
        final TimeWindow.TimeWindowBuilder ptBuilder = new TimeWindow.TimeWindowBuilder();

        final int cfTempPressureResistSelfAdaptionMovementParamBytes =
                          buffer.readUnsignedShort(SEQUENCE_FIELD);
        Preconditions.checkRange(0x0F, 0x00, 0x1F);
        // Bit 15 of the word is the enabled flag and the low seven bits are the weekday set; the
        // bits between them are ignored on read.
        ptBuilder.setEnabled((cfTempPressureResistSelfAdaptionMovementParamBytes & 0x8000) != 0);
        ptBuilder.setWeekdays(new Weekdays((cfTempPressureResistSelfAdaptionMovementParamBytes & 0x7F)));

        int dfCfTypeSystemAdcParamBytes0 = buffer.readUnsignedByte();
        final int dfCfTypeSystemAdcParamBytes1 = buffer.readUnsignedByte();
        final int dfCfTypeSystemAdcParamBytes2 = buffer.readUnsignedByte();

        // Start takes all of byte 0 as its high eight bits and the top nibble of byte 1 as its low
        // four; end takes the low nibble of byte 1 as its high four bits and all of byte 2.
        // Example: bytes 0x1F, 0xE3, 0xFC give start 0x1FE = 510 and end 0x3FC = 1020.
        ptBuilder.setStart(new TimeOfDay((dfCfTypeSystemAdcParamBytes0 << 4)
                            | ((dfCfTypeSystemAdcParamBytes1 >> 4) & 0x0F)));
        ptBuilder.setEnd(new TimeOfDay(dfCfTypeSystemAdcParamBytes2
                            | ((dfCfTypeSystemAdcParamBytes1 & 0x0F) << 8)));

        return ptBuilder.build();
    }

    private static void encodeSection(final TimeWindow section,
                                      final ByteWriter writer) {

        // Weekday bits are written as given, without masking; decodeSection keeps only the low
        // seven.
        int cfTempPressureResistSelfAdaptionMovementParamBytesInit = section.getWeekdays().getBits();
        if (section.isEnabled()) {
            Preconditions.checkRange(0x0F, 0x00, 0x1F);
            cfTempPressureResistSelfAdaptionMovementParamBytesInit |= 0x8000;
        }
        writer.writeUnsignedShort(cfTempPressureResistSelfAdaptionMovementParamBytesInit,
                        SEQUENCE_FIELD);

        final int start = section.getStart().getTotalMinutes();
        final int end = section.getEnd().getTotalMinutes();

        // This inverts the split in decodeSection, so both minute counts must fit in 12 bits (0 to
        // 4095) to survive a round trip. Example: start 510 and end 1020 give bytes 0x1F, 0xE3 and
        // 0xFC.
        int dfCfTypeSystemAdcParamBytes0Init = (start >> 4) & 0xFF;
        writer.writeUnsignedByte(dfCfTypeSystemAdcParamBytes0Init);
        int dfCfTypeSystemAdcParamBytes1Init = (((start & 0x0F) << 4) | (end >> 8)) & 0xFF;
        writer.writeUnsignedByte(dfCfTypeSystemAdcParamBytes1Init);
        int dfCfTypeSystemAdcParamBytes2Init = (end & 0xFF);
        writer.writeUnsignedByte(dfCfTypeSystemAdcParamBytes2Init);
    }

    @Override
    protected final void encodeInto(final Object input,
                                    final ByteWriter writer) {
        // Any input that is not an ActivationConfig fails here with ClassCastException.
        final ActivationConfig options = (ActivationConfig) input;

        final RangeConfig magazine = options.getMode();
        int scInitializeFastDualClawLockAdvancedParamBytes;
        // Only bit 0 of the mode byte carries meaning; the other seven bits are written as zero
        // and ignored when decoding.
        if (magazine.isEnabled()) {
            Preconditions.checkRange(0x000, 0x000, 0x01F);
            scInitializeFastDualClawLockAdvancedParamBytes = 0x001;
        } else {
            scInitializeFastDualClawLockAdvancedParamBytes = 0x000;
        }
        writer.writeUnsignedByte(scInitializeFastDualClawLockAdvancedParamBytes);

        // getValue returns a long so the full unsigned 32-bit range fits; each writeUnsignedInt
        // emits four bytes in SEQUENCE_FIELD order.
        final long openCmdDelayMs = magazine.getFirst().getValue();
        final long closeCmdDelayMs = magazine.getSecond().getValue();

        writer.writeUnsignedInt(openCmdDelayMs, SEQUENCE_FIELD);
        writer.writeUnsignedInt(closeCmdDelayMs, SEQUENCE_FIELD);

        // #0
        final TimeWindow primaryProfile = options.getPrimaryWindow();
        encodeSection(primaryProfile, writer);

        // #1
        final TimeWindow secondaryProfile = options.getSecondaryWindow();
        encodeSection(secondaryProfile, writer);
    }

    @Override
    protected final Object decodeFrom(final ByteBuffer2 buffer) {
        final ActivationConfig.ActivationConfigBuilder optionsBuilder =
                new ActivationConfig.ActivationConfigBuilder();

        final RangeConfig.RangeConfigBuilder magazineBuilder =
                new RangeConfig.RangeConfigBuilder();
        final int scInitializeFastDualClawLockAdvancedParamBytes = buffer.readUnsignedByte();
        Preconditions.checkRange(0x000, 0x000, 0x01F);
        // Tests only bit 0, matching the single bit that encodeInto sets.
        magazineBuilder.setEnabled((scInitializeFastDualClawLockAdvancedParamBytes
                            & 1) != 0);
        final long openCmdDelayMs = buffer.readUnsignedInt(SEQUENCE_FIELD);
        magazineBuilder.setFirst(new UInt32(openCmdDelayMs));
        final long closeCmdDelayMs = buffer.readUnsignedInt(SEQUENCE_FIELD);
        magazineBuilder.setSecond(new UInt32(closeCmdDelayMs));

        optionsBuilder.setMode(magazineBuilder.build());

        // Primary is read before secondary because encodeInto writes them in that order.
        optionsBuilder.setPrimaryWindow(decodeSection(buffer));

        optionsBuilder.setSecondaryWindow(decodeSection(buffer));

        return optionsBuilder.build();
    }
}
