package channel;

import java.nio.ByteBuffer;

/**
 * A messenger for sending and receiving binary messages on named channels.
 */
public interface BinaryMessenger {

  /**
   * Sends a binary message on the specified channel.
   *
   * @param channel the channel name.
   * @param message the message, possibly null.
   */
  void sendMessage(String channel, ByteBuffer message);

  /**
   * Sends a binary message on the specified channel and passes the reply to the callback.
   *
   * @param channel the channel name.
   * @param message the message, possibly null.
   * @param callback the reply callback, possibly null.
   */
  void sendWithReply(String channel, ByteBuffer message, ReplyCallback callback);

  /** Options for creating a {@link TaskQueue}. */
  class TaskQueueOptions {
    /**
     * Defaults to true, and nothing in this class changes it.
     */
    private boolean enabled = true;

    /**
     * With no setter for the field, this returns true unless a subclass overrides it.
     */
    public boolean isEnabled() {
      return enabled;
    }
  }

  /** A queue on which a message handler can be registered. */
  interface TaskQueue {}

  /** Creates a task queue with the given options. */
  TaskQueue createTaskQueue(TaskQueueOptions options);

  /** Creates a task queue. */
  TaskQueue createTaskQueue();

  /**
   * Registers a handler for messages received on the specified channel.
   *
   * @param channel the channel name.
   * @param handler the handler.
   */
  void setMessageHandler(String channel, MessageHandler handler);

  /**
   * Registers a handler for messages received on the specified channel, using the given task
   * queue.
   *
   * @param channel the channel name.
   * @param handler the handler.
   * @param taskQueue the task queue.
   */
  void setMessageHandlerOnQueue(String channel, MessageHandler handler, TaskQueue taskQueue);

  /**
   * Handler for binary messages received on a channel.
   */
  interface MessageHandler {
    /**
     * Handles the specified message.
     *
     * @param message the message, possibly null.
     * @param reply the callback for the response.
     */
    void onMessage(ByteBuffer message, final ReplyCallback reply);
  }

  /** Handler for a binary reply. */
  interface ReplyCallback {
    /**
     * Handles the specified reply.
     *
     * @param reply the reply, possibly null.
     */
    void reply(ByteBuffer reply);
  }
}
