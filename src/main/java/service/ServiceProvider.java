/*
 * Supplies a session Factory, a ChannelSource profile and a channel Handler2.
 */
package service;

import app.settings2.ChannelSource;

import settings3.Factory;
import settings3.Handler2;

/**
 * Service provider.
 */
public interface ServiceProvider {
    Factory getSession();

    ChannelSource getProfile();

    Handler2 getChannel();
}
