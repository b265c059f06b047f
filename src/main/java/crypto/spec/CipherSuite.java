package crypto.spec;

import api2.StackConfig;
import secure.config.SessionSettings;
import app.codec9.Encoder;
import tlv.primitives.TagFieldCollector;

/**
 * Bundles the encoder, tag field collector, session settings and stack config of one suite.
 */
public interface CipherSuite
{
	Encoder getEncoder();

	TagFieldCollector getOrder();

	SessionSettings getParameters();

	StackConfig getHash();
}
