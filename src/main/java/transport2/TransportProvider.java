/*
 * Exposes the SettingsProvider returned as the transport.
 */
package transport2;

import settings.SettingsProvider;

/**
 * Service provider.
 */
public interface TransportProvider {
    SettingsProvider getTransport();
}
