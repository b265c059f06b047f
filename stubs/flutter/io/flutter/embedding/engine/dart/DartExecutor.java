// Stands in for the Flutter engine: the engine's BinaryMessenger, in process. Each end delivers what
// it sends to the handlers registered on its peer, as the engine carries messages between the
// platform and Dart.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import channel.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Queue> queues = new ConcurrentHashMap<>();
    private final DartExecutor peer;

    public DartExecutor() {
        peer = new DartExecutor(this);
    }

    private DartExecutor(DartExecutor peer) {
        this.peer = peer;
    }

    /** The other end: the Dart side for the platform's end, and the reverse. */
    public DartExecutor getPeer() {
        return peer;
    }

    @Override
    public void sendMessage(String channel, ByteBuffer message) {
        sendWithReply(channel, message, null);
    }

    @Override
    public void sendWithReply(String channel, ByteBuffer message, final ReplyCallback callback) {
        final MessageHandler handler = peer.handlers.get(channel);
        // With nobody listening the engine answers with an empty reply.
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        final ByteBuffer delivered = copyOf(message);
        final ReplyCallback reply = new ReplyCallback() {
            private final AtomicBoolean done = new AtomicBoolean(false);

            @Override
            public void reply(ByteBuffer reply) {
                if (done.getAndSet(true)) {
                    throw new IllegalStateException("Reply already submitted");
                }
                if (callback != null) {
                    callback.reply(copyOf(reply));
                }
            }
        };
        Queue queue = peer.queues.get(channel);
        if (queue != null) {
            queue.executor.execute(new Runnable() {
                @Override
                public void run() {
                    handler.onMessage(delivered, reply);
                }
            });
        } else {
            handler.onMessage(delivered, reply);
        }
    }

    /**
     * Codecs hand over a buffer written up to its position; the receiver reads from zero, as from
     * the engine's copy.
     */
    private static ByteBuffer copyOf(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer written = message.duplicate();
        written.flip();
        ByteBuffer copy = ByteBuffer.allocateDirect(written.remaining());
        copy.put(written);
        copy.rewind();
        return copy;
    }

    @Override
    public TaskQueue createTaskQueue(TaskQueueOptions options) {
        return new Queue();
    }

    @Override
    public TaskQueue createTaskQueue() {
        return createTaskQueue(new TaskQueueOptions());
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        setMessageHandlerOnQueue(channel, handler, null);
    }

    @Override
    public void setMessageHandlerOnQueue(String channel, MessageHandler handler, TaskQueue taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
            queues.remove(channel);
            return;
        }
        handlers.put(channel, handler);
        if (taskQueue != null) {
            queues.put(channel, (Queue) taskQueue);
        } else {
            queues.remove(channel);
        }
    }

    /** Runs its handlers one at a time, off the sender's thread. */
    private static final class Queue implements TaskQueue {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "flutter-task-queue");
            thread.setDaemon(true);
            return thread;
        });
    }
}
