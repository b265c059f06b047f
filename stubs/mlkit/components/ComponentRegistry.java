package components;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for ML Kit's MlKitContext: the process-wide holder of ML Kit's components. A
 * component is built from its no-argument constructor the first time it is asked for, and kept.
 */
public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build component " + type.getName(), e);
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
