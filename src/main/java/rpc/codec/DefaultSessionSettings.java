/*
 * Supplies the SessionSettings codecs and the endpoint mapper for service clients, building a new
 * instance on every call instead of caching one. Scalars use fixed-size codecs, text uses
 * StringCodec and raw bytes use ByteStringCodec. Array values wrap a fixed-size element codec in
 * ArrayCodec, which needs a positive constant element size to split its input. getEndpoint turns a
 * class id into the SettingsSource that AbstractServiceClient pairs with that id in its
 * EcCodecPair.
 */
package rpc.codec;

import codec.csr.FirmwareParser;
import codec.csr.IntFieldValueCodec;
import codec.csr.IntValueCodec;
import codec.csr.LongValueCodec;
import app.codec.pair.PairCodec;
import app.codec9.ByteCodec;
import app.codec9.Decoder;
import app.codec9.SizedCodec;
import devicetext.PreambleCodec;
import app.encoding.CodecDefaults;
import app.handle.HandleCodec;
import app.handle.SessionHandleMapper;
import app.numeric.CompositeValue;
import app.settings2.SettingsSource;
import app.types.ByteFlag;
import app.types.Frame;
import tlv.primitives.UnsignedByte;
import app.types.UnsignedLong;
import app.util.ByteOrder;
import values.LabelSet;
import codec.bytes.ByteString;
import codec4.IntCodec;
import secure.config.SessionSettings;
import tlv.primitives.ByteValue;

public final class DefaultSessionSettings
    implements SessionSettings {

    /**
     * The shared default byte order is passed only to the integer version codec; the other codecs
     * here are built without it.
     */
    private static final ByteOrder BYTE_ORDER = CodecDefaults.BYTE_ORDER;

    @Override
    public final Decoder<Frame, LabelSet> getKeyMap() {
        return new FirmwareParser(new PreambleCodec());
    }

    @Override
    public final SizedCodec<Integer> getVersion() {
        return new IntCodec(BYTE_ORDER);
    }

    @Override
    public final ByteCodec<String> getName() {
        return new StringCodec();
    }

    @Override
    public final SettingsSource getEndpoint(final ByteValue classId) {
        return new SessionHandleMapper(classId);
    }

    @Override
    public final SizedCodec<UnsignedLong> getPolicy() {
        return new LongValueCodec();
    }

    @Override
    public final SizedCodec<CompositeValue> getCertificates() {
        return new PairCodec();
    }

    @Override
    public final ByteCodec<ByteFlag[]> getSigners() {
        // Each array getter pairs the element class with a SizedCodec for it, since ArrayCodec
        // creates the array from that class and splits the bytes by that codec's size.
        return new ArrayCodec<ByteFlag>(ByteFlag.class, new IntFieldValueCodec());
    }

    @Override
    public final ByteCodec<CompositeValue[]> getCertChains() {
        return new ArrayCodec<CompositeValue>(CompositeValue.class, new PairCodec());
    }

    @Override
    public final ByteCodec<ByteString> getPayloads() {
        return new ByteStringCodec();
    }

    @Override
    public final ByteCodec<ByteValue[]> getAddresses() {
        return new ArrayCodec<ByteValue>(ByteValue.class, new HandleCodec());
    }

    @Override
    public final ByteCodec<UnsignedByte[]> getAlgorithms() {
        return new ArrayCodec<UnsignedByte>(UnsignedByte.class, new IntValueCodec());
    }

}
