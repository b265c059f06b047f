/*
 * Describes a named binary payload, given as a name and its raw bytes.
 */
package api;

public interface Blob {

  String getName();
  byte[] getBytes();
}
