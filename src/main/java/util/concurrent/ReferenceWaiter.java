package util.concurrent;

import timing.Clock;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Blocks until another thread puts a value in the reference, the deadline passes or the active
 * flag clears. It then removes and returns whatever is there, which may be null.
 */
public final class ReferenceWaiter {

  public static <T> T awaitAndTake(AtomicReference<T> ref, int timeout, Clock clock, AtomicBoolean active) throws InterruptedException {

    if (ref == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (timeout < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    if (clock == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (active == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    long temout = timeout;
    // Fixed deadline: timeout 100 at clock 1000 gives 1100. A wakeup at 1040 leaves 60 for the
    // next wait.
    long timestamp = clock.now() + temout;

    T current;

    // Producers must notify on ref itself to wake this waiter before the deadline.
    synchronized (ref) {

      while(temout >= 0 && active.get()) {

        current = ref.get();

        if (current != null) {
          break;
        }

        // Object.wait(0) waits with no limit, so a zero timeout becomes 1 and the caller gets one
        // brief wait.
        if (temout == 0) {
          temout = 1;
        }

        ref.wait(temout);
        temout = timestamp - clock.now();
      }

      // Clears the reference while still holding the monitor, so the same value is never handed
      // out twice.
      return ref.getAndSet(null);
    }
  }
}
