package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for Firestore's model.FieldPath: the dotted path of a field inside a document, as
 * its segments.
 */
public final class FieldPath {
  /** The single-segment path that names the document's own id rather than a stored field. */
  private static final String DOCUMENT_ID = "__name__";

  private final List<String> segments;

  private FieldPath(List<String> segments) {
    this.segments = segments;
  }

  public static FieldPath fromSegments(List<String> segments) {
    if (segments == null || segments.isEmpty()) {
      throw new IllegalArgumentException("'null' argument");
    }
    return new FieldPath(Collections.unmodifiableList(new ArrayList<>(segments)));
  }

  public int length() {
    return segments.size();
  }

  public String getSegment(int index) {
    return segments.get(index);
  }

  public boolean isDocumentId() {
    return segments.size() == 1 && DOCUMENT_ID.equals(segments.get(0));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FieldPath && segments.equals(((FieldPath) o).segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return String.join(".", segments);
  }
}
