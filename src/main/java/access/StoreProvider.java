package access;

import app.checksum.Crc32;
import crypto.CryptoEngine;
import app.format.codec.Crc8Checksum;

/**
 * Holds two engine instances.
 */
public final class StoreProvider {
	
	private final CryptoEngine primaryStore;

	private final CryptoEngine secondaryStore;
	
	
	/**
	 * Constructor.
	 */
	public StoreProvider() {
		// Each provider creates its own two engines: a Crc32 as primary and a Crc8Checksum as
		// secondary.
		primaryStore = new Crc32();
		secondaryStore = new Crc8Checksum();
	}
	
	
	public final CryptoEngine getPrimaryStore() {
		return primaryStore;
	}

	
	public final CryptoEngine getSecondaryStore() {
		return secondaryStore;
	}
	
}
