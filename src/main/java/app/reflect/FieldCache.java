/*
 * Collects and caches, per class, the instance fields found along its superclass chain and through
 * the interfaces it implements, and makes each one accessible. The list is built on the first
 * request for a class and stored unmodifiable in a concurrent map. Later calls return it from the
 * map.
 */
package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FieldCache {

    private static final Map<Class<?>, List<Field>> CACHE = new ConcurrentHashMap<Class<?>, List<Field>>();

    /**
     * Returns the non-static fields of the class, its superclasses and their interfaces, made accessible.
     */
    public static List<Field> getInstanceFields(Class<?> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Fields come in walk order: each class's own fields, then those from its interfaces, then
        // those of its superclass.
        if (!CACHE.containsKey(clazz)) {
            List<Field> fields = new ArrayList<Field>();
            Class<?> current = clazz;
            // The walk stops before Object, so Object's fields are never included.
            while (current != null && current != Object.class) {
                Field[] fromCur = current.getDeclaredFields();
                if (fromCur != null && fromCur.length != 0) {
                    for (Field field : fromCur) {
                        if (Modifier.isStatic(field.getModifiers())) {
                            continue;
                        }
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
                if (!current.isInterface()) {
                    Class<?>[] interfaces = current.getInterfaces();
                    for (Class<?> iface : interfaces) {
                        fields.addAll(getInstanceFields(iface));
                    }
                }
                current = current.getSuperclass();
            }
            CACHE.put(clazz, Collections.unmodifiableList(fields));
        }
        return CACHE.get(clazz);
    }
}
