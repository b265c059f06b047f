/*
 * Looks up a Blob by name; Session hands one out through getResolver().
 */
package api;

public interface ProfileProvider {

  Blob lookup(String name);
}
