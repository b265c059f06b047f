/*
 * Exposes a CardFactory schema and turns an arbitrary object into a Connection.
 */
package app.transport.codec;

import session2.CardFactory;

import session3.Connection;

public interface Decoder {

    CardFactory getSchema();

    Connection decode(Object value);
}
