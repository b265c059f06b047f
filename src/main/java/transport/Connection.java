/*
 * An Endpoint that can also be opened and closed; open declares the service, error-code, crypto,
 * protocol and channel failures it may raise.
 */
package transport;

import app.exception.CryptoException;
import app.exception2.ChannelException;

import codec.errors.ProtocolException;

import errors.ErrorCodeException;

import error.ServiceException;

public interface Connection extends Endpoint {
    public void open() throws ServiceException, ErrorCodeException, CryptoException, ProtocolException, ChannelException;

    public void close();
}
