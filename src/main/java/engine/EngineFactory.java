/*
 * Declares an image-loader accessor and the creation of an Engine from a credential, connection
 * options and an executor service, which may fail with DeviceException.
 */
package engine;

import app.firmware.ImageLoader;

import device.Credential;

import device3.ConnectionOptions;
import device3.DeviceException;

import java.util.concurrent.ExecutorService;

public interface EngineFactory {

    ImageLoader getOptions();

    Engine createEngine(Credential token, ConnectionOptions options, ExecutorService delegate) throws DeviceException;

}
