package sdk;

import android.content.Context;

/**
 * What SdkFactory needs from its host: the context, where the identity is kept and which key
 * type a new identity gets. The app builds it from a context alone, so the rest are fixed:
 * no backup file, the default user id subtype.
 */
public final class SdkConfig {

    private final Context context;

    private final boolean backupEnabled;

    private final String preferencesName;

    private final String backupDirectory;

    private final boolean keyType;

    private SdkConfig(Builder builder) {
        this.context = builder.context;
        this.backupEnabled = false;
        this.preferencesName = "argo_sdk";
        this.backupDirectory = null;
        this.keyType = false;
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isBackupEnabled() {
        return this.backupEnabled;
    }

    public String getPreferencesName() {
        return this.preferencesName;
    }

    public String getBackupDirectory() {
        return this.backupDirectory;
    }

    /**
     * Passed to IdentityManager: true selects the alternate user id subtype.
     */
    public boolean getKeyType() {
        return this.keyType;
    }

    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // The SDK outlives the activity or receiver that builds it.
            this.context = context.getApplicationContext();
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
