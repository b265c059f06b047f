/*
 * Throws IllegalStateException carrying String.valueOf of the message when the condition is false.
 */
package util.trace;

public final class Preconditions {

  public static void checkState(boolean condition, Object errorMessage) {
    if (!condition) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }
}
