/*
 * A single no-argument, void callback that implementers supply as onDetach.
 */
package channel;

public interface Detachable {
  void onDetach();
}
