package app.injection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide entries kept outside any component container; ComponentInfo appends them to its
 * summary.
 */
public final class Settings2 {

    private static final Settings2 INSTANCE = new Settings2();

    private final Set<ComponentEntry> entries = new HashSet<>();

    private Settings2() {
    }

    public static Settings2 getInstance() {
        return INSTANCE;
    }

    /**
     * A copy, so a caller iterating it is not disturbed by a later change.
     */
    public synchronized Set<ComponentEntry> getEntries() {
        return Collections.unmodifiableSet(new HashSet<>(entries));
    }

}
