/*
 * Read-only contract exposing a name, integer ids, short UUID items, a UUID and bytes pair, and a
 * critical flag.
 */
package messages;

import app.ble.ShortUuid;

import codec.bytes.ByteString;

import collections.Pair2;

public interface Descriptor {
    public String getName();

    public int[] getIds();

    public ShortUuid[] getItems();

    public Pair2<ShortUuid, ByteString> getEntries();

    public boolean isCritical();
}
