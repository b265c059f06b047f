package mutation;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.DocumentKey;
import model.FieldPath;
import model.MutableDocument;

import time.Timestamp;

import util.Assert;

import values.Value;

/**
 * A write to one document: its key, the precondition the document must meet, and the field
 * transforms applied after the write's own data.
 */
public abstract class Mutation {
  private final DocumentKey key;
  private final Precondition precondition;
  private final List<FieldTransform> fieldTransforms;

  Mutation(DocumentKey key, Precondition precondition) {
    this(key, precondition, new ArrayList<FieldTransform>());
  }

  Mutation(DocumentKey key, Precondition precondition, List<FieldTransform> fieldTransforms) {
    this.key = key;
    this.precondition = precondition;
    this.fieldTransforms = fieldTransforms;
  }

  /**
   * Applies the mutation to the local view and returns the fields it changed, or null when it
   * replaced the whole document.
   */
  public abstract FieldMask applyToLocalView(
      MutableDocument document, @Nullable FieldMask previousMask, Timestamp localWriteTime);

  public abstract void applyToRemoteDocument(MutableDocument document, MutationResult mutationResult);

  @Nullable
  public abstract FieldMask getMask();

  public DocumentKey getKey() {
    return key;
  }

  public Precondition getPrecondition() {
    return precondition;
  }

  public List<FieldTransform> getFieldTransforms() {
    return fieldTransforms;
  }

  void verifyKeyMatches(MutableDocument document) {
    if (!document.getKey().equals(getKey())) {
      throw Assert.newError("Can only apply a mutation to a document with the same key");
    }
  }

  /** Each transform's local result, computed from the field's value in the document. */
  Map<FieldPath, Value> computeTransformBaseValues(Timestamp localWriteTime, MutableDocument document) {
    Map<FieldPath, Value> transformResults = new HashMap<>();
    for (FieldTransform fieldTransform : fieldTransforms) {
      Value previousValue = document.getData().get(fieldTransform.getFieldPath());
      transformResults.put(fieldTransform.getFieldPath(),
          fieldTransform.getOperation().applyToLocalView(previousValue, localWriteTime));
    }
    return transformResults;
  }

  /** The server returns one result per transform, in the order of the transforms. */
  Map<FieldPath, Value> extractTransformResults(MutableDocument document, List<Value> serverTransformResults) {
    if (fieldTransforms.size() != serverTransformResults.size()) {
      throw Assert.newError("server transform count (" + serverTransformResults.size()
          + ") should match field transform count (" + fieldTransforms.size() + ")");
    }
    Map<FieldPath, Value> transformResults = new HashMap<>();
    for (int i = 0; i < serverTransformResults.size(); i++) {
      FieldTransform fieldTransform = fieldTransforms.get(i);
      Value previousValue = document.getData().get(fieldTransform.getFieldPath());
      transformResults.put(fieldTransform.getFieldPath(),
          fieldTransform.getOperation().applyToRemoteDocument(previousValue, serverTransformResults.get(i)));
    }
    return transformResults;
  }

  boolean isBaseEqual(Mutation other) {
    return key.equals(other.key) && precondition.equals(other.precondition);
  }

  int baseHashCode() {
    return getKey().hashCode() * 31 + precondition.hashCode();
  }

  String baseToString() {
    return "key=" + key + ", precondition=" + precondition;
  }
}
