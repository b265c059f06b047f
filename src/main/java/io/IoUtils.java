/*
 * Provides two stream helpers: a close that reports failure instead of throwing, and a buffered
 * copy from one stream to another.
 */
package io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

public final class IoUtils {

    /**
     * Returns true for null or a clean close and false if close throws any Exception, which is
     * swallowed.
     */
    public static boolean closeQuietly(Closeable o) {
        if (o == null) return true;
        try {
            o.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * SneakyThrows lets the IOException escape without a throws clause. The method reads 1024-byte
     * blocks until read returns -1, then flushes so buffered bytes reach dest, and it closes
     * neither stream. Runtime errors are rethrown as IOException.
     */
    @SneakyThrows
    public static void copy(InputStream source, OutputStream dest) {
        if (source == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        byte[] buffer = new byte[1024];
        int r;
        try {
            final BufferedInputStream s = new BufferedInputStream(source);
            final BufferedOutputStream o = new BufferedOutputStream(dest);
            while ((r = s.read(buffer)) > 0) {
                o.write(buffer, 0, r);
            }
            o.flush();
        } catch (IOException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw new IOException("internal i/o error - " + ex.toString(), ex);
        }
    }
}
