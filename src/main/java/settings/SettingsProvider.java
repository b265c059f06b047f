/*
 * Supplies the timeout settings together with a service provider configuration.
 */
package settings;

import service.ServiceProvider;

public interface SettingsProvider {
  TimeoutSettings getSettings();

  ServiceProvider getConfig();
}
