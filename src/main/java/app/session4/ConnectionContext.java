/*
 * Holds a ServiceProvider and a TimeoutSettings, and hands them out through the SettingsProvider
 * getters. The constructor rejects a null StackConfig or ServiceProvider with
 * IllegalArgumentException.
 */
package app.session4;

import api2.StackConfig;

import service.ServiceProvider;

import settings.SettingsProvider;

import settings.TimeoutSettings;

public final class ConnectionContext implements SettingsProvider {

    private final ServiceProvider settings;
    /**
     * Each context creates its own TimeoutSettings; getSettings returns this one instance on every
     * call.
     */
    private final TimeoutSettings transport = new TimeoutSettings();

    public ConnectionContext(StackConfig stackConfig, ServiceProvider config) {
        if (config == null) throw new IllegalArgumentException("'null' argument");
        if (stackConfig == null) throw new IllegalArgumentException("'null' argument");
        this.settings = config;
    }

    @Override
    public final ServiceProvider getConfig() {
        return settings;
    }

    @Override
    public final TimeoutSettings getSettings() {
        return transport;
    }

}
