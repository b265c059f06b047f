/*
 * Exposes an identity's label and whether it is marked private.
 */
package api;

public interface Identity {

  String getLabel();

  boolean isPrivate();
}
