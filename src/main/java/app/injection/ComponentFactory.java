package app.injection;

import android.content.Context;

import x2.c_2;
import x2.e_2;
import x2.s_2;

public class ComponentFactory {

    /**
     * Registers a fixed entry with the given name and version.
     */
    public static c_2<?> ofNameAndVersion(String name, String version) {
        return c_2.l(ComponentEntry.create(name, version), ComponentEntry.class);
    }

    /**
     * The version is resolved from the Context only when the entry is built.
     */
    public static c_2<?> createWithContext(String name, Resolver<Context> resolver) {
        return c_2.m(ComponentEntry.class)
                .b(s_2.j(Context.class))
                .e(context -> buildComponent(name, resolver, context))
                .c();
    }

    private static ComponentEntry buildComponent(String name, Resolver resolver, e_2 context) {
        return ComponentEntry.create(name, resolver.resolve(context.a(Context.class)));
    }

    public interface Resolver<T> {
        String resolve(T context);
    }

}
