/*
 * Wraps an SbtContext as a KeyedValue, passing the fixed string "SBT" with it.
 */
package app.sbt;

import keyedvalue.KeyedValue;

public final class SbtProvider extends KeyedValue<SbtContext> {
    public SbtProvider(SbtContext value) {
        super("SBT", value);
    }
}
