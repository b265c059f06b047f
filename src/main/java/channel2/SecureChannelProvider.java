package channel2;

import app.settings.ProtocolConfig;
import app.transport.error.ConnectionException;
import net.valsarex.Connector;
import processing.pipeline.PipelineStage;

/**
 * Interface dedicated to secure channel objects.
 */
public interface SecureChannelProvider {

    /**
     * Returns credentials used for authorization.
     * @return object that can be converted to protocol settings.
     */
    ProtocolConfig getCredentials()
        throws ConnectionException;

    /**
     * Unlike getCredentials, the codec and transport getters declare no checked exception.
     */
    PipelineStage getCodec();

    Connector getTransport();
}
