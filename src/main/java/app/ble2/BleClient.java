/*
 * Lazily builds and caches one process-wide Bluetooth reader provider. getInstance creates the
 * singleton from the application context, with a frame factory and two clocks. getProvider returns
 * the cached provider or falls into initProvider, which looks up the Bluetooth manager and
 * adapter, builds a PHY config, picks a scanner class by API level and stores a ConnectorHolder
 * around a BluetoothConnector in providerRef. The remaining methods compare the running API level
 * and the app's target SDK against fixed thresholds.
 */
package app.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import app.ble.PhyType;
import app.bluetooth2.BluetoothContext;
import app.bluetooth2.BluetoothStateMonitor;
import app.bluetooth2.ConfigHolder;
import app.bluetooth2.MainHandler;
import app.context.Android12BleScanner;
import app.context.ClientContext;
import app.context.ConfigurableBleScanner;
import app.context.LegacyBleScanner;
import app.context.ThrottledBleScanner;
import app.protocol3.CodecRegistry;
import bluetooth.BluetoothConnector;
import bluetooth.ConnectorHolder;
import bluetooth.phy.PhyConfig;
import ble.gatt.BleConnectionFactory;
import errors.ChannelException;
import bluetooth2.BluetoothService;
import net.selveto.FrameFactory;
import reader.api.ReaderProvider;
import timing.Clock;
import timing.ClockTimeoutFactory;
import timing.MillisClock;
import timing.NanoClock;
import timing.TimeoutFactory;
import app.records.ParserFactory;

import java.util.concurrent.atomic.AtomicReference;

public final class BleClient
{
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed client.
     */
    private static volatile BleClient instance;

    protected final Context context;

    protected final FrameFactory frameFactory;

    /**
     * Empty until initProvider succeeds; it stays empty if initialization throws, so the next
     * getProvider call tries again.
     */
    protected final AtomicReference<BluetoothService> providerRef = new AtomicReference<>(null);

    protected final TimeoutFactory timeoutFactory;

    protected final Clock clock;

    /**
     * Only getInstance calls this; the nanosecond clock drives timeouts, while the millisecond
     * clock is shared with the scanner, connection and Bluetooth context objects.
     */
    private BleClient(final Context context)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("'null' argument");
        }

        this.context = context;
        this.frameFactory = new ParserFactory(new CodecRegistry());

        final NanoClock nanoClock = new NanoClock();

        this.timeoutFactory = new ClockTimeoutFactory(nanoClock);
        this.clock = new MillisClock();
    }

    /**
     * The context from the first call fixes the singleton; later calls still reject null but
     * otherwise ignore their argument.
     */
    public static BleClient getInstance(final Context context)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("'null' argument");
        }

        if (instance == null)
        {
            synchronized (BleClient.class)
            {
                if (instance == null)
                {
                    // Keeping the application context rather than the caller's avoids holding an
                    // activity for the life of the process.
                    instance = new BleClient(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Returns null until getInstance has run once, and never creates the client itself.
     */
    public static BleClient peekInstance()
    {
        return instance;
    }

    /**
     * Reached when the lock-free read in getProvider sees null; re-checking under the providerRef
     * lock makes concurrent first callers share one provider instead of building two.
     */
    private ReaderProvider initProvider() throws ChannelException
    {
        synchronized (providerRef)
        {
            final BluetoothService instance = providerRef.get();

            if (instance != null)
            {
                return instance;
            }

            final BluetoothManager bluetoothManager = (BluetoothManager)this.context.getSystemService(Context.BLUETOOTH_SERVICE);

            if (bluetoothManager == null)
            {
                // Thrown before anything is cached, so a later call repeats the whole setup.
                throw new ChannelException("Android Bluetooth service not available");
            }

            final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

            if (bluetoothAdapter == null)
            {
                throw new ChannelException("Android Bluetooth adapter not available");
            }

            final PhyConfig.Builder phyBuilder = new PhyConfig.Builder();

            final int deviceVersion = Build.VERSION.SDK_INT;

            // Coded PHY is enabled on every API level, while 2M is set from the adapter's answer
            // only from API 26 (O), where isLe2MPhySupported exists.
            phyBuilder.enableCoded();

            if (deviceVersion >= Build.VERSION_CODES.O)
            {
                final boolean phy2m = bluetoothAdapter.isLe2MPhySupported();

                phyBuilder.setPhy(PhyType.LE_2M, phy2m);
            }

            final PhyConfig phyConfig = phyBuilder.build();

            final ClientContext clientContext = new ClientContext(this.context, this.frameFactory, this.clock);

            final ConfigurableBleScanner scanner;

            // Checked from newest: API 31 and up gets Android12BleScanner, 29–30 LegacyBleScanner,
            // 24–28 ThrottledBleScanner, below 24 the base ConfigurableBleScanner; for example,
            // API 30 fails the S check and takes the Q branch.
            if (deviceVersion >= Build.VERSION_CODES.S)
            {
                scanner = new Android12BleScanner(clientContext);
            }
            else if (deviceVersion >= Build.VERSION_CODES.Q)
            {
                scanner = new LegacyBleScanner(clientContext);
            }
            else if (deviceVersion >= Build.VERSION_CODES.N)
            {
                scanner = new ThrottledBleScanner(clientContext);
            }
            else
            {
                scanner = new ConfigurableBleScanner(clientContext);
            }

            final BleConnectionFactory connectionFactory = new BleConnectionFactory(this.context, this.clock, this.timeoutFactory);

            if (deviceVersion >= Build.VERSION_CODES.S)
            {
                final int versionCode = context.getApplicationInfo().targetSdkVersion;
            }

            // From here on in this method, context names this BluetoothContext rather than the
            // Android field; this.context still reaches the field.
            final BluetoothContext context = new BluetoothContext(this.context, bluetoothManager, this.clock);

            final ConfigHolder configHolder = new ConfigHolder(this.timeoutFactory);

            final MainHandler mainHandler = new MainHandler();

            final BluetoothStateMonitor stateMonitor = new BluetoothStateMonitor(context);

            final BluetoothConnector connector = new BluetoothConnector(bluetoothAdapter, phyConfig, scanner, connectionFactory);

            final ConnectorHolder connectorHolder = new ConnectorHolder(connector);

            // Set while still holding the lock, so the next getProvider read returns this holder
            // without entering initProvider.
            providerRef.set(connectorHolder);

            return connectorHolder;
        }
    }

    public final FrameFactory getFrameFactory()
    {
        return this.frameFactory;
    }

    /**
     * The fast path reads providerRef without locking; only calls made before the provider exists
     * go on to initProvider.
     */
    public final ReaderProvider getProvider() throws ChannelException
    {
        final BluetoothService provider = this.providerRef.get();

        if (provider != null)
        {
            return provider;
        }

        return initProvider();
    }

    /**
     * True only when the device runs API 31 or later and the app's targetSdkVersion is also 31 or
     * more; for example, device 33 with target 30 gives false.
     */
    public final boolean targetsAndroid12()
    {
        final int deviceVersion = Build.VERSION.SDK_INT;

        if (deviceVersion < Build.VERSION_CODES.S)
        {
            return false;
        }

        final int versionCode = context.getApplicationInfo().targetSdkVersion;

        return (versionCode >= Build.VERSION_CODES.S);
    }

    /**
     * From API 31 up, the result is whatever Android12BleScanner.requiresPermission reports for
     * the application context.
     */
    public final boolean hasScanPermission()
    {
        final int deviceVersion = Build.VERSION.SDK_INT;

        // no permission needed if the api level is less than 31
        if (deviceVersion < Build.VERSION_CODES.S)
        {
            return true;
        }

        return Android12BleScanner.requiresPermission(this.context);
    }

    /**
     * Same two-part test as targetsAndroid12 with API 29 (Q) as the threshold, on both the device
     * level and the target SDK.
     */
    public final boolean targetsAndroid10()
    {
        final int deviceVersion = Build.VERSION.SDK_INT;

        if (deviceVersion < Build.VERSION_CODES.Q)
        {
            return false;
        }

        final int versionCode = context.getApplicationInfo().targetSdkVersion;

        return (versionCode >= Build.VERSION_CODES.Q);
    }
}
