/*
 * Indexes model handlers by RemoteModel subclass, filled once in the constructor from a set of
 * Entry pairs.
 */
package app.model2;

import handlers.ModelHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModelRegistry
{
    private final Map<Class<? extends RemoteModel>,ModelHandler<Object>> handlers = new HashMap<>();

    public ModelRegistry(final Set<Entry> handlers)
    {
        // Entries with the same model class overwrite one another, and the Set's iteration order
        // decides which handler is kept.
        for (Entry entry : handlers)
        {
            this.handlers.put(entry.getModelClass(), entry.getHandler());
        }
    }

    public static class Entry
    {
        private final Class<? extends RemoteModel> modelClass;

        private final ModelHandler<Object> handler;

        /**
         * The type parameter only ties the Class argument to a RemoteModel subtype; the handler is
         * stored as ModelHandler<Object> either way.
         */
        public <RemoteT extends RemoteModel> Entry(final Class<RemoteT> modelClass, final ModelHandler<Object> handler)
        {
            this.modelClass = modelClass;
            this.handler = handler;
        }

        final Class<? extends RemoteModel> getModelClass()
        {
            return modelClass;
        }

        final ModelHandler<Object> getHandler()
        {
            return handler;
        }
    }
}
