/*
 * Converts a credential to a MAC address and back, and also turns the BLE MAC address type into a
 * credential.
 */
package app.convert4;

import access.MacAddress;

import device.Credential;

public interface Converter {

    MacAddress toMacAddress(Credential credential);
    Credential toCredential(MacAddress address);
    Credential toCredential(app.ble.MacAddress address);
}
