/*
 * Connects to a device as a Callable and returns the client that wraps the connection. The factory
 * builds an engine from the credential, options and executor. The engine is then started and its
 * detection info is read, the device model is worked out from that info, and the credential, model
 * and engine are wrapped in a ReaderClient. Every failure reaches the caller as a DeviceException:
 * unexpected runtime exceptions become INTERNAL_ERROR. Once an engine exists, any failure while
 * opening stops it before the exception is rethrown. To find the model, the renderer's reading of
 * the app info is tried first, then a fixed table of firmware-code prefixes.
 */
package app.device.command;

import access.DeviceCode;
import access.FlagBits;
import app.device.DeviceInfo;
import device.Credential;
import device.DeviceModel;
import device3.ConnectionOptions;
import device3.DeviceConnection;
import device3.DeviceException;
import device3.ErrorKind;
import engine.Engine;
import engine.EngineFactory;
import script.exception.OpcodeException;
import error.RuntimeFailure;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

final class DeviceConnector implements Callable {

    private final Credential config;
    private final ConnectionOptions settings;
    private final ExecutorService executor;
    private final EngineFactory factory;


    /**
     * All four collaborators are required, and a null one is rejected before any field is
     * assigned.
     */
    DeviceConnector(Credential config, ConnectionOptions settings, EngineFactory factory, ExecutorService executor) {
        if (config == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (settings == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (factory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (executor == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.config = config;
        this.settings = settings;
        this.executor = executor;
        this.factory = factory;
    }

    private DeviceConnection connect() throws DeviceException {
        Engine engine;

        try {
            // A factory failure has no engine to stop, so it is only wrapped.
            engine = factory.createEngine(config, settings, executor);
        } catch (RuntimeException e) {
            throw new DeviceException(ErrorKind.INTERNAL_ERROR, "internal error - " + e.getMessage(), e);
        }

        try {
            return openDevice(engine);
        } catch (RuntimeException ex) {
            // Stops the engine that was created but could not be opened, so a failed connect does
            // not leave it running.
            engine.stop();

            throw new DeviceException(ErrorKind.INTERNAL_ERROR, "internal error - " + ex.getMessage(), ex);
        } catch (DeviceException ex) {
            // A DeviceException is rethrown unchanged after the stop, so its ErrorKind reaches the
            // caller.
            engine.stop();

            throw ex;
        }
    }

    /**
     * Starts the engine before querying it. Runtime failures here become INTERNAL_ERROR, and
     * connect stops the engine for both those and DeviceExceptions.
     */
    private ReaderClient openDevice(Engine engine) throws DeviceException {
        try {
            engine.start();

            DeviceInfo info = fetchTlvInfo(engine);

            DeviceModel type = identifyDeviceType(engine, info);

            return new ReaderClient(config, type, engine);
        } catch (RuntimeException ex) {
            throw new DeviceException(ErrorKind.INTERNAL_ERROR, "internal error - " + ex.getMessage(), ex);
        }
    }

    private static DeviceInfo fetchTlvInfo(Engine engine) throws DeviceException {
        try {
            // keeps the InterruptedException handler below acceptable to the compiler
            if (false)
                throw (InterruptedException) null;

            // The three failure kinds all map to IO_ERROR and differ only in their message.
            return engine.getDetection();
        } catch (InterruptedException ex) {
            throw new DeviceException(ErrorKind.IO_ERROR, "interrupted", ex);
        } catch (RuntimeFailure ex) {
            throw new DeviceException(ErrorKind.IO_ERROR, "connection lost", ex);
        } catch (OpcodeException ex) {
            throw new DeviceException(ErrorKind.IO_ERROR, "TLVInfo failed", ex);
        }
    }

    private static DeviceModel identifyDeviceType(Engine engine, DeviceInfo tlvInfo) throws DeviceException {
        // The null checks sit outside the try, so they surface as IllegalArgumentException and not
        // as INCOMPATIBLE_DEVICE.
        if (engine == null)
            throw new IllegalArgumentException("'null' argument");

        if (tlvInfo == null)
            throw new IllegalArgumentException("'null' argument");

        DeviceModel type = null;
        DeviceCode firmwareInfo = null;

        try {
            if (tlvInfo.hasAppInfo()) {
                type = engine.getRenderer().toDeviceModel(tlvInfo.getAppInfo());

                // A null mapping from the app info is not final and falls through to the firmware
                // prefix table.
                if (type != null)
                    return type;
            }

            firmwareInfo = tlvInfo.getFirmwareInfo();

            if (firmwareInfo != null) {
                // Upper-casing with Locale.ENGLISH makes the prefix match ignore case, and the
                // result does not depend on the default locale.
                String prefix = DeviceCode.getPrefix(firmwareInfo).toUpperCase(Locale.ENGLISH);

                if ("MH0Z5".equals(prefix))
                    type = DeviceModel.ARIES;
                else if ("MH0Z4".equals(prefix))
                    type = DeviceModel.LIBRA;
                else if ("MH128".equals(prefix))
                    type = DeviceModel.LOCKER;
                else if ("MH129".equals(prefix))
                    type = DeviceModel.SMART_RELAY;
                else if ("MH10L".equals(prefix)) {
                    // Only this prefix looks at capabilities: if bit 0 is set the model is
                    // STYLOS_KD, while a clear bit or no capabilities at all gives STYLOS_LED.
                    FlagBits capabilities = tlvInfo.getDeviceCapabilities();

                    type = (capabilities != null && capabilities.isBit0()) ? DeviceModel.STYLOS_KD : DeviceModel.STYLOS_LED;
                } else if ("MH0YX".equals(prefix))
                    type = DeviceModel.X1R_EVO;
            }

            // Missing firmware info or an unlisted prefix both end here, and the message shows the
            // firmware code, or null when there was none.
            if (type == null)
                throw new DeviceException(ErrorKind.INCOMPATIBLE_DEVICE, "unable to identify device type - unknown firmware: " + (firmwareInfo != null ? firmwareInfo.getCode() : null));

            return type;
        } catch (RuntimeException ex) {
            // Runtime failures during identification are reported as INCOMPATIBLE_DEVICE, not
            // INTERNAL_ERROR.
            throw new DeviceException(ErrorKind.INCOMPATIBLE_DEVICE, "unable to identify device type - internal error", ex);
        }
    }

    @Override
    public final Object call() throws DeviceException {
        return connect();
    }


}
