package model;

import time.Timestamp;

/**
 * Stands in for Firestore's model.MutableDocument: a document whose existence, version, data and
 * write state change as mutations are applied to it.
 */
public final class MutableDocument {
  private enum DocumentType { INVALID, FOUND_DOCUMENT, UNKNOWN_DOCUMENT }

  private enum DocumentState { SYNCED, HAS_LOCAL_MUTATIONS, HAS_COMMITTED_MUTATIONS }

  private final DocumentKey key;
  private DocumentType documentType = DocumentType.INVALID;
  private Timestamp version;
  private ObjectValue data = new ObjectValue();
  private DocumentState documentState = DocumentState.SYNCED;

  private MutableDocument(DocumentKey key) {
    this.key = key;
  }

  /** A document not known yet: not found, without version or data. */
  public static MutableDocument newInvalidDocument(DocumentKey key) {
    if (key == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    return new MutableDocument(key);
  }

  public DocumentKey getKey() {
    return key;
  }

  public Timestamp getVersion() {
    return version;
  }

  /** The live data: changes to it change the document. */
  public ObjectValue getData() {
    return data;
  }

  public boolean isFoundDocument() {
    return documentType == DocumentType.FOUND_DOCUMENT;
  }

  public MutableDocument setFoundDocument(Timestamp version, ObjectValue value) {
    this.version = version;
    this.documentType = DocumentType.FOUND_DOCUMENT;
    this.data = value;
    this.documentState = DocumentState.SYNCED;
    return this;
  }

  /** The backend acknowledged a write whose result is not known, so the data is dropped. */
  public MutableDocument setUnknownDocument(Timestamp version) {
    this.version = version;
    this.documentType = DocumentType.UNKNOWN_DOCUMENT;
    this.data = new ObjectValue();
    this.documentState = DocumentState.HAS_COMMITTED_MUTATIONS;
    return this;
  }

  public MutableDocument setHasLocalMutations() {
    this.documentState = DocumentState.HAS_LOCAL_MUTATIONS;
    return this;
  }

  public MutableDocument setHasCommittedMutations() {
    this.documentState = DocumentState.HAS_COMMITTED_MUTATIONS;
    return this;
  }

  @Override
  public String toString() {
    return "Document{key=" + key + ", version=" + version + ", type=" + documentType
        + ", documentState=" + documentState + ", value=" + data + "}";
  }
}
