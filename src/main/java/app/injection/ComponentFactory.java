/*
 * Builds Firebase components that each contribute one ComponentEntry to a shared set. An entry
 * either has a fixed name and version or has a version computed by a Resolver from the Context at
 * creation time.
 */
package app.injection;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class ComponentFactory {

    public static Component<?> ofNameAndVersion(String name, String version) {
        return Component.intoSet(ComponentEntry.create(name, version), ComponentEntry.class);
    }

    public static Component<?> createWithContext(String name, Resolver<Context> resolver) {
        // Declaring Context as a required dependency makes the container supply it before the
        // factory runs.
        return Component.intoSetBuilder(ComponentEntry.class)
                .add(Dependency.required(Context.class))
                .factory(context -> buildComponent(name, resolver, context))
                .build();
    }

    private static ComponentEntry buildComponent(String name, Resolver resolver, ComponentContainer context) {
        return ComponentEntry.create(name, resolver.resolve(context.get(Context.class)));
    }

    public interface Resolver<T> {
        String resolve(T context);
    }

}
