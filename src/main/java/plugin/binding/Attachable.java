package plugin.binding;

/**
 * This is a generic callback interface for a component to which a
 * {@link PluginLifecycle} can be attached.
 *
 */
public interface Attachable {
    /**
     * This is called when a plugin is attached to this component.
     *
     * @param lifecycle     the plugin being attached
     */
    void onAttachPlugin(final PluginLifecycle lifecycle);
}
