package plugin.binding;

import android.content.Context;

import channel.BinaryMessenger;

import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.TextureRegistry;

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
        private final BinaryMessenger binaryMessenger;
        private final TextureRegistry textureRegistry;
        private final PlatformViewRegistry platformViewRegistry;
        private final Listener listener;
        private final io.flutter.embedding.engine.FlutterEngine engine;
        private final io.flutter.embedding.engine.FlutterEngineGroup engineGroup;

            /**
             * The argument order differs from the field order: engine comes second and
             * engineGroup last. Check positions when adding arguments.
             */
            public Binding(Context context, io.flutter.embedding.engine.FlutterEngine engine, BinaryMessenger binaryMessenger, TextureRegistry textureRegistry, PlatformViewRegistry platformViewRegistry, Listener listener, io.flutter.embedding.engine.FlutterEngineGroup engineGroup) {
                this.context = context;
                this.engine = engine;
                this.binaryMessenger = binaryMessenger;
                this.textureRegistry = textureRegistry;
                this.platformViewRegistry = platformViewRegistry;
                this.listener = listener;
                this.engineGroup = engineGroup;
            }

            public Context getContext() {
                return context;
            }

            /**
             * Returns the BinaryMessenger, which is the third constructor argument.
             */
            public BinaryMessenger getBinaryMessenger() {
                return binaryMessenger;
            }

            /**
             * Returns the TextureRegistry, which is the fourth constructor argument.
             */
            public TextureRegistry getTextureRegistry() {
                return textureRegistry;
            }

    }
}
