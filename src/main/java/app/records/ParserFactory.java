/*
 * Hands out one shared ParserAdapter as its encoder, and builds a new CachedRecord for each key as
 * a decoder, all sharing the provider. The provider is not checked here. A null one surfaces as
 * IllegalArgumentException only when createDecoder builds a CachedRecord.
 */
package app.records;

import app.params.ParamProvider;

import codec.bytes.ByteString;

import messages.Descriptor;
import messages.Factory;

import net.selveto.FrameFactory;

public final class ParserFactory implements FrameFactory {

    public ParserFactory(ParamProvider factory) {

        this.factory = factory;
        this.parser = new ParserAdapter();
    }

    @Override
    public final Factory getEncoder() {
        return this.parser;
    }

    /**
     * Each call returns a fresh instance, so loaded data is not shared between calls, even for
     * equal keys.
     */
    @Override
    public final Descriptor createDecoder(ByteString key) {
        return new CachedRecord(key, this.factory);
    }

    protected final ParamProvider factory;
    protected final Factory parser;
}
