/*
 * Holds shared ChannelId constants for channels 1 and 8, created once during class initialisation.
 */
package protocol3;

public final class ChannelIds {

    public static final ChannelId CHANNEL_1 = new ChannelId(1);

    public static final ChannelId CHANNEL_8;

    static {
        new ChannelId(2);
        new ChannelId(3);
        new ChannelId(4);
        new ChannelId(6);
        new ChannelId(7);
        CHANNEL_8 = new ChannelId(8);
        new ChannelId(9);
        new ChannelId(10);
    }
}
