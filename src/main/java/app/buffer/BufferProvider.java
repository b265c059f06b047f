package app.buffer;

/**
 * Each call yields a new writer instance, per the method docs.
 */
public interface BufferProvider
{

	/**
	 * Return a new instance of byte buffer.
	 */
	ByteWriter create ();

	/**
	 * Return a new instance of byte buffer with the specified capacity.
	 * 
	 * @param capacity the desired buffer capacity
	 */
	ByteWriter createWithCapacity (int capacity);

}
