/*
 * Base for protocol classes that act as a ServiceFactory for one fixed ProtocolVersion. Subclasses
 * take key stores out of a map with getSymmetricKey or getAsymmetricKey, which throw
 * TimeoutException2 unless the store exists and holds both required key types. getConfig returns a
 * session context built from the version. createEncoder accepts a context only if its session
 * status matches that version element by element, then builds a session factory from it plus the
 * two timing objects held in the fields.
 */
package app.handshake2;

import app.provider.ServiceFactory;

import app.protocol2.SessionContext;

import app.norrino.CodecFactory;

import app.session.SessionFactory;

import app.transport.error.TimeoutException2;

import app.util.ArrayEquality;

import handshake.UnsignedShort;

import java.util.Map;

import keys.KeyStore;
import keys.KeyType;

import protocol3.ProtocolVersion;

import timing.Clock;
import timing.ClockTimeoutFactory;
import timing.MillisClock;
import timing.NanoClock;
import timing.TimeoutFactory;

/**
 * base class for protocol implementations
 */
public abstract class AbstractProtocol implements ServiceFactory {

    /**
     * These fields are neither final nor private, so a subclass can replace either timing source;
     * they are read at call time by createEncoder and by subclass code such as
     * AgreementProtocol.createDecoder.
     */
    protected Clock randomSource = new MillisClock();
    protected TimeoutFactory keyCipher;
    protected final ProtocolVersion version;

    public AbstractProtocol(final ProtocolVersion version) {
        keyCipher = new ClockTimeoutFactory(new NanoClock());

        if (version == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.version = version;
    }

    /**
     * Throws TimeoutException2 naming both the id and the key type when the store lacks that key;
     * null arguments are first rejected with IllegalArgumentException.
     */
    private static void checkMandatoryKey(final UnsignedShort id,
                                          final KeyStore keyStore,
                                          final KeyType keyType)
            throws TimeoutException2 {

        if (id == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (keyStore == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (keyType == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (!keyStore.hasKey(keyType)) {
            throw new TimeoutException2("mandatory ckp key not available: "
                            + id
                            + " - "
                            + keyType);
        }
    }

    /**
     * Returns the store for id only when it holds both the public and the private asymmetric key;
     * a missing store and a missing key both surface as TimeoutException2.
     */
    protected static KeyStore getAsymmetricKey(final Map<UnsignedShort, KeyStore> keyStoreMap,
                                               final UnsignedShort id)
            throws TimeoutException2 {
        if (id == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (keyStoreMap == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final KeyStore keyStore = keyStoreMap.get(id);
        if (keyStore == null) {
            throw new TimeoutException2("mandatory ckp not available: " + id);
        }

        checkMandatoryKey(id, keyStore, KeyType.ASYMMETRIC_SHS_PUBLIC);
        checkMandatoryKey(id, keyStore, KeyType.ASYMMETRIC_SHS_PRIVATE);

        return keyStore;
    }

    /**
     * Symmetric counterpart of getAsymmetricKey: the store must hold both the payload key and the
     * signature key.
     */
    protected static KeyStore getSymmetricKey(final Map<UnsignedShort, KeyStore> keyStoreMap,
                                              final UnsignedShort id)
            throws TimeoutException2 {
        if (id == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (keyStoreMap == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final KeyStore keyStore = keyStoreMap.get(id);
        if (keyStore == null) {
            throw new TimeoutException2("mandatory ckp not available: " + id);
        }

        checkMandatoryKey(id, keyStore, KeyType.SYMMETRIC_PAYLOAD);
        checkMandatoryKey(id, keyStore, KeyType.SYMMETRIC_SIGNATURE);

        return keyStore;
    }

    @Override
    public final SessionContext getConfig() {

        return new CodecFactory(version);
    }

    @Override
    public final SessionFactory createEncoder(final SessionContext config) {

        if (config == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The comparison goes element by element through ArrayEquality rather than by identity.
        if (!ArrayEquality.arrayElementsEqual(version, config.getSessionStatus())) {
            throw new IllegalArgumentException("protocol version mismatch - exp: "
                            + version
                            + "; got: "
                            + config.getSessionStatus());
        }

        // The type is fully qualified because app.session.SessionFactory is imported as the return
        // type; the result ties the checked context to keyCipher and randomSource.
        return new  service.session.SessionFactory(config,
                                                   keyCipher,
                                                   randomSource);
    }
}
