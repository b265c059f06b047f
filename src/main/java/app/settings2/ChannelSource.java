/*
 * Byte codec for SettingsPair values that also maps an integer code to another integer.
 */
package app.settings2;

import app.codec9.ByteCodec;

import settings3.SettingsPair;

public interface ChannelSource extends ByteCodec<SettingsPair> {

	public int lookup(int code);

}
