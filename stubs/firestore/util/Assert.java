package util;

/**
 * Stands in for Firestore's util.Assert: internal assertion failures are Errors, never checked.
 */
public final class Assert {
  private Assert() {
  }

  /** Returns the error for the caller to throw, so the compiler sees the branch end. */
  public static AssertionError newError(String message) {
    return new AssertionError("INTERNAL ASSERTION FAILED: " + message);
  }
}
