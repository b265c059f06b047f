/*
 * Enumerates four features: face detection, smart reply, translate and entity extraction.
 */
package features;

public enum Feature {
  FACE_DETECTION,
  SMART_REPLY,
  TRANSLATE,
  ENTITY_EXTRACTION
}
