/*
 * Builds a new DeviceState on each create call, pairing the channel the holder currently returns
 * with a fresh ResponseFrameValidator and RequestFrameFactory. If the holder returns a null
 * channel, DeviceState throws IllegalArgumentException.
 */
package app.state;

import app.frame.RequestFrameFactory;
import app.frame.ResponseFrameValidator;
import app.frame.ResponseFrames;
import service.ServiceFactory;
import service.ServiceProvider;
import app.settings2.ChannelHolder;
import app.settings2.ChannelSource;

public final class StateFactory implements ServiceFactory {


    protected final ChannelHolder readStore;


    public StateFactory(final ChannelHolder readStore) {
        super();
        this.readStore = readStore;
    }



    @Override
    public final ServiceProvider create() {
        // The channel is fetched on every call, so a change in the holder shows up in the next
        // provider created.
        final ChannelSource channel = this.readStore.getChannel();
        final ResponseFrameValidator validator = new ResponseFrameValidator();
        final RequestFrameFactory factory = new RequestFrameFactory();
        new ResponseFrames();
        return new DeviceState(channel, validator, factory);
    }


}
