/*
 * Builds a network entry as an attribute whose name is the SSID and whose value is the token
 * unwrapped from a network config. The builder keeps the api config next to the attribute, so the
 * built entry holds both the raw attribute and the config it came from.
 */
package app.wifi;

import api.Config;
import api.NetworkConfig;
import app.wrapper.OptionBase;
import app.wrapper.Values;
import data.model.Attribute;
import data.model.Token;

final class NetworkImpl extends OptionBase<Attribute> implements Config {

	private final NetworkConfig config;

	protected NetworkImpl(final Attribute value, final NetworkConfig config) {
		super(value);

		this.config = config;
	}

	final static class NetworkBuilder implements Config.ConfigBuilder {

		private final Attribute.AttributeBuilder builder = new Attribute.AttributeBuilder();
		
		private NetworkConfig config = null;
		
		@Override
		public final Config build() {
			final Attribute value = builder.build();

			return new NetworkImpl(value, config);
		}

		@Override
	    public final Config.ConfigBuilder setSsid(final String value) {
	    	if (value == null)
	    		throw new IllegalArgumentException("'null' argument");

			builder.setName(value);
		
			return this;
		}
		
		@Override
	    public final Config.ConfigBuilder setNetworkConfig(final NetworkConfig body) {
			// Passing null clears both the stored config and the attribute value, so a later call
			// can undo an earlier one.
			Token value = null;

			if (body == null) {

	    	    config = null;

				builder.setValue(null);
			}
			else {

				value = (Token) Values.unwrap(body);

				builder.setValue(value);

	    	    config = body;
			}

			return this;
		}
	}
}
