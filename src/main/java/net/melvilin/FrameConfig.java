/*
 * Holds no state; its constructor only rejects a null clock.
 */
package net.melvilin;

import timing.Clock;

public final class FrameConfig {

    public FrameConfig(Clock clock) {
        if (clock == null)
            throw new IllegalArgumentException("'null' argument");
    }
}
