/*
 * Declares a client that connects and disconnects, exposes a session endpoint, and sends an
 * UpdateImage request that returns a Frame.
 */
package engine;

import app.exception.CryptoException;
import app.exception.HandshakeException;

import app.firmware.UpdateImage;

import app.rpc.Endpoint;

import app.types.Frame;

import error2.TransportException;

public interface Client {

    Endpoint getSession() throws HandshakeException;

    void connect() throws CryptoException, HandshakeException;

    void disconnect();

    Frame request(UpdateImage request) throws TransportException;
}
