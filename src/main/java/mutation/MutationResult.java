package mutation;

import java.util.List;

import time.Timestamp;

import values.Value;

/**
 * The server's answer to one mutation: the version the write was committed at and one result
 * per field transform.
 */
public final class MutationResult {
  private final Timestamp version;
  private final List<Value> transformResults;

  public MutationResult(Timestamp version, List<Value> transformResults) {
    this.version = version;
    this.transformResults = transformResults;
  }

  public Timestamp getVersion() {
    return version;
  }

  public List<Value> getTransformResults() {
    return transformResults;
  }
}
