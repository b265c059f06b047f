/*
 * Immutable triple of two Offset values around a String. The constructor checks first, second and
 * third in that order and throws IllegalArgumentException at the first null, so none of the
 * getters ever returns null.
 */
package app.transport.model;

import app.reflect.ReflectiveBase;

public final class Pair2 extends ReflectiveBase {

    private final Offset first;
    private final String second;
    private final Offset third;

    public Pair2(Offset first, String second, Offset third) {
        if (first == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (second == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (third == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Offset getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }

    public final Offset getThird() {
        return third;
    }
}
