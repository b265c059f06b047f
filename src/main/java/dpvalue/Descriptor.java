/*
 * Immutable description of one keyed entry: a key, a group, flags, a required current value, and
 * an optional range, step value and picker list. Instances are created only through Builder. Its
 * build() checks the required fields and that every optional part present has the same Type2 as
 * the current value, then copies the fields into a fresh object. Because build() copies, one
 * Builder can be changed and built again without affecting descriptors it already produced.
 */
package dpvalue;

import app.device.Uint16;
import app.reflect.ReflectiveBase;

public class Descriptor extends ReflectiveBase {

    private Uint16 key;
    private Uint8 group;
    private Flags flags;

    private Value currentValue;
    private Range valueRange;
    private ValueList pickerValues;
    private Value stepValue;

    /**
     * The private constructor forces all creation through Builder, so every published instance has
     * passed the checks in build().
     */
    private Descriptor () {
    }

    public static final class Builder {

        /**
         * Scratch instance filled in by the setters. It is never handed out, because build()
         * copies from it.
         */
        private final Descriptor descriptor = new Descriptor();


        public Builder () {
        }

        /**
         * Copies every field by reference, so the builder starts as a copy of origin, and single
         * fields can then be overridden before build().
         */
        public Builder (Descriptor origin) {
            if (origin == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            descriptor.key = origin.key;
            descriptor.group = origin.group;
            descriptor.flags = origin.flags;

            descriptor.currentValue = origin.currentValue;
            descriptor.valueRange = origin.valueRange;
            descriptor.stepValue = origin.stepValue;
            descriptor.pickerValues = origin.pickerValues;
        }

        /**
         * The setters accept null, so all checks happen here. For example, with key, group and
         * flags set, a uint8 current value and a valueRange of a uint16 type, this throws
         * "'valueRange' type mismatch".
         */
        public final Descriptor build () {
            if (descriptor.key == null) {
                throw new IllegalStateException("'key' not set");
            }
            if (descriptor.group == null) {
                throw new IllegalStateException("'group' not set");
            }
            if (descriptor.flags == null) {
                throw new IllegalStateException("'flags' not set");
            }
            if (descriptor.currentValue == null) {
                throw new IllegalStateException("'currentValue' not set");
            }
            // Optional parts are checked only when present; leaving any of them null is valid and
            // skips its type check.
            if (
                    descriptor.pickerValues != null  &&
                            !descriptor.currentValue.getType()
                                    .equals(descriptor.pickerValues.getType())
                    ) {
                throw new IllegalStateException("'pickerValues' type mismatch");
            }
            if (descriptor.valueRange != null  &&
                    !descriptor.currentValue.getType().equals(descriptor.valueRange.getType())) {
                throw new IllegalStateException("'valueRange' type mismatch");
            }
            if (descriptor.stepValue != null  &&
                    !descriptor.currentValue.getType().equals(descriptor.stepValue.getType())) {
                throw new IllegalStateException("'stepValue' type mismatch");
            }
            // Building a new instance instead of returning the scratch one keeps later setter
            // calls from changing descriptors already built.
            Descriptor result = new Descriptor();

            result.key = descriptor.key;
            result.group = descriptor.group;
            result.flags = descriptor.flags;

            result.currentValue = descriptor.currentValue;
            result.valueRange = descriptor.valueRange;
            result.stepValue = descriptor.stepValue;
            result.pickerValues = descriptor.pickerValues;

            return result;
        }

        public final Builder currentValue (Value value) {
            descriptor.currentValue = value;
            return this;
        }

        public final Builder flags (Flags value) {
            descriptor.flags = value;
            return this;
        }

        public final Builder group (Uint8 value) {
            descriptor.group = value;
            return this;
        }

        public final Builder key (Uint16 value) {
            descriptor.key = value;
            return this;
        }

        public final Builder pickerValues (ValueList value) {
            descriptor.pickerValues = value;
            return this;
        }

        public final Builder stepValue (Value value) {
            descriptor.stepValue = value;
            return this;
        }

        public final Builder valueRange (Range value) {
            descriptor.valueRange = value;
            return this;
        }

    }   //Builder


    public final Value getCurrentValue () {
        return currentValue;
    }

    /**
     * The getters for the optional parts return null when a part is absent, so callers test with
     * these methods first.
     */
    public final boolean hasPickerValues () {
        return (pickerValues != null);
    }

    public final boolean hasStepValue () {
        return (stepValue != null);
    }

    public final boolean hasValueRange () {
        return (valueRange != null);
    }

    public final Flags getFlags () {
        return flags;
    }

    public final Uint8 getGroup () {
        return group;
    }

    public final Uint16 getKey () {
        return key;
    }

    public final ValueList getPickerValues () {
        return pickerValues;
    }

    public final Value getStepValue () {
        return stepValue;
    }

    public final Range getValueRange () {
        return valueRange;
    }

}   //Descriptor
