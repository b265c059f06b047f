/*
 * Applies a partial update to a document: only the paths in its field mask are written, taken from
 * its stored value, and field transform results are written on top. Both apply methods check the
 * key and then the precondition. They write into document.getData() rather than replacing it, so
 * fields outside the mask keep their existing values. The local path keeps the document's version,
 * while the remote path takes the version and transform results from the server's MutationResult.
 */
package mutation;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.DocumentKey;
import model.FieldPath;
import model.MutableDocument;
import model.ObjectValue;

import time.Timestamp;

import values.Value;

public final class PatchMutation extends Mutation {

  private final ObjectValue value;
  private final FieldMask mask;

  public PatchMutation(DocumentKey key, ObjectValue value, FieldMask mask, Precondition precondition) {
    this(key, value, mask, precondition, new ArrayList());
  }

  public PatchMutation(
      DocumentKey key,
      ObjectValue value,
      FieldMask mask,
      Precondition precondition,
      List<FieldTransform> fieldTransforms) {
    super(key, precondition, fieldTransforms);
    this.value = value;
    this.mask = mask;
  }

  /**
   * Returns the field paths of all field transforms.
   */
  private List<FieldPath> getKeys() {
    // Paths are collected in getFieldTransforms() order and are used only to widen the mask that
    // applyToLocalView returns.
    List<FieldPath> fullMaskPaths = new ArrayList<>();
    for (FieldTransform transform : getFieldTransforms()) {
      fullMaskPaths.add(transform.getFieldPath());
    }
    return fullMaskPaths;
  }

  /**
   * The write set comes from the mask, not from value: every masked path except the document-id
   * path maps to value.get(path). For example, with mask {a, b} and value {a: 1, c: 2}, the map
   * holds a and b, and c is never written.
   */
  private Map<FieldPath, Value> computeBaseValues() {
    Map<FieldPath, Value> baseObjectValues = new HashMap<>();
    for (FieldPath fieldPath : mask.getFields()) {
      if (!fieldPath.isDocumentId()) {
        baseObjectValues.put(fieldPath, value.get(fieldPath));
      }
    }
    return baseObjectValues;
  }

  @Override
  public FieldMask applyToLocalView(
      MutableDocument document, @Nullable FieldMask previousMask, Timestamp localWriteTime) {
    verifyKeyMatches(document);
    if (!getPrecondition().isValidFor(document)) {
      // A failed precondition leaves the document untouched and passes the caller's mask through
      // unchanged.
      return previousMask;
    }

    // Transform results are computed before any patch value is written and are written second, so
    // a path present in both maps is written last with the transform result.
    Map<FieldPath, Value> transformResults =
        computeTransformBaseValues(localWriteTime, document);
    Map<FieldPath, Value> baseObjectValues = computeBaseValues();

    ObjectValue newData = document.getData();
    newData.setAll(baseObjectValues);
    newData.setAll(transformResults);
    document
        .setFoundDocument(document.getVersion(), document.getData())
        .setHasLocalMutations();

    // A null incoming mask stays null. Otherwise the result is the union of the previous mask,
    // this mutation's mask and every transform path, so {x} plus mask {a} plus a transform on t
    // gives {x, a, t}.
    if (previousMask == null) {
      return null;
    }

    Set<FieldPath> maskedFields = new HashSet<>(previousMask.getFields());
    maskedFields.addAll(mask.getFields());
    maskedFields.addAll(getKeys());
    return FieldMask.fromSet(maskedFields);
  }

  @Override
  public void applyToRemoteDocument(MutableDocument document, MutationResult mutationResult) {
    verifyKeyMatches(document);
    if (!getPrecondition().isValidFor(document)) {
      // With a failed precondition the server result only marks the document unknown at the
      // acknowledged version, and no field data is written.
      document.setUnknownDocument(mutationResult.getVersion());
      return;
    }

    Map<FieldPath, Value> transformResults =
        extractTransformResults(document, mutationResult.getTransformResults());
    ObjectValue newData = document.getData();
    newData.setAll(computeBaseValues());
    newData.setAll(transformResults);
    document
        .setFoundDocument(mutationResult.getVersion(), document.getData())
        .setHasCommittedMutations();
  }

  @Nullable
  @Override
  public FieldMask getMask() {
    return mask;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PatchMutation that = (PatchMutation) o;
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
    return "PatchMutation{" + baseToString() + ", mask=" + mask + ", value=" + value + "}";
  }
}
