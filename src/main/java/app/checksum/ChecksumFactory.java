/*
 * Hands out checksum engines: the no-argument form gives a Crc8, and the boolean form gives a
 * Crc16 using that byte-order flag.
 */
package app.checksum;

import crypto.CryptoEngine;

import crypto.CryptoEngineFactory;

public final class ChecksumFactory implements CryptoEngineFactory {

    @Override
    public final CryptoEngine createEngine() {
        return new Crc8();
    }

    @Override
    public final CryptoEngine createEngine(boolean b) {
        return new Crc16(b);
    }

}
