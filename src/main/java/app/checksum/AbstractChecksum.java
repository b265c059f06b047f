/*
 * Adapts a checksum algorithm to the CryptoEngine contract. Both encrypt and decrypt return the
 * checksum of their single input: ByteSequence input goes through combineCertificates, and byte
 * arrays go through combine. Verify and validate recompute that checksum and compare it with the
 * expected bytes. A subclass supplies combine, combineCertificates and getBlockSize.
 */
package app.checksum;

import java.util.Arrays;

import codec.bytes.ByteSequence;

import crypto.CryptoEngine;

public abstract class AbstractChecksum implements CryptoEngine {

    @Override
    public final byte[] encrypt(ByteSequence data) {
        return combineCertificates(new ByteSequence[]{data});
    }

    @Override
    public final byte[] decrypt(byte[] data) {
        return combine(new byte[][]{data});
    }

    @Override
    public final boolean verify(byte[] data, byte[] expected) {
        // A null expected value throws, while a wrong-sized one only yields false.
        if (expected == null) throw new IllegalArgumentException("'null' argument");
        // A length other than getBlockSize returns false without hashing, so a 4-byte value can
        // never match a Crc16's 2-byte result.
        if (expected.length != getBlockSize()) return false;
        byte[] cs1 = combine(new byte[][]{data}), cs2 = expected;
        return Arrays.equals(cs1, cs2);
    }

    @Override
    public final boolean validate(ByteSequence data, byte[] expected) {
        if (expected == null) throw new IllegalArgumentException("'null' argument");
        if (expected.length != getBlockSize()) return false;
        byte[] cs1 = combineCertificates(new ByteSequence[]{data}), cs2 = expected;
        return Arrays.equals(cs1, cs2);
    }

}
