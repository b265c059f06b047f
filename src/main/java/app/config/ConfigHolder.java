/*
 * Keeps the ComponentRegistry passed to the constructor, alongside a GmsLogger created with the
 * tag "common".
 */
package app.config;

import components.ComponentRegistry;

import com.google.android.gms.common.internal.GmsLogger;

public final class ConfigHolder {
    private final ComponentRegistry config;
    private final GmsLogger logger = new GmsLogger("common");

    public ConfigHolder(ComponentRegistry config) {
        this.config = config;
    }

}
