/*
 * Hands out config builders, the current NetworkConfig and a ProfileProvider resolver for one
 * session.
 */
package api;

public interface Session {

  Config.ConfigBuilder newConfigBuilder();

  NetworkConfig getNetworkConfig();

  NetworkConfig.NetworkConfigBuilder getNetworkConfigBuilder();

  ProfileProvider getResolver();
}
