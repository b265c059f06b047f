package channel;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * A named channel for async message passing over a {@link BinaryMessenger}.
 *
 * <p>Messages are encoded into binary before being sent, and binary messages received are decoded
 * into Java objects. The {@link #setMessageHandler(Handler)} method needs to be called to setup a
 * message handler if you need to handle messages received on this channel.
 *
 * @param <T> the type of values that can be sent through this channel. The values are
 *     converted to/from binary messages using a {@link ValueCodec} for this type.
 */
public final class BasicMessageChannel<T> {
  private final BinaryMessenger messenger;
  private final String name;
  private final ValueCodec<T> codec;
  private final BinaryMessenger.TaskQueue taskQueue;

  /**
   * Creates a new channel associated with the specified {@link BinaryMessenger} and with the
   * specified name and {@link ValueCodec}.
   *
   * @param messenger the binary messenger.
   * @param name the channel name.
   * @param codec the message codec.
   */
  public BasicMessageChannel(
      BinaryMessenger messenger, String name, ValueCodec<T> codec) {
    // With no task queue, setMessageHandler registers directly on the messenger.
    this(messenger, name, codec, null);
  }

  /**
   * Creates a new channel associated with the specified {@link BinaryMessenger} and with the
   * specified name, the specified {@link ValueCodec} and the specified {@link
   * BinaryMessenger.TaskQueue}.
   *
   * @param messenger the binary messenger.
   * @param name the channel name.
   * @param codec the message codec.
   * @param taskQueue the task queue used when registering the message handler, or null.
   */
  public BasicMessageChannel(
      BinaryMessenger messenger,
      String name,
      ValueCodec<T> codec,
      BinaryMessenger.TaskQueue taskQueue) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
    this.taskQueue = taskQueue;
  }

  /**
   * Sends the specified message, without expecting a reply.
   *
   * @param message the message, possibly null.
   */
  public void send(T message) {
    sendWithReply(message, null);
  }

  /**
   * Sends the specified message with a reply handler.
   *
   * @param message the message, possibly null.
   * @param callback a {@link Reply} callback or null if no reply expected.
   */
  public void sendWithReply(T message, Reply<T> callback) {
    // The message is encoded before sending. A null callback is forwarded as null rather than
    // wrapped.
    messenger.sendWithReply(
        name,
        codec.encode(message),
        callback == null ? null : new ReplyHandler(callback));
  }

  /**
   * Registers a message handler on this channel.
   *
   * @param handler a {@link Handler} or null for no handler.
   */
  public void setMessageHandler(Handler<T> handler) {
    // The queue chosen at construction decides which registration call is used. A null handler is
    // forwarded as null in either case.
    if (taskQueue != null) {
      messenger.setMessageHandlerOnQueue(
          name,
          handler == null ? null : new IncomingMessageHandler(handler),
          taskQueue);
    } else {
      messenger.setMessageHandler(name, handler == null ? null : new IncomingMessageHandler(handler));
    }
  }

  /** A message handler. */
  public interface Handler<T> {
    /**
     * Handles the specified message.
     *
     * @param message the message, possibly null.
     * @param reply sends a response back to the message sender.
     */
    void handle(T message, Reply<T> reply);
  }

  /** A reply handler. */
  public interface Reply<T> {
    /**
     * Handles the specified reply.
     *
     * @param value the reply, possibly null.
     */
    void reply(T value);
  }

  /** Adapts a {@link Handler} to a {@link BinaryMessenger.MessageHandler}. */
  private final class IncomingMessageHandler implements BinaryMessenger.MessageHandler {
    private final Handler<T> handler;

    private IncomingMessageHandler(Handler<T> handler) {
      this.handler = handler;
    }

    @Override
    public void onMessage(
        ByteBuffer message, final BinaryMessenger.ReplyCallback reply) {
      // Decoding and handler failures are logged and answered with a null reply, so the sender
      // still receives a reply.
      try {
        handler.handle(
            codec.decode(message),
            new Reply<T>() {
              @Override
              public void reply(T value) {
                // Replies are encoded with the same codec used to decode the incoming message.
                reply.reply(codec.encode(value));
              }
            });
      } catch (RuntimeException e) {
        // The log tag includes the channel name, so failures can be told apart by channel.
        Log.e("BasicMessageChannel#" + name, "Failed to handle message", e);
        reply.reply(null);
      }
    }
  }

  /** Adapts a {@link Reply} to a {@link BinaryMessenger.ReplyCallback}. */
  private final class ReplyHandler implements BinaryMessenger.ReplyCallback {
    private final Reply<T> replyHandler;

    private ReplyHandler(Reply<T> replyHandler) {
      this.replyHandler = replyHandler;
    }

    @Override
    public void reply(ByteBuffer reply) {
      // Decode or callback failures are only logged; nothing is rethrown to the messenger.
      try {
        replyHandler.reply(codec.decode(reply));
      } catch (RuntimeException e) {
        Log.e("BasicMessageChannel#" + name, "Failed to handle message reply", e);
      }
    }
  }
}
