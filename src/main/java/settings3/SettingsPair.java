package settings3;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * A CSR frame: its header and its payload.
 */
public final class SettingsPair extends ReflectiveBase {

    private final Settings2 settings;
    private final ByteString credentials;

    public SettingsPair(Settings2 settings, ByteString credentials) {
        if (settings == null)
            throw new IllegalArgumentException("'null' argument");

        if (credentials == null)
            throw new IllegalArgumentException("'null' argument");

        this.settings = settings;
        this.credentials = credentials;
    }

    public final Settings2 getSettings() {
        return settings;
    }

    public final ByteString getCredentials() {
        return credentials;
    }
}
