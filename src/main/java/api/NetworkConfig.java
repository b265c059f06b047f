/*
 * Declares a network configuration built by a nested builder that sets the SSID, password and
 * SecurityType before build().
 */
package api;

public interface NetworkConfig {

  interface NetworkConfigBuilder {

    NetworkConfigBuilder setSsid(String value);
    NetworkConfigBuilder setPassword(String value);
    NetworkConfigBuilder setSecurityType(SecurityType value);
    NetworkConfig build();
  }
}
