/*
 * Implements Decoder by building new objects on every call: decode wraps the given schema with a
 * new ApiMethods in a TimedEntry, and getSchema returns a ServiceClientFactory over a new
 * InvokerFactory.
 */
package app.codec8;

import app.api.ApiMethods;

import client.InvokerFactory;
import client.ServiceClientFactory;

import session2.CardFactory;

import session3.Connection;

import app.transport.codec.Decoder;

import util.timeout.TimedEntry;

public final class CodecFactory implements Decoder {

    @Override
    public final Connection decode(final Object schema) {
        return new TimedEntry(new ApiMethods(), schema);
    }

    @Override
    public final CardFactory getSchema() {
        return new ServiceClientFactory(new InvokerFactory());
    }
}
