/*
 * Declares reading into and writing between byte strings, either of which may throw
 * TransportException, plus a size computed from an integer.
 */
package app.protocol2;

import codec.bytes.ByteString;
import error2.TransportException;

public interface BufferOps {


    ByteString read(final ByteString dest) throws TransportException;


    void write(final ByteString src, final ByteString dest) throws TransportException;


    int getSize(final int val);


}
