package time;

/**
 * Stands in for Firestore's com.google.firebase.Timestamp: a point in time as seconds and
 * nanoseconds since the epoch, ordered by time.
 */
public final class Timestamp implements Comparable<Timestamp> {
  private final long seconds;
  private final int nanoseconds;

  public Timestamp(long seconds, int nanoseconds) {
    if (nanoseconds < 0 || nanoseconds >= 1_000_000_000) {
      throw new IllegalArgumentException("nanoseconds out of range: " + nanoseconds);
    }
    this.seconds = seconds;
    this.nanoseconds = nanoseconds;
  }

  public long getSeconds() {
    return seconds;
  }

  public int getNanoseconds() {
    return nanoseconds;
  }

  @Override
  public int compareTo(Timestamp other) {
    if (seconds != other.seconds) {
      return Long.compare(seconds, other.seconds);
    }
    return Integer.compare(nanoseconds, other.nanoseconds);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Timestamp && compareTo((Timestamp) o) == 0;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(seconds) * 31 + nanoseconds;
  }

  @Override
  public String toString() {
    return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
  }
}
