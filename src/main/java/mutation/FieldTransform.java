package mutation;

import model.FieldPath;

/**
 * A transform operation bound to the field it applies to.
 */
public final class FieldTransform {
  private final FieldPath fieldPath;
  private final TransformOperation operation;

  public FieldTransform(FieldPath fieldPath, TransformOperation operation) {
    this.fieldPath = fieldPath;
    this.operation = operation;
  }

  public FieldPath getFieldPath() {
    return fieldPath;
  }

  public TransformOperation getOperation() {
    return operation;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof FieldTransform)) {
      return false;
    }
    FieldTransform that = (FieldTransform) o;
    return fieldPath.equals(that.fieldPath) && operation.equals(that.operation);
  }

  @Override
  public int hashCode() {
    return fieldPath.hashCode() * 31 + operation.hashCode();
  }
}
