/*
 * Pairs a fixed value with a tag that grows on each read, starting at 1.
 */
package app.sequence;

import session3.Connection;

import secure.tagged.TaggedValue;

public final class SequencedValue implements TaggedValue {

    public SequencedValue(Connection connection, Object value) {

      if (connection == null) {
         throw new IllegalArgumentException("'null' argument");
      }

      this.value = value;
    }

    @Override
    public final int getTag() {
        // Post-increment returns the current count and then advances it, so successive calls give
        // 1, 2, 3 and so on.
        return this.counter++;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    private int counter = 1;
    private final Object value;
}
