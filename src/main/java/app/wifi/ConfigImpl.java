/*
 * Builds and holds a network configuration whose fields are kept in a token: the password goes in
 * the subject, the SSID in the metadata and a text form of the security type in the issuer. The
 * builder fills the token one step at a time, and build() wraps it together with the chosen
 * security type. The constructor throws on a null security type, so a builder whose security type
 * was never set, or was set to null, fails in build().
 */
package app.wifi;

import api.KeyConfig;
import api.NetworkConfig;
import api.SecurityType;
import app.wrapper.OptionBase;
import data.model.Token;

final class ConfigImpl extends OptionBase<Token> implements NetworkConfig {

	private final SecurityType security;
	
	private final KeyConfig keyConfig;
	
	protected ConfigImpl(final Token value, final SecurityType security, final KeyConfig keyConfig) {
		super(value);
	
		if (security == null)
			throw new IllegalArgumentException("'null' argument");

		this.security = security;

		this.keyConfig = keyConfig;
	}

	final static class ConfigBuilder implements NetworkConfig.NetworkConfigBuilder {

		/**
		 * The subject starts as an empty string, so a builder that never calls setPassword still
		 * produces a token with an empty subject.
		 */
		private final Token.TokenBuilder networkBuilder = new Token.TokenBuilder().setSubject("");
		
		private SecurityType security = null;
		
    	private KeyConfig keyConfig = null;

    	@Override
    	public final NetworkConfig build() {
			final Token value = networkBuilder.build();

			return new ConfigImpl(value, security, keyConfig);
		}

    	@Override
    	public final NetworkConfig.NetworkConfigBuilder setSecurityType(final SecurityType body) {
			String value = null;
			
			// Maps the enum to its issuer text, for example WPA2_PSK to "WPA2-PSK". Any other
			// constant throws before the builder changes. Null stores an empty issuer, but it also
			// leaves security null, so a later build() throws.
			if (body != null) switch (body) {

                case NONE: value = "NONE"; break;

				case WPA_PSK: value = "WPA-PSK"; break;

				case WPA2_PSK: value = "WPA2-PSK"; break;

				    default: throw new IllegalArgumentException("unsupported value: " + body); 
			}
			else
				value = "";
			
			networkBuilder.setIssuer(value);

			security = body;

			return this;
		}
	
		@Override
		public final NetworkConfig.NetworkConfigBuilder setSsid(final String value) {	
			networkBuilder.setMetadata(value);

			return this;
		}
	
		@Override
		public final NetworkConfig.NetworkConfigBuilder setPassword(final String value) {
			// Only null is rejected. An empty password is accepted, and NetworkFactory relies on
			// that for its default open config.
			if (value == null)
			    throw new IllegalArgumentException("'null' argument");
		
			networkBuilder.setSubject(value);
			
			return this;
		}
	}
}
