/*
 * Acts as the session entry point: it hands out new config builders, one shared address lookup,
 * and a default open network config with an empty password and security type NONE.
 */
package app.wifi;

import api.Config;
import api.NetworkConfig;
import api.ProfileProvider;
import api.SecurityType;
import api.Session;

public final class NetworkFactory implements Session {

    private final ProfileProvider parserFactory = new SecretFactory();

    @Override
    public final Config.ConfigBuilder newConfigBuilder() {
        return new NetworkImpl.NetworkBuilder();
    }

    @Override
    public final NetworkConfig getNetworkConfig() {
        // Setting NONE is required here, because build() rejects a missing security type.
        return getNetworkConfigBuilder().setPassword("").setSecurityType(SecurityType.NONE).build();
    }

    @Override
    public final ProfileProvider getResolver() {
        return parserFactory;
    }

    @Override
    public final NetworkConfig.NetworkConfigBuilder getNetworkConfigBuilder() {
        return new ConfigImpl.ConfigBuilder();
    }
}
