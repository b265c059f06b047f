package sdk;

import android.content.Context;

import app.AppComponent;
import app.ServiceRegistry;
import app.ble2.BleClient;
import app.convert2.TypeConverter;
import app.crypto2.KeyInfo;
import app.crypto2.KeyMaterial;
import app.crypto2.Signer;
import app.device.command.CommandExecutor;
import app.device.command.DeviceSessionFactory;
import app.device.command.SessionFactory;
import app.device.command.SessionManager;
import app.firmware.ImageLoader;
import app.holder2.ClientHolder;
import app.lock.model.Credential;
import app.lock.model.Provider;
import app.lookup.NameLookup;
import app.operation.OperationRunner;
import app.operation.TestGatewayFactory;
import app.scan.bridge.ScanEngineFactory;
import app.wifi.ModelConverter;
import app.wifi.NetworkFactory;
import engine.Coordinator;
import messages.Factory;
import reader.api.ReaderDevice;
import testsupport.TestSecureChannel;
import timing.MillisClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Assembles the SDK in the order sdk.SdkFactory.create does, with one difference: the lock's
 * secure channel is a {@link TestSecureChannel} and the gateway's operation factory a
 * {@link TestGatewayFactory}, both under the tests' own keys, since the product's keys are blank
 * and SdkFactory.create must keep failing on them. The factory's private helpers (time
 * zones, identity, firmware files) are called as they are. It sits in package sdk because
 * SdkManager is package-private.
 */
public final class TestSdk {

    private TestSdk() {
    }

    public static SdkState create(SdkConfig config) throws Exception {
        final Context context = config.getContext();
        final ReaderDevice scanner = BleClient.getInstance(context).getProvider().getDevice();
        final Factory timeSource = BleClient.peekInstance().getFrameFactory().getEncoder();
        final NameLookup zoneDatabase = (NameLookup) factoryHelper("createTimeZoneProvider", Context.class, context);
        final Signer identitySource = (Signer) factoryHelper("loadOrCreateIdentity", SdkConfig.class, config);
        final ImageLoader fwFileManager = (ImageLoader) factoryHelper("createFirmwareFileManager", Context.class, context);
        final KeyMaterial identity = identitySource.getKeyMaterial();
        final ServiceRegistry app = new ServiceRegistry();
        final Coordinator securityContext = new TestSecureChannel(scanner, identity.getKeyPair());
        final SessionManager dataSource = new SessionManager(scanner);
        final DeviceSessionFactory baseComposer = new DeviceSessionFactory(context, scanner, new MillisClock());
        final TypeConverter converter = app.getTypeConverter();
        final KeyInfo capabilities = identity.getInfo();
        final Credential auth = converter.fromWire(capabilities.getCertificates());
        final Provider registry = converter.toEntity(capabilities.getCredential());
        final SessionFactory baseSource = new SessionFactory(
                capabilities, dataSource, baseComposer, securityContext, app, zoneDatabase, fwFileManager);
        final CommandExecutor repository = new CommandExecutor(auth, registry, baseSource);
        final ModelConverter firmwareSource = new ModelConverter();
        final ScanEngineFactory baseScanner = new ScanEngineFactory(
                app.getProtocolConverter(), securityContext.getTracer(), firmwareSource, timeSource);
        final OperationRunner queue = new OperationRunner(
                new TestGatewayFactory(firmwareSource, identity.getKeyPair(), scanner));
        return new SdkManager(config, new AppComponent(app), scanner, baseScanner, repository,
                new NetworkFactory(), queue);
    }

    /**
     * Builds the SDK and places it in ClientHolder, whose initialize keeps an instance already
     * there, so the plug-in and the widget get this one.
     */
    public static SdkState install(SdkConfig config) throws Exception {
        final SdkState sdk = create(config);
        final Field instance = ClientHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, sdk);
        return sdk;
    }

    private static Object factoryHelper(String name, Class<?> type, Object arg) throws Exception {
        final Method helper = SdkFactory.class.getDeclaredMethod(name, type);
        helper.setAccessible(true);
        return helper.invoke(null, arg);
    }
}
