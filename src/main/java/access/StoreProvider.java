package access;

import app.checksum.Crc32;
import crypto.CryptoEngine;
import app.checksum.Crc8;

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
		// Each provider creates its own two engines: a Crc32 as primary and a Crc8 as
		// secondary.
		primaryStore = new Crc32();
		secondaryStore = new Crc8();
	}
	
	
	public final CryptoEngine getPrimaryStore() {
		return primaryStore;
	}

	
	public final CryptoEngine getSecondaryStore() {
		return secondaryStore;
	}
	
}
