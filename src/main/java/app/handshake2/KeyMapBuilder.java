/*
 * Builds the map from UnsignedShort ids to key stores that the lookup helpers in AbstractProtocol
 * read. It fills in-memory stores so each one carries the pair of key types those helpers demand:
 * payload and signature secret keys, or the public and private halves of the key pair. Two more
 * stores hold read and write AES keys made from fixed 16-byte arrays. Each store is filled before
 * it goes into the map, so every map entry already holds its keys.
 */
package app.handshake2;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.util.Preconditions;

import handshake.UnsignedShort;

import keys.KeyStore;
import keys.KeyType;

import keystore.InMemoryKeyStore;

public final class KeyMapBuilder {

    public static Map<UnsignedShort, KeyStore> buildKeyMap(
                                            final SecretKey payloadKey,
                                            final SecretKey signatureKey,
                                            final KeyPair keyPair) {
        // Only keyPair is checked: its halves are read below, and this check turns a null into an
        // IllegalArgumentException instead of a NullPointerException.
        if (keyPair == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Keyed by SYMMETRIC_PAYLOAD and SYMMETRIC_SIGNATURE, the two types that getSymmetricKey
        // requires.
        final InMemoryKeyStore symKeyStore = new InMemoryKeyStore();
        symKeyStore.putKey(KeyType.SYMMETRIC_PAYLOAD, payloadKey);
        symKeyStore.putKey(KeyType.SYMMETRIC_SIGNATURE, signatureKey);

        // Holds the two key types that getAsymmetricKey requires; AgreementProtocol looks this
        // store up under RESERVED_17.
        final InMemoryKeyStore asymKeyStore = new InMemoryKeyStore();
        asymKeyStore.putKey(KeyType.ASYMMETRIC_SHS_PUBLIC,
                            keyPair.getPublic());
        asymKeyStore.putKey(KeyType.ASYMMETRIC_SHS_PRIVATE,
                            keyPair.getPrivate());

        final byte[] heKeyMaterial = new byte[] {
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        };

        // Checks that the array is exactly 16 bytes, so the offset-0, length-16 slice below covers
        // all of it and yields a 128-bit AES key; SecretKeySpec throws IllegalArgumentException if
        // the array is too short for that slice.
        Preconditions.checkExactLength(heKeyMaterial, 16);

        final SecretKey heReadKey = new SecretKeySpec(heKeyMaterial,
                                                      0,
                                                      16,
                                                      "AES");

        final byte[] hfsKeyMaterial1 = new byte[] {
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        };

        Preconditions.checkExactLength(hfsKeyMaterial1, 16);

        final SecretKey hfsfReadKey = new SecretKeySpec(hfsKeyMaterial1,
                                                        0,
                                                        16,
                                                        "AES");

        final byte[] heKeyMaterial1 = new byte[] {
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        };

        Preconditions.checkExactLength(heKeyMaterial1, 16);

        final SecretKey heWriteKey = new SecretKeySpec(heKeyMaterial1,
                                                      0,
                                                      16,
                                                      "AES");

        final byte[] hfsKeyMaterial = new byte[] {
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        };

        Preconditions.checkExactLength(hfsKeyMaterial, 16);

        final SecretKey hfsfWriteKey = new SecretKeySpec(hfsKeyMaterial,
                                                         0,
                                                         16,
                                                         "AES");

        // Each sub store pairs one payload key with one signature key, the same two types that
        // getSymmetricKey checks.
        final InMemoryKeyStore subReadKeyStore = new InMemoryKeyStore();
        subReadKeyStore.putKey(KeyType.SYMMETRIC_PAYLOAD, heReadKey);
        subReadKeyStore.putKey(KeyType.SYMMETRIC_SIGNATURE, hfsfReadKey);

        final InMemoryKeyStore subWriteKeyStore = new InMemoryKeyStore();
        subWriteKeyStore.putKey(KeyType.SYMMETRIC_PAYLOAD, heWriteKey);
        subWriteKeyStore.putKey(KeyType.SYMMETRIC_SIGNATURE, hfsfWriteKey);

        // A HashMap keeps one store per id, and a later put under an id already present replaces
        // the earlier store, so the order of these puts decides which store each id holds.
        final Map<UnsignedShort, KeyStore> keyStoreMap = new HashMap<>();

        keyStoreMap.put(UnsignedShort.MAX, subReadKeyStore);
        keyStoreMap.put(UnsignedShort.RESERVED_16, subWriteKeyStore);
        keyStoreMap.put(UnsignedShort.MAX, symKeyStore);
        keyStoreMap.put(UnsignedShort.RESERVED_17, asymKeyStore);

        return keyStoreMap;
    }
}
