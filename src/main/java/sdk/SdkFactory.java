/*
 * Builds the SDK's object graph from an SdkConfig and returns it as an SdkManager. create first
 * gets the Bluetooth reader device and frame encoder from the shared BleClient. It then loads or
 * creates the signing identity and wires the session, command and scan components around that
 * reader and the identity's key pair. Firmware images and time-zone data fall back to no-op
 * implementations when their setup throws. Bluetooth, identity and other I/O failures are reported
 * as SdkException.
 */
package sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import app.AppComponent;
import app.ServiceRegistry;
import app.ble2.BleClient;
import app.codec6.Base64Decoder;
import app.convert2.TypeConverter;
import app.crypto2.CryptoException;
import app.crypto2.KeyInfo;
import app.crypto2.KeyMaterial;
import app.crypto2.Signer;
import app.device.command.CommandExecutor;
import app.device.command.DeviceSessionFactory;
import app.device.command.SecureChannelProvider;
import app.device.command.SessionFactory;
import app.device.command.SessionManager;
import app.firmware.ImageLoader;
import app.identity.IdentityManager;
import app.lock.model.Credential;
import app.lock.model.Provider;
import app.lookup.NameLookup;
import app.operation.OperationFactory;
import app.operation.OperationRunner;
import app.scan.bridge.ScanEngineFactory;
import app.secure.AesCipher;
import app.secure.BackupFile;
import app.secure.EncryptedPreferenceStore;
import app.store.KeyValueStore;
import app.store.StoreException;
import app.timezone.NullZoneSource;
import app.timezone.XmlZoneSource;
import app.wifi.ModelConverter;
import app.wifi.NetworkFactory;

import engine.Coordinator;

import errors.ChannelException;

import firmware.FirmwareRepository;
import firmware.NoFirmwareRepository;

import messages.Factory;

import reader.api.ReaderDevice;

import timing.MillisClock;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The central composition unit for the Argo SDK.
 */
public final class SdkFactory {

    /**
     * Creates a new instance of the SDK.
     * 
     * @param contextSource (non-null) The context provider to be used and consumed by the new SDK instance.
     * @return A new instance of the SDK.
     */
    public static SdkState create(SdkConfig contextSource) throws SdkException {

        // A null config fails fast with IllegalArgumentException, before any Bluetooth or storage
        // work.
        if (contextSource == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final Context context = contextSource.getContext();
        final ReaderDevice scanner;
        final Factory timeSource;
        try {
            // getInstance(context) is called before peekInstance() in this block. A
            // RuntimeException or ChannelException from either call is wrapped as the
            // Bluetooth-driver SdkException.
            scanner = BleClient.getInstance(context).getProvider().getDevice();
            timeSource = BleClient.peekInstance().getFrameFactory().getEncoder();
        } catch (RuntimeException | ChannelException e) {
            throw new SdkException("Failed to initialize BT driver", e);
        }
        try {
            final NameLookup zoneDatabase = createTimeZoneProvider(context);
            // The identity comes from encrypted preferences, from a backup file or from fresh
            // creation. Its key pair is used both by the secure channel provider and by the
            // operation factory below.
            Signer identitySource = loadOrCreateIdentity(contextSource);
            final ImageLoader fwFileManager = createFirmwareFileManager(context);
            final KeyMaterial identity = identitySource.getKeyMaterial();
            // One ServiceRegistry is shared: it supplies the type and protocol converters and is
            // also passed to the session factory and to AppComponent.
            final ServiceRegistry app = new ServiceRegistry();
            final Coordinator securityContext = new SecureChannelProvider(scanner, identity.getKeyPair());
            final SessionManager dataSource = new SessionManager(scanner);
            final DeviceSessionFactory baseComposer = new DeviceSessionFactory(
                    context, scanner, new MillisClock());
            final TypeConverter converter = app.getTypeConverter();
            final KeyInfo capabilities = identity.getInfo();
            // The identity's certificates and credential are converted into the Credential and
            // Provider that the command executor receives.
            final Credential auth = converter.fromWire(capabilities.getCertificates());
            final Provider registry = converter.toEntity(capabilities.getCredential());
            final SessionFactory baseSource = new SessionFactory(
                    capabilities, dataSource, baseComposer, securityContext, app, zoneDatabase,
                    fwFileManager);
            final CommandExecutor repository = new CommandExecutor(auth, registry, baseSource);
            final AppComponent settingsStore = new AppComponent(app);
            final ModelConverter firmwareSource = new ModelConverter();
            final NetworkFactory connectionSource = new NetworkFactory();
            final ScanEngineFactory baseScanner = new ScanEngineFactory(
                    app.getProtocolConverter(), securityContext.getTracer(), firmwareSource, timeSource);
            final OperationFactory operationFactory = new OperationFactory(
                    firmwareSource, identity.getKeyPair(), scanner);
            final OperationRunner queue = new OperationRunner(operationFactory);
            // Arguments are positional. The scan engine factory becomes the manager's scan-session
            // opener, the command executor serves device lists and fetches, the network factory is
            // the location store, and the operation runner serves location requests.
            return new SdkManager(
                    contextSource, settingsStore, scanner, baseScanner, repository,
                    connectionSource, queue);
        } catch (IOException | RuntimeException e) {
            // Any IOException or RuntimeException from the build steps in this block is wrapped
            // with the i/o-stack message.
            throw new SdkException("Failed to initialize i/o stack", e);
        }
    }

    /**
     * Returns a FirmwareRepository, or logs a warning and returns a NoFirmwareRepository if setup
     * throws IOException or RuntimeException, so a firmware failure never aborts create.
     */
    private static ImageLoader createFirmwareFileManager(Context context) {
        try{
            final Base64Decoder resourceProvider = new Base64Decoder();
            return new FirmwareRepository(context, resourceProvider);

        }
        catch (IOException | RuntimeException e) {
            Log.w("ArgoSdkMgrFactory", "FAILED to initialize fwFile manager, using no-op fallback", e);
        }
        return new NoFirmwareRepository();
    }

    /**
     * Uses the same fallback pattern: XML time-zone data when it loads, otherwise a NullZoneSource
     * after a logged warning.
     */
    private static NameLookup createTimeZoneProvider(Context context) {
        try {
            return new XmlZoneSource(context);
        } catch (IOException | RuntimeException e) {
            Log.w("ArgoSdkMgrFactory", "FAILED to initialize TZ data provider (XML), using no-op fallback", e);
        }
        return new NullZoneSource();
    }

    /**
     * Loads or creates the identity for this SDK instance, using the
     * {preferences} and, if enabled, the {backupFile}.
     * 
     * @param contextSource (non-null) The context provider to be used and consumed by the new SDK instance.
     * @return The loaded or newly created identity.
     */
    private static Signer loadOrCreateIdentity(SdkConfig contextSource)
            throws SdkException {
        // The backup file exists only when backups are enabled, and a null backupFile skips both
        // the restore step and the final save.
        final BackupFile backupFile;
        if (contextSource.isBackupEnabled()) {
            // The file name embeds the preferences name, so each preferences store gets its own
            // backup file in the configured directory.
            final String fileName = "ISEO_PREFERENCES_" + contextSource.getPreferencesName() + ".json";
            final String path = contextSource.getBackupDirectory();
            backupFile = new BackupFile(path, fileName);
        } else {
            backupFile = null;
        }
        final Context context = contextSource.getContext();
        final String id;
        final ContentResolver resolver = contextSource.getContext().getContentResolver();
        // The ANDROID_ID secure setting, joined with the preferences name, is the input to
        // AesCipher.deriveKey. Any failure to build the cipher aborts with SdkException.
        id = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
        final AesCipher codec;
        try {
            final byte[] secret = AesCipher.deriveKey(id + contextSource.getPreferencesName());
            codec = new AesCipher(secret);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new SdkException("Failed to init preferences crypto", e);
        }
        final SharedPreferences store = context.getSharedPreferences(contextSource.getPreferencesName(), Context.MODE_PRIVATE);
        // All identity reads and writes go through this store, which applies the derived cipher
        // over the private SharedPreferences named by the config.
        final KeyValueStore persistence = new EncryptedPreferenceStore(store, codec);
        final Signer identity = new IdentityManager(contextSource.getKeyType());

        try {
            // Step one loads from preferences only if the store reports open. Load errors are
            // swallowed, so control falls through to the backup and creation steps.
            if (persistence.isOpen()) {
                identity.load(persistence);
            }
        } catch (StoreException | CryptoException e) {
            // Ignored.
        }

        // Step two runs only when no identity is running yet and a backup file is configured: the
        // backup is read into the store, then the identity loads from it.
        if (!identity.isRunning() && backupFile != null) {
            try {
                persistence.load(backupFile);
                identity.load(persistence);
            } catch (StoreException | CryptoException e) {
                final Throwable cause = e.getCause();
            }
            // persistence.open() is called only after a successful restore, and its failure is
            // ignored.
            if (identity.isRunning()) {
                // Identity restored from the backup file.
                try {
                    persistence.open();
                } catch (StoreException e) {
                    // Ignored.
                }
            }
        }
        // Step three runs if neither source produced a running identity: stop() and store() write
        // a new identity and the store is opened. Any failure here aborts create with
        // SdkException.
        if (!identity.isRunning()) {
            try {
                identity.stop();
                identity.store(persistence);
                persistence.open();
            } catch (CryptoException | StoreException e) {
                throw new SdkException("Failed to create NEW identity", e);
            }
        }
        // With backups enabled, save(backupFile) runs on every creation, whichever path produced
        // the identity. Its failures are ignored.
        if (backupFile != null) {
            try {
                persistence.save(backupFile);
            } catch (StoreException e) {
                // Ignored.
            }
        }
        return identity;
    }
}
