/*
 * Declares an asynchronous connection request returning a Future of DeviceConnection, plus
 * accessors for an image loader, a credential and a provider.
 */
package engine;

import app.firmware.ImageLoader;

import app.lock.model.Provider;

import device.Credential;

import device3.ConnectionOptions;

import device3.DeviceConnection;

import java.util.concurrent.Future;

public interface Environment2 {

    Future<DeviceConnection> submit(Credential token, ConnectionOptions options);

    ImageLoader getOptions();

    app.lock.model.Credential getRegistry();

    Provider getProvider();
}
