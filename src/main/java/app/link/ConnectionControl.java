/*
 * Declares control of a reader connection: whether it is open, stopping a scan, sending to a
 * Bluetooth host for a reader listener, and whether a host is supported.
 */
package app.link;

import bluetooth2.BluetoothHost;
import errors.ReadTimeoutException;
import errors.WriteException;
import reader.api.ReaderListener;

public interface ConnectionControl {


    // lifecycle methods:


    boolean isOpen();


    boolean stopScan();


    // API methods:


    void send(final BluetoothHost host, final ReaderListener cardReader) throws ReadTimeoutException, WriteException;


    boolean supports(final BluetoothHost host);


}
