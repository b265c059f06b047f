/*
 * Supplies ParamProvider callers with byte codecs for int arrays, coded-value entry lists and
 * UUID/data pairs. Each provide method returns the instance built with the registry, so every
 * caller shares one codec of each kind.
 */
package app.protocol3;

import app.ble.ShortUuid;
import app.codec9.ByteCodec;
import app.params.ParamProvider;
import codec.bytes.ByteString;
import collections.Pair2;
import messages.CodedValue;

public final class CodecRegistry implements ParamProvider {

    /**
     * Assigned at field initialisation, before the constructor body runs.
     */
    protected final ByteCodec<CodedValue[]> entryArrayCodec = new EntryArrayCodec();
    protected final ByteCodec<int[]> intArrayCodec;
    protected final ByteCodec<Pair2<ShortUuid, ByteString>> pairCodec;

    public CodecRegistry() {
        new ByteValueCodec();
        intArrayCodec = new IntArrayCodec();
        pairCodec = new UuidMapCodec();
        new PublicKeyCodec();
        new IntValueCodec();
    }

    @Override
    public final ByteCodec<int[]> provideIntArrays() {
        return intArrayCodec;
    }

    @Override
    public final ByteCodec<CodedValue[]> provideBlockParams() {
        return entryArrayCodec;
    }

    @Override
    public final ByteCodec<Pair2<ShortUuid, ByteString>> provideSpecs() {
        return pairCodec;
    }
}
