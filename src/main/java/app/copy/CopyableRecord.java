/*
 * Implements clone by creating an instance of the runtime subclass through its no-argument
 * constructor and letting copyStateFrom fill it in; any failure, including a subclass without a
 * usable constructor, becomes an IllegalStateException.
 */
package app.copy;

import app.reflect.StrictReflectiveBase;

public abstract class CopyableRecord extends StrictReflectiveBase
        implements Cloneable {

    @Override
    public final CopyableRecord clone() {
        try {
            final CopyableRecord clone = getClass().getDeclaredConstructor().newInstance();
            clone.copyStateFrom(this);
            return clone;
        } catch (Exception e) {
            throw new IllegalStateException("clone failed", e);
        }
    }

    protected abstract void copyStateFrom(CopyableRecord other);
}
