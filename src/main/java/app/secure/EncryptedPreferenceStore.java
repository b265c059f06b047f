/*
 * Holds string pairs in an in-memory map and persists the whole map as one encrypted text value.
 * The map is turned into JSON with Gson, encrypted and Base64-encoded by AesCipher, then stored
 * either in SharedPreferences under a single key, by open, or in a BackupFile, by save. isOpen and
 * load take the reverse path and replace the map's contents, so one of them must run before get
 * returns stored values. get and put work only on the in-memory map.
 */
package app.secure;

import android.content.SharedPreferences;

import app.store.KeyValueStore;
import app.store.StoreException;

import error2.TransportException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public final class EncryptedPreferenceStore implements KeyValueStore {
	private static final String PREFS_NAME = "ISEO_PREFERENCES";
	/**
	 * The in-memory copy: get and put touch only this map, and nothing is persisted until open or
	 * save is called.
	 */
	private final Map<String,String> entries = new HashMap<>();	
	
	private final SharedPreferences preferences;
	private final AesCipher cipher;
	
	/**
	 * Only preferences is checked for null here.
	 */
	public EncryptedPreferenceStore(SharedPreferences preferences, AesCipher cipher) {
		if( preferences == null ) {
			throw new IllegalArgumentException("'null' argument");
		}
		
		this.preferences = preferences;
		this.cipher = cipher;
	}
	
	/**
	 * Decryption and parsing both finish before the map is cleared, so a decode failure leaves the
	 * existing entries in place.
	 */
	private void applyEncoded(String encodedValues) throws StoreException {
		// decrypt and parse
		final String decryptedData;
		final Map<String,String> decodedEntries;
		
		try {
			decryptedData = this.cipher.decrypt(encodedValues);
			
			final Type collectionType = new StringMapType().getType();
			final Gson ctx = new Gson();			 
			 
			decodedEntries = ctx.fromJson(decryptedData, collectionType);
		}
		catch( TransportException|RuntimeException x ) {
			// Gson's parse errors are RuntimeExceptions, so malformed JSON also ends up as
			// StoreException here.
			throw new StoreException("Failed to decode preferences", x);
		}
				
		this.entries.clear();
		this.entries.putAll(decodedEntries);
	}
	
	/**
	 * Produces the same text format that applyEncoded reads: Base64-encoded encrypted JSON of the
	 * whole map.
	 */
	private String serialize() throws StoreException {
		try {
			final String encodedData = new Gson().toJson(this.entries);									
			
			return this.cipher.encrypt(encodedData);									
		}
		catch( RuntimeException|TransportException x ) {
			throw new StoreException("Failed to encode preferences", x);
		}
	}

	@Override
	public final boolean isOpen() throws StoreException {
		// A missing key yields the empty default, which is treated as no stored data.
		final String encodedValues = this.preferences.getString(PREFS_NAME,"");
		
		if( encodedValues == null || encodedValues.isEmpty()) {						
			return false;
		}
		else {			
			// deserialize
			applyEncoded(encodedValues);
			
			return true;
		}
	}

	@Override
	public final void save(BackupFile fileBackup) throws StoreException {
		if( fileBackup == null ) {
			throw new IllegalArgumentException("'null' argument");
		}		
		
		// serialize	
		final String encodedData = serialize();
		
		// store in a backup file		
		try {
			fileBackup.write(encodedData);
		} catch (IOException|RuntimeException e) {
			// Write failures, including unmounted or read-only storage, become StoreException.
			throw new StoreException("failed to store preferences in backup file", e);
		}
	}

	@Override
	public final void open() throws StoreException {
		final String encryptedData = serialize();
		 
		// store
		final SharedPreferences.Editor editor = this.preferences.edit();			
			 
		editor.putString(PREFS_NAME, encryptedData);
			 
		// apply updates the in-memory SharedPreferences at once and writes to disk in the
		// background, so no disk error reaches the caller.
		editor.apply();
	}

	@Override
	public final String get(String index) {
		// A null index throws NullPointerException from length(), and an empty one is refused; a
		// missing key returns null.
		if( index.length() == 0 ) {
			throw new IllegalArgumentException("argument has an invalid length");
		}
		
		return this.entries.get(index);
	}

	@Override
	public final void put(String index, String value) {
		// Putting an index that already exists overwrites its value; the change stays in memory
		// until open or save.
		if( index.length() == 0 ) {
			throw new IllegalArgumentException("argument has an invalid length");
		}

		this.entries.put(index, value);
	}

	@Override
	public final void load(BackupFile fileBackup) throws StoreException {
		if( fileBackup == null ) {
			throw new IllegalArgumentException("'null' argument");
		}
		
		// load entries from backup file
		String encodedValues;
		try {
			// An unreadable storage state, a missing file and read errors all arrive here as
			// IOException.
			encodedValues = fileBackup.read();
		}
		catch( IOException x ) {
			throw new StoreException("Failed to load preferences from backup file", x);
		}	
		
		// populate entries
		applyEncoded(encodedValues);		
	}
}
