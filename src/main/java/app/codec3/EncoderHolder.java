/*
 * Gives each caller a new output writer from the provider field, which subclasses can replace.
 */
package app.codec3;

import app.buffer.BufferProvider;
import app.buffer.ByteWriter;
import buffer2.WriterFactory;

public abstract class EncoderHolder {

	protected BufferProvider encoderFactory = new WriterFactory();


    protected final ByteWriter newEncoder() {
    	return encoderFactory.create();
    }
}
