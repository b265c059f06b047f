package mutation;

import androidx.annotation.Nullable;

import model.ServerTimestamps;

import time.Timestamp;

import values.Value;

/** Transforms a value into a server-generated timestamp. */
public class ServerTimestampOperation implements TransformOperation {
  /**
   * There is one shared, stateless instance. The private constructor leaves getInstance as the
   * only way to obtain it.
   */
  private static final ServerTimestampOperation INSTANCE = new ServerTimestampOperation();

  private ServerTimestampOperation() {
  }

  public static ServerTimestampOperation getInstance() {
    return INSTANCE;
  }

  @Override
  public Value applyToLocalView(@Nullable Value previousValue, Timestamp localWriteTime) {
    // The local view holds a placeholder derived from the local write time and the previous value
    // until the server answers.
    return ServerTimestamps.generateLocalValue(localWriteTime, previousValue);
  }

  @Nullable
  @Override
  public Value computeBaseValue(@Nullable Value previousValue) {
    // The server timestamps operation does not rely on the previous state.
    return null;
  }

  @Override
  public Value applyToRemoteDocument(@Nullable Value previousValue, Value transformResult) {
    // The server's result replaces the field outright, and the previous value is ignored.
    return transformResult;
  }
}
