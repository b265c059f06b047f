/*
 * Exposes a single title string, which Device uses for its network.
 */
package api;

public interface Named {

  String getTitle();
}
