package lockstub;

import access.CodedLevel;
import access.DataPayload;
import access.IdentifiedPayload;
import access.Mode;
import access.TimedCode;
import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec.primitive.ShortCodec;
import codec7.TaggedBytes;
import descriptor.AttributeDescriptors;
import descriptor.SetDescriptors;
import retry.CommandClient;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stands in for the lock's firmware download: the chunk size it takes, the header naming the image
 * and its length, the numbered chunks, and the closing block, after which the image is stored
 * under its name; the firmware codes it reports with their download types, and the switch into a
 * download mode (the Nordic DFU bootloader's among them). Below its battery threshold the lock
 * refuses a download and a mode switch with the status the SDK reads as "battery voltage too low".
 */
public final class LockFirmware {

    // status as FirmwareUpdateTask reads it
    private static final int STATUS_LOW_BATTERY = 88;
    private static final int STATUS_INDEX = 0x07;
    private static final int MIN_BATTERY_PERCENT = 20;
    private static final int CHUNK_SIZE = 64;

    private int batteryPercent = 100;
    private TimedCode header;
    private ByteArrayOutputStream image;
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private Runnable onChunk;
    private CodedLevel[] levels = new CodedLevel[0];
    private Mode mode;
    private Callable<?> bootloader;

    void serve(LockCommands lock, AttributeDescriptors attributes, SetDescriptors table) {
        final LockCommands.Handler<TaggedBytes, TaggedBytes[]> entries = lock.handler(table.getEntryBinding());
        lock.on(table.getEntryBinding(), asked -> {
            if (asked.getTag() != CommandClient.ENTRY_ADJUST) {
                return entries.answer(asked);
            }
            // the SDK offers its payload limit; the lock takes the smaller of that and its own
            final TaggedBytes[] arguments = (TaggedBytes[]) new DefaultFieldsCodec().decode(asked.getBytes().toArray());
            final int offered = (Integer) new ShortCodec().decode(arguments[0].getBytes().toArray());
            return new TaggedBytes[] {new TaggedBytes(1,
                    ByteString.wrap(new ShortCodec().encode(Math.min(offered, CHUNK_SIZE))))};
        });
        lock.on(attributes.getAttributeBinding(), code -> {
            charged();
            header = code;
            image = new ByteArrayOutputStream();
            return null;
        });
        lock.on(attributes.getCountBinding(), chunk -> {
            if (image == null || chunk.getId() * CHUNK_SIZE != image.size()) {
                throw new LockCommands.Refused(STATUS_INDEX);
            }
            image.write(chunk.getPayload().toArray());
            if (onChunk != null) {
                onChunk.run();
            }
            return chunk.getId();
        });
        lock.on(attributes.getNameBinding(), block -> {
            if (image == null || image.size() != header.getTimestamp()) {
                throw new LockCommands.Refused(STATUS_INDEX);
            }
            images.put(header.getCode().getCode(), image.toByteArray());
            image = null;
            return null;
        });
        lock.on(table.getPointBinding(), asked -> {
            charged();
            mode = asked;
            if (Mode.TWO.equals(mode) && bootloader != null) {
                bootloader.call();
            }
            return null;
        });
        lock.on(table.getSpanBinding(), none -> {
            final TaggedBytes[] encoded = new TaggedBytes[levels.length];
            for (int i = 0; i < levels.length; i++) {
                encoded[i] = (TaggedBytes) new codec2.TlvCodec().encode(levels[i]);
            }
            return encoded;
        });
    }

    private void charged() throws LockCommands.Refused {
        if (batteryPercent < MIN_BATTERY_PERCENT) {
            throw new LockCommands.Refused(STATUS_LOW_BATTERY);
        }
    }

    public final LockFirmware withBattery(int percent) {
        this.batteryPercent = percent;
        return this;
    }

    /** The firmware codes the lock reports (with its capability bit 10), each with its download type. */
    public final LockFirmware withLevels(CodedLevel... levels) {
        this.levels = levels;
        return this;
    }

    /** The download mode the SDK last switched the lock into, null before any. */
    public final Mode getMode() {
        return mode;
    }

    /** What the lock does as it restarts into its Nordic DFU bootloader. */
    final void onBootloader(Callable<?> restart) {
        this.bootloader = restart;
    }

    /** Runs on the SDK's thread after each chunk the lock takes, before it answers. */
    public final LockFirmware onChunk(Runnable onChunk) {
        this.onChunk = onChunk;
        return this;
    }

    /** The complete images the lock received, by name. */
    public final Map<String, byte[]> getImages() {
        return images;
    }
}
