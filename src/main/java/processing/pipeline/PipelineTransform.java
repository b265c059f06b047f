package processing.pipeline;

import codec.bytes.ByteString;
import codec.errors.CodecException;
import codec.errors.ValidationException;

/**
 * Provides 'transform' access to a data-exchange pipeline stage.
 */
public interface PipelineTransform {

    /**
     * Transforms the given 'buffer' using the given 'length' argument.
     *
     * @param buffer the argument value to transform.
     * @param length the length argument.
     * @return a binary result of the 'transform' execution.
     * @throws ValidationException on inconsistent 'buffer' content passed as an
     * argument.
     * @throws CodecException on abnormal 'transform' execution conditions.
     */
    ByteString transform(ByteString buffer, int length) throws CodecException, ValidationException;
}
