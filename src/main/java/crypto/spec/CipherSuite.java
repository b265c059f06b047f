/*
 * Groups four accessors returning a ServiceFactory, TagFieldCollector, SessionSettings and
 * StackConfig.
 */
package crypto.spec;

import api2.StackConfig;
import secure.config.SessionSettings;
import service.ServiceFactory;
import tlv.primitives.TagFieldCollector;

public interface CipherSuite
{
	ServiceFactory getEncoder();

	TagFieldCollector getOrder();

	SessionSettings getParameters();

	StackConfig getHash();
}
