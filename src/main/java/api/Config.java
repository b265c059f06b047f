/*
 * Declares a config that is built through a nested builder taking an SSID and a NetworkConfig.
 */
package api;

public interface Config {

  interface ConfigBuilder {

    ConfigBuilder setSsid(String value);
    ConfigBuilder setNetworkConfig(NetworkConfig value);
    Config build();
  }
}
