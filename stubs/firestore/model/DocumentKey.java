package model;

/**
 * Stands in for Firestore's model.DocumentKey: the slash-separated path that identifies a
 * document, e.g. "rooms/eros".
 */
public final class DocumentKey {
  private final String path;

  private DocumentKey(String path) {
    this.path = path;
  }

  public static DocumentKey fromPathString(String path) {
    if (path == null || path.isEmpty()) {
      throw new IllegalArgumentException("'null' argument");
    }
    return new DocumentKey(path);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DocumentKey && path.equals(((DocumentKey) o).path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return path;
  }
}
