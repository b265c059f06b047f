/*
 * Combines every ComponentEntry registered in the Firebase container, plus any entries in
 * Settings2, into one space-separated "name/version" summary.
 */
package app.injection;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class ComponentInfo implements Component {

    private final String summary;
    private final Settings2 settings;

    /**
     * The container entries are formatted once here, while Settings2 entries are read again on
     * each getSummary call.
     */
    ComponentInfo(Set<ComponentEntry> entries, Settings2 settings) {
        this.summary = describe(entries);
        this.settings = settings;
    }

    @Override
    public String getSummary() {
        // Settings2 entries, when present, are appended after a single space.
        if (settings.getEntries().isEmpty()) {
            return summary;
        }
        return summary + " " + describe(settings.getEntries());
    }

    public static com.google.firebase.components.Component<Component> descriptor() {
        return com.google.firebase.components.Component.builder(Component.class)
                .add(Dependency.setOf(ComponentEntry.class))
                .factory(context -> create(context))
                .build();
    }

    private static Component create(ComponentContainer context) {
        return new ComponentInfo(
                context.setOf(ComponentEntry.class),
                Settings2.getInstance());
    }

    /**
     * Entries a/1 and b/2 give "a/1 b/2", with no trailing space, in the set's iteration order; an
     * empty set gives "".
     */
    private static String describe(Set<ComponentEntry> entries) {
        StringBuilder builder = new StringBuilder();
        Iterator<ComponentEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            ComponentEntry entry = iterator.next();
            builder.append(entry.getName());
            builder.append('/');
            builder.append(entry.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

}
