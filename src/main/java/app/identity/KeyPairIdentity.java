/*
 * Pairs a non-null KeyPair with its KeyInfo so IdentityManager can return both as one KeyMaterial.
 */
package app.identity;

import java.security.KeyPair;

import app.crypto2.KeyInfo;
import app.crypto2.KeyMaterial;

final class KeyPairIdentity implements KeyMaterial {

    private final KeyPair keyPair;
    private final KeyInfo uuid;

    /**
     * Only keyPair is checked for null; the info may be null.
     */
    KeyPairIdentity(KeyPair keyPair, KeyInfo uuid) {
        if (keyPair == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.keyPair = keyPair;
        this.uuid = uuid;
    }

    @Override
    public final KeyInfo getInfo() {
        return this.uuid;
    }

    @Override
    public final KeyPair getKeyPair() {
        return this.keyPair;
    }

}
