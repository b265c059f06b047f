/*
 * Opens and closes sync and async trace sections through androidx Trace, shortening each name
 * first.
 */
package util.trace;

import androidx.tracing.Trace;

/**
 * Forwards section names to the tracer, cut to 124 characters plus "..." when longer.
 */
public final class LogUtil {

  public static void logInfo(String msg) {
    Trace.beginSection(truncate(msg));
  }

  public static void logWarning(String msg, int maxlen) {
    Trace.beginAsyncSection(truncate(msg), maxlen);
  }

  public static void logError(String msg, int maxlen) {
    Trace.endAsyncSection(truncate(msg), maxlen);
  }

  public static void flush() {
    Trace.endSection();
  }

  private static String truncate(String s) {
    // A name of 124 or more characters becomes its first 124 plus "...", so 127 in all; shorter
    // names pass unchanged.
    if (s.length() >= (128 - 4)) {
      return s.substring(0, (128 - 4)) + "...";
    }
    return s;
  }
}
