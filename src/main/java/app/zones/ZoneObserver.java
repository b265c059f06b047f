/*
 * A Provider specialised to ByteString values, adding no methods.
 */
package app.zones;

import app.scan.queue.Provider;

import codec.bytes.ByteString;

public interface ZoneObserver extends Provider<ByteString> {

}
