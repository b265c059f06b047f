package device;

/**
 * Interface represents facet that has changeable state that can be toggled through lock instructions.
 * That piece of state usually consists of a boolean flag that decides if given setting is on or off.
 */
public interface Settings2 {

    interface SettingsBuilder {
        Settings2 build();

        /**
         * Returns the builder so that calls can chain before build().
         */
        SettingsBuilder setEnabled(boolean b);
    }

}
