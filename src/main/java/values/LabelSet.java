package values;

import app.util.Preconditions;

import codec.bytes.ByteString;

import app.reflect.StrictReflectiveBase;

/**
 * Immutable pair of a byte string and an array of strings.
 * <p>
 * Instances are thread-safe and immutable, and all invariants
 * should have been checked at construction time.
 */
public final class LabelSet extends StrictReflectiveBase {

    /**
     * Class variables.
     */
    private final ByteString category;
    /**
     * Cloned on the way in and out, so callers cannot change the array held here; the category is
     * stored as given.
     */
    private final String[] names;

    /**
     * Constructor.
     */
    public LabelSet(ByteString category, String[] names) {
        // Both arguments must be non-null; null entries inside names are not checked.
        if (category == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        Preconditions.checkNotNull(names);
        this.category = category;
        this.names = names.clone();
    }

    public final String[] getNames() {
        return names.clone();
    }

    public final ByteString getCategory() {
        return category;
    }

}
