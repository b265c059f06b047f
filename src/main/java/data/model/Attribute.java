/*
 * An immutable name and value pair. It can only be created through AttributeBuilder, because the
 * constructor is private.
 */
package data.model;

import app.reflect.ReflectiveBase;

/**
 * Represents a <i>key-value</i> attribute.
 */
public final class Attribute extends ReflectiveBase {

    // The fields
    private final String name;
    private final Token  value;


    private Attribute(String name, Token value) {
        super();

        // Check the arguments
        if (name == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Set the fields
        this.name   = name;
        // The value may be null; hasValue() reports whether one was set.
        this.value  = value;
    }

    public final String getName() {
        return this.name;
    }
    public final Token getValue() {
        return this.value;
    }

    public final boolean hasValue() {
        return this.value != null;
    }

    /**
     * A builder for an instance of 'attribute' data model object.
     */
    public static final class AttributeBuilder {

        /**
         * The name starts empty, so calling build() without setName gives an attribute with an
         * empty name.
         */
        private String name  = "";/*NON-NLS*/
        private Token  value = null;

        public final Attribute build() {
            return new Attribute(this.name, this.value);
        }

        public final AttributeBuilder setName(String name) {
            // A null name becomes an empty string and any other name is trimmed, so the
            // constructor's null check is never reached through this builder.
            this.name = (name != null ? name.trim() : "" );
            return this;
        }
        public final AttributeBuilder setValue(Token value) {
            this.value = value;
            return this;
        }
    }
}
