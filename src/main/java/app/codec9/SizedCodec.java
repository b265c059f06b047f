/*
 * A byte codec that also reports an int size through size().
 */
package app.codec9;

public interface SizedCodec<T> extends ByteCodec<T> {

    int size();
}
