package app.types;

import app.model.Identifier;
import app.model.Version;
import app.reflect.ReflectiveBase;

/**
 * Header of a CSR firmware image: what it is and which version, as parsed from the image's
 * firmware string.
 */
public final class Envelope extends ReflectiveBase {

    private final Identifier identifier;
    private final Version version;

    public Envelope(Identifier identifier, Version version) {
        if (identifier == null) throw new IllegalArgumentException("'null' argument");
        if (version == null) throw new IllegalArgumentException("'null' argument");
        this.identifier = identifier;
        this.version = version;
    }
}
