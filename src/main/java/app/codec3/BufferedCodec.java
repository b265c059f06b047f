package app.codec3;

import app.buffer.BufferProvider;
import app.buffer.ByteWriter;
import buffer2.WriterFactory;
import error2.TransportException;

/**
 * Adds creation of output writers on top of the read-side helpers in CodecBase.
 */
public abstract class BufferedCodec extends CodecBase {

	private BufferProvider encoderFactory = new WriterFactory();

	/**
	 * Initial writer capacity in bytes; FixedSizeCodec replaces it with its encoded size.
	 */
	private int blockSize = 16;

    /**
     * Get a new instance of output buffer.
     * @return new instance of 'buffer' with capacity of the block size
     *
     * @throws TransportException if failed to create this object
     */
    protected final ByteWriter newEncoder() throws TransportException {

        try {

            // Factory failures surface as TransportException, so encode paths report a single
            // exception type.
            return encoderFactory.createWithCapacity(blockSize);
        } catch (RuntimeException e) {
        	
            throw new TransportException("internal error: failed to create encoder instance", e);
        }
    }


	/**
	 * Set number of bytes to allocate when encoding to block.
	 *
	 * @param value  size of block in byte
	 *
	 * @throws IllegalArgumentException if size < 0
	 */
	protected final void setBlockSize(final int value) {

   		// Zero is accepted.
   		if (value < 0) throw new IllegalArgumentException("argument out of range (>=0)");

   	    blockSize = value;
   }
}
