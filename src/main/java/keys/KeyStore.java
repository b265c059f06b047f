package keys;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

import app.transport.error.TimeoutException2;

/**
 * A store of keys by key type
 */
public interface KeyStore {
    /**
     * Only the key getters declare TimeoutException2; clear, hasKey, putKey and isStored declare
     * no checked exception.
     */
    PrivateKey getPrivateKey(KeyType key) throws TimeoutException2;

    PublicKey getPublicKey(KeyType shared) throws TimeoutException2;

    SecretKey getSecretKey(KeyType key) throws TimeoutException2;

    Key getKey(KeyType key) throws TimeoutException2;

    void clear();

    boolean hasKey(KeyType keyType);

    void putKey(KeyType keyType, Key key);

    /**
     * Check if the given key-type is stored
     *
     * @param key the key type
     * @return 'true' if stored
     */
    boolean isStored(KeyType key);
}
