/*
 * Declares what a gateway offers: four calls that each take a KeyStore command, return a decoder,
 * buffer or cipher provider and may fail with a connection or timeout error, plus getters for a
 * size, a RequestCallback, a PacketBuilder config and an IndexMapper.
 */
package app.gateway;

import app.crypto3.CipherProvider;
import app.protocol2.BufferOps;
import app.protocol2.FrameDecoder;
import app.transform.IndexMapper;
import app.transport.error.ConnectionException;
import app.transport.error.TimeoutException2;
import keys.KeyStore;
import protocol3.PacketBuilder;

public interface Gateway {

    FrameDecoder findEntry(KeyStore findCmd) throws ConnectionException, TimeoutException2;

    BufferOps readBlock(KeyStore readCmd) throws ConnectionException, TimeoutException2;

    int size();

    RequestCallback getCallback();

    PacketBuilder getConfig();

    CipherProvider openCursor(KeyStore openCmd) throws ConnectionException, TimeoutException2;

    CipherProvider openStream(KeyStore openCmd) throws ConnectionException, TimeoutException2;

    IndexMapper getIndex();

}
