/*
 * Builds an ExtensionHeader from a descriptor's UUID and byte pair. It decodes the bytes only when
 * the UUID equals ExtensionHeader.TYPE_ID, using ChecksumRecordCodec by default. A missing pair,
 * another UUID or a decode failure each give null instead of an exception. The only exception
 * comes from a null descriptor.
 */
package app.records;

import codec.bytes.ByteString;

import messages.Descriptor;
import messages.ExtensionHeader;
import messages.Factory;

import app.ble.ShortUuid;

import app.codec9.SizedCodec;

import app.protocol3.ChecksumRecordCodec;

import collections.Pair2;

import error2.TransportException;

public final class ParserAdapter implements Factory {

    public ParserAdapter() {
        this(new ChecksumRecordCodec());
    }

    /**
     * Lets the codec be supplied; the public constructor always passes a new ChecksumRecordCodec.
     */
    private ParserAdapter(SizedCodec<ExtensionHeader> decoder) {
        this.decoder = decoder;
    }

    /**
     * A null byte string is a caller error and throws. A TransportException from the codec is
     * turned into null.
     */
    private ExtensionHeader decode(ByteString bytes) {

        if (bytes == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        ExtensionHeader header = null;

        try {
            header = this.decoder.read(bytes); // throws TransportException
        } catch (TransportException ex) {
            return null;
        }

        return header;
    }

    @Override
    public final ExtensionHeader create(Descriptor inst) {

        if (inst == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        Pair2<ShortUuid, ByteString> pair = inst.getEntries();

        // The null check must come first so that getKey is never called on a missing pair.
        if (pair == null || !ExtensionHeader.TYPE_ID.equals(pair.getKey())) {
            return null;
        }

        return this.decode(pair.getValue());
    }

    private final SizedCodec<ExtensionHeader> decoder;
}
