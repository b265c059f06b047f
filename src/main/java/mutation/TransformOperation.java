package mutation;

import androidx.annotation.Nullable;

import time.Timestamp;

import values.Value;

/**
 * A transform operation applied to a single field value.
 */
public interface TransformOperation {

  /**
   * Computes the local transform result against the provided `previousValue`, optionally using the
   * provided localWriteTime.
   */
  Value applyToLocalView(@Nullable Value previousValue, Timestamp localWriteTime);

  /**
   * Computes the base value of the transform from the previous value; may return null.
   */
  @Nullable
  Value computeBaseValue(@Nullable Value previousValue);

  /**
   * Computes a final transform result after the transform has been acknowledged by the server,
   * potentially using the server-provided transformResult.
   */
  Value applyToRemoteDocument(@Nullable Value previousValue, Value transformResult);
}
