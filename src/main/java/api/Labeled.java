/*
 * Exposes a title string and a subtitle string for a labeled item.
 */
package api;

public interface Labeled {

  String getTitle();
  String getSubtitle();
}
