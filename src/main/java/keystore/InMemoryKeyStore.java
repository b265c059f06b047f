/*
 * Keeps keys in a HashMap indexed by key type: putKey stores or replaces a key, and the getters
 * look it up, failing with TimeoutException2 when it is absent. The typed getters delegate to
 * getKey and turn a key of the wrong class into the same exception, keeping the ClassCastException
 * as its cause.
 */
package keystore;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

import app.reflect.ReflectiveBase;
import app.transport.error.TimeoutException2;
import keys.KeyStore;
import keys.KeyType;

public final class InMemoryKeyStore extends ReflectiveBase implements KeyStore {
	/**
	 * Never holds null values, because putKey rejects null keys, so isStored and hasKey always
	 * give the same answer.
	 */
	private final Map<KeyType,Key> keys=new HashMap<KeyType,Key>();
	@Override public final PrivateKey getPrivateKey(KeyType type) throws TimeoutException2 {

		try {
			// A missing key fails inside getKey before the cast, so only a present key of another
			// class reaches the catch.
			return (PrivateKey) getKey(type);
		} catch(ClassCastException e) {
			throw new TimeoutException2("unexpected key class",e);
		}
	}
	@Override public final PublicKey getPublicKey(KeyType type) throws TimeoutException2 {

		try {
			return (PublicKey) getKey(type);
		} catch(ClassCastException e) {
			throw new TimeoutException2("unexpected key class",e);
		}
	}
	@Override public final SecretKey getSecretKey(KeyType type) throws TimeoutException2 {

		try {
			return (SecretKey) getKey(type);
		} catch(ClassCastException e) {
			throw new TimeoutException2("unexpected key class",e);
		}
	}
	@Override public final Key getKey(KeyType type) throws TimeoutException2 {
		if(type==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		Key key=keys.get(type);
		if(key==null) {
			throw new TimeoutException2("not found: "+type);
		}
		return key;
	}
	@Override public final void clear() {
		keys.clear();
	}
	@Override public final boolean hasKey(KeyType type) {
		if(type==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		return keys.containsKey(type);
	}
	@Override public final void putKey(KeyType type, Key key) {
		if(type==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if(key==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// A second put for the same type replaces the earlier key.
		keys.put(type,key);
	}
	@Override public final boolean isStored(KeyType type) {
		if(type==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		Key key=keys.get(type);
		return key!=null;
	}
}
