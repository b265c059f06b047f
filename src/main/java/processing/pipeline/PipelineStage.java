package processing.pipeline;

import app.errors.ProtocolRuntimeException;
import context.ContextEngine;
import net.valsarex.Session;

/**
 * Provides access to a data-exchange pipeline stage.
 */
public interface PipelineStage {

    /**
     * Obtains a corresponding 'transform' for the given 'session' and 'context'
     * instances.
     *
     * @param context the context engine to use when creating a data-exchange pipeline stage.
     * @param session the transfer session data.
     * @return a 'transform' for the given arguments.
     * @throws ProtocolRuntimeException on abnormal conditions.
     */
    PipelineTransform execute(ContextEngine context, Session session) throws ProtocolRuntimeException;
}
