/*
 * Pairs a key's KeyInfo description with its Java KeyPair.
 */
package app.crypto2;

import java.security.KeyPair;

public interface KeyMaterial {
    public abstract KeyInfo getInfo();

    public abstract KeyPair getKeyPair();
}
