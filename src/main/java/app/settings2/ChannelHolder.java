/*
 * Supplies the ChannelSource codec used for SettingsPair values and code lookup.
 */
package app.settings2;

public interface ChannelHolder {

	public ChannelSource getChannel();
	
}
