/*
 * Replaces a document's entire data with its stored value plus field transform results, instead of
 * merging into the existing data. Locally it keeps the document's version and marks local
 * mutations. From the server it takes the acknowledged version and marks the write committed.
 */
package mutation;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.DocumentKey;
import model.FieldPath;
import model.MutableDocument;
import model.ObjectValue;

import time.Timestamp;

import values.Value;

public final class SetMutation extends Mutation {
  private final ObjectValue value;

  public SetMutation(DocumentKey key, ObjectValue value, Precondition precondition) {
    this(key, value, precondition, new ArrayList());
  }

  public SetMutation(
      DocumentKey key,
      ObjectValue value,
      Precondition precondition,
      List<FieldTransform> fieldTransforms) {
    super(key, precondition, fieldTransforms);
    this.value = value;
  }

  @Override
  public FieldMask applyToLocalView(
      MutableDocument document, @Nullable FieldMask previousMask, Timestamp localWriteTime) {
    verifyKeyMatches(document);
    if (!getPrecondition().isValidFor(document)) {
      // A failed precondition returns the caller's mask unchanged and leaves the document as it
      // was.
      return previousMask;
    }
    Map<FieldPath, Value> transformResults = computeTransformBaseValues(localWriteTime, document);
    // Transform results go into value.clone() rather than into value, which equals() and
    // hashCode() still read.
    ObjectValue newData = value.clone();
    newData.setAll(transformResults);
    document
        .setFoundDocument(document.getVersion(), newData)
        .setHasLocalMutations();
    // After a successful local set the returned mask is null, whatever previousMask was.
    return null;
  }

  @Override
  public void applyToRemoteDocument(MutableDocument document, MutationResult mutationResult) {
    verifyKeyMatches(document);
    // The precondition is not checked when applying a remote result.
    ObjectValue newData = value.clone();
    // Transform results here come from the server's MutationResult, not from
    // computeTransformBaseValues as in the local path.
    Map<FieldPath, Value> transformResults =
        extractTransformResults(document, mutationResult.getTransformResults());
    newData.setAll(transformResults);
    document
        .setFoundDocument(mutationResult.getVersion(), newData)
        .setHasCommittedMutations();
  }

  @Nullable
  @Override
  public FieldMask getMask() {
    // Set mutations carry no field mask.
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

    SetMutation that = (SetMutation) o;
    return isBaseEqual(that) && value.equals(that.value)
        && getFieldTransforms().equals(that.getFieldTransforms());
  }

  @Override
  public int hashCode() {
    return baseHashCode() * 31 + value.hashCode();
  }

  public ObjectValue getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "SetMutation{" + baseToString() + ", value=" + value + "}";
  }
}
