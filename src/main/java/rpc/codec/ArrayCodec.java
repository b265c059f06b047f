/*
 * readValue and writeValue are the TypedCodec hooks. Reading relies on the element SizedCodec's
 * size to split the buffer into equal slices, and writing concatenates the element encodings. A
 * failure on any single element is wrapped with its offset or index.
 */
package rpc.codec;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.TypedCodec;
import app.codec9.SizedCodec;
import error2.CodecException;
import error2.IoFailureException;
import error2.TransportException;

import java.lang.reflect.Array;

/**
 * Serializes and parses an entire array of fixed-size elements. Each element
 * is converted by the element codec given at construction time.
 *
 * @param <E> array element type
 */
public final class ArrayCodec<E>
    extends TypedCodec<E[]> {

    protected final Class<E> valueType;
    protected final SizedCodec<E> codecFactory;

    public ArrayCodec(final Class<E> valueType, final SizedCodec<E> codecFactory) {
        super();

        this.valueType = valueType;
        this.codecFactory = codecFactory;
    }

    private E[] decodeArray(final ByteBuffer2 buffer) throws TransportException {
        final int elementCount;
        final E[] elements;
        int elementSize;
        byte[] data;

        // An empty buffer yields an empty array without asking the element codec for its size.
        if (buffer.capacity() == 0) {
            return (E[]) Array.newInstance(this.valueType, 0);
        }

        elementSize = this.codecFactory.size();
        if(elementSize <= 0){
            throw new TransportException("internal error: invalid element size: " + elementSize);
        }

        // The whole capacity must be a multiple of the element size: with size 4, a 12-byte buffer
        // gives 3 elements, while a 10-byte buffer is rejected.
        if (buffer.capacity() % elementSize != 0) {
            throw new CodecException("failed to split list elements - data size: " + buffer.capacity() +
                                       "; element size: " + elementSize);
        }
        elementCount = buffer.capacity() / elementSize;

        // Array.newInstance with the stored element class is needed because a generic E[] cannot
        // be created directly; the cast is unchecked.
        elements = (E[]) Array.newInstance(this.valueType, elementCount);
        for (int i = 0; i < elements.length; ++i) {
            data = buffer.readBytes(elementSize);

            try {
                elements[i] = this.codecFactory.decode(data);
            } catch (final TransportException | RuntimeException cause) {
                // The reported offset is the current position minus one element size, so position
                // 8 with size 4 reports 4.
                throw new IoFailureException("failed to decode element at offset: " + (buffer.position() - elementSize), cause);
            }
        }

        return elements;
    }

    @Override
    protected final E[] readValue(final ByteBuffer2 buffer) throws TransportException {
        return decodeArray(buffer);
    }

    @Override
    protected final void writeValue(final E[] value, final ByteWriter writer) throws IoFailureException {
        final E[] values = value;
        byte[] element;

        for (int i = 0; i < values.length; ++i) {
            try {
                // Elements are written in array order with no separator or count, so a reader can
                // only separate them again by the fixed element size.
                element = this.codecFactory.encode(values[i]);
                writer.writeBytes(element);
            } catch (final TransportException | RuntimeException cause) {
                throw new IoFailureException("failed to encode element at index: " + i, cause);
            }
        }
    }
}
