/*
 * Generic channel for passing items of type D; take declares InterruptedException, so it may wait
 * for an item.
 */
package app.scan.queue;

import errors.FrameIoException;
import errors.ProtocolStateError;

/**
 * Channel for passing data items.
 */
public interface Channel<D>
{
   D take() throws ProtocolStateError, FrameIoException, InterruptedException;
   void setCapacity(int capacity);
   void offer(D data) throws ProtocolStateError, FrameIoException;
}
