/*
 * Represents a mutation that carries only a key and a precondition. Both apply methods throw an
 * Assert error, so an instance can be compared, hashed and printed but never applied to a
 * document. Equality and hash code use only the base state, through isBaseEqual and baseHashCode.
 */
package mutation;

import androidx.annotation.Nullable;

import model.DocumentKey;
import model.MutableDocument;

import util.Assert;

import time.Timestamp;

public final class VerifyMutation extends Mutation {
  public VerifyMutation(DocumentKey key, Precondition precondition) {
    super(key, precondition);
  }

  @Override
  public FieldMask applyToLocalView(
      MutableDocument document, @Nullable FieldMask previousMask, Timestamp localWriteTime) {
    // Any call fails at once, and the document is never read.
    throw Assert.newError("VerifyMutation should only be used in Transactions.");
  }

  @Override
  public void applyToRemoteDocument(MutableDocument document, MutationResult mutationResult) {
    throw Assert.newError("VerifyMutation should only be used in Transactions.");
  }

  @Override
  public FieldMask getMask() {
    // Verify mutations have no field mask.
    return null;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    VerifyMutation that = (VerifyMutation) o;
    return isBaseEqual(that);
  }

  @Override
  public int hashCode() {
    // Only the base state matters for equality.
    return baseHashCode();
  }

  @Override
  public String toString() {
    return "VerifyMutation{" + baseToString() + "}";
  }
}
