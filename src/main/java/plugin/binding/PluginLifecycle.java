package plugin.binding;

import android.content.Context;

import channel.BinaryMessenger;

import io.flutter.plugin.platform.g_2;
import io.flutter.view.d_2;

/**
 * This interface lets a plugin respond to being attached to and detached from its host.
 */
public interface PluginLifecycle {
    /**
     * Called when the plugin is attached; the binding gives access to the host's resources.
     */
    void onAttach(Binding binding);

    /**
     * Called when the plugin is detached from the host described by the binding.
     */
    void onDetach(Binding binding);

    /**
     * Handed to plugins as part of a {@link Binding}.
     */
    interface Listener {
    }

    /**
     * Holds the host references given to a plugin. Every field is final and set once in the
     * constructor. None are checked for null.
     */
    class Binding {
        private  final Context context;
        private final BinaryMessenger platformViews;
        private final d_2 messenger;
        private final g_2 registry;
        private final Listener listener;
        private final io.flutter.embedding.engine.FlutterEngine engine;
        private final io.flutter.embedding.engine.d_2 dartExecutor;

            /**
             * The argument order differs from the field order: engine comes second and
             * dartExecutor last. Check positions when adding arguments.
             */
            public Binding(Context context, io.flutter.embedding.engine.FlutterEngine engine, BinaryMessenger platformViews, d_2 messenger, g_2 registry, Listener listener, io.flutter.embedding.engine.d_2 dartExecutor) {
                this.context = context;
                this.engine = engine;
                this.platformViews = platformViews;
                this.messenger = messenger;
                this.registry = registry;
                this.listener = listener;
                this.dartExecutor = dartExecutor;
            }

            public Context getContext() {
                return context;
            }

            /**
             * Returns the BinaryMessenger, which is the third constructor argument.
             */
            public BinaryMessenger getPlatformViews() {
                return platformViews;
            }

            /**
             * Returns the d_2 value, which is the fourth constructor argument.
             */
            public d_2 getMessenger() {
                return messenger;
            }

    }
}
