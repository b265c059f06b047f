package app.config;

import registry.ComponentRegistry;

import logging.Logger;
import logging.LoggerFactory;

/**
 * Holds the component registry given at construction; the field is final, so it is never replaced.
 */
public final class ConfigHolder {
    private final ComponentRegistry config;
    private final Logger logger = LoggerFactory.getLogger("common");

    public ConfigHolder(ComponentRegistry config) {
        this.config = config;
    }

}
