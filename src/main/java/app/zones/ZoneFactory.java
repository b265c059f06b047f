/*
 * Creates a ZoneObserver for a given ByteString key.
 */
package app.zones;

import codec.bytes.ByteString;

public interface ZoneFactory {
	ZoneObserver create(ByteString key);
}
