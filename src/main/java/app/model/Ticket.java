/*
 * Immutable record of an UnsignedInt32 header, an Identifier, a Version, an optional date and an
 * active flag. Header, identifier and version are required, and the constructor rejects null for
 * each. The date may be null.
 */
package app.model;

import app.reflect.ReflectiveBase;
import app.numeric.UnsignedInt32;
import java.util.Date;

public final class Ticket extends ReflectiveBase {

    private final UnsignedInt32 header;
    private final Identifier identifier;
    private final Version version;
    private final Date date;
    private final boolean active;

    public Ticket(UnsignedInt32 header, Identifier name, Version version, Date date, boolean active) {

        if (header == null)
            throw new IllegalArgumentException("'null' argument");

        if (name == null)
            throw new IllegalArgumentException("'null' argument");

        if (version == null)
            throw new IllegalArgumentException("'null' argument");

        this.header = header;
        this.identifier = name;
        this.version = version;
        // Date is mutable, so the ticket keeps its own clone, and later changes to the caller's
        // Date do not reach it.
        this.date = date != null ? (Date) date.clone() : null;
        this.active = active;
    }

    public final Date getDate() {
        // Handing out a clone stops callers from changing the stored date through the returned
        // object.
        return date != null ? (Date) date.clone() : null;
    }

    public final UnsignedInt32 getHeader() {
        return header;
    }

    public final Identifier getIdentifier() {
        return identifier;
    }

    public final Version getVersion() {
        return version;
    }

    public final boolean isActive() {

        return active;
    }

}
