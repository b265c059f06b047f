/*
 * A Channel of ByteString values that also accepts an integer level setting.
 */
package app.zones;

import app.scan.queue.Channel;

import codec.bytes.ByteString;

public interface ZoneListener extends Channel<ByteString> {
	void setLevel(int level);
}
