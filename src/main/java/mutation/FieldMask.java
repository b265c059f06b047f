package mutation;

import java.util.Set;

import model.FieldPath;

/**
 * The set of field paths a mutation writes; other fields of the document are left alone.
 */
public final class FieldMask {
  private final Set<FieldPath> fields;

  private FieldMask(Set<FieldPath> fields) {
    this.fields = fields;
  }

  public static FieldMask fromSet(Set<FieldPath> mask) {
    return new FieldMask(mask);
  }

  public Set<FieldPath> getFields() {
    return fields;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FieldMask && fields.equals(((FieldMask) o).fields);
  }

  @Override
  public int hashCode() {
    return fields.hashCode();
  }

  @Override
  public String toString() {
    return "FieldMask{mask=" + fields + "}";
  }
}
