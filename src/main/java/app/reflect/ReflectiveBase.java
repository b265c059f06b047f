package app.reflect;

import app.error4.PropertyValueException;
import app.util.ArrayEquality;
import app.util.HashCodes;

import java.lang.reflect.Field;

/**
 * Gives subclasses equals, hashCode and toString computed over every instance field that
 * FieldCache finds. Subclasses change per-value behaviour only through the three protected hooks.
 */
public abstract class ReflectiveBase {

    /**
     * Compares two field values. Used in the reflection-based equals() method.
     */
    protected boolean valuesEqual(Object thisValue, Object otherValue) {
        return ArrayEquality.arrayElementsEqual(thisValue, otherValue);
    }

    /**
     * Combines a hash with a field value. Used in the reflection-based hashCode() method.
     */
    protected int combineHash(int hash, Object value) {
        return HashCodes.combineShallowHash(hash, value);
    }

    /**
     * Appends the string representation of a field value. Used in the reflection-based toString() method.
     */
    protected void appendValue(StringBuilder sb, Object value) {
        sb.append(value);
    }

    /**
     * Returns true if another object of the same class has the same instance field values as this one.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Requires the exact class, not instanceof, so a subclass never equals its parent and
        // equals stays symmetric.
        if (!getClass().equals(other.getClass())) {
            return false;
        }
        try {
            for (Field field : FieldCache.getInstanceFields(getClass())) {
                try {
                    Object iv = field.get(this);
                    Object ov = field.get(other);

                    // Recursive call detection
                    if ((iv == this) && (ov == other) || (iv == other) && (ov == this)) {
                        continue;
                    }
                    if (!valuesEqual(iv, ov)) {
                        return
                                false;
                    }
                }
                catch (Exception e) {
                    // Reflective failures are reported with the field name attached.
                    throw new PropertyValueException(field.getName(), e);
                }
            }
            return true;
        }
        catch (PropertyValueException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw new IllegalStateException("internal error in equals()", e);
        }
    }

    /**
     * Returns a hashcode combined over this object's instance field values.
     */
    @Override
    public int hashCode() {
        try {
            // Starts at 1, so a class with no instance fields hashes to 1.
            int hash = 1;
            for (Field field : FieldCache.getInstanceFields(getClass())) {
                try {
                    hash = combineHash(hash, field.get(this));
                }
                catch (Exception e) {
                    throw new PropertyValueException(field.getName(), e);
                }
            }
            return hash;
        }
        catch (PropertyValueException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw new IllegalStateException("internal error in hashCode()", e);
        }
    }

    /**
     * Returns a string of the class name and the instance field names and values of this instance.
     */
    @Override
    public String toString() {
        // Output looks like [class=Point,x=1,y=2], with fields in FieldCache order.
        StringBuilder sb = new StringBuilder("[");
        sb.append("class").append("=").append(getClass().getSimpleName());
        try {
            for (Field field : FieldCache.getInstanceFields(getClass())) {
                try {
                    Object value = field.get(this);
                    sb.append(",").append(field.getName()).append("=");
                    appendValue(sb, value);
                }
                catch (Exception e) {
                    throw new PropertyValueException(field.getName(), e);
                }
            }
            return sb.append("]").toString();
        }
        catch (PropertyValueException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw new IllegalStateException("internal error in toString()", e);
        }
    }
}
