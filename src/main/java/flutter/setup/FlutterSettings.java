/*
 * Holds a process-wide set of Flutter components: an engine loader, a task runner, a JNI factory
 * and an executor. getInstance creates the shared instance on its first call through a Builder.
 * The Builder's ensureDefaults fills in any unset component, so the loader gets the JNI and
 * executor chosen just before it. The task runner gets no default.
 */
package flutter.setup;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import loader.EngineLoader;
import runner.TaskRunner;

/** Holds shared Flutter components; the instance is built lazily with defaults. */
public final class FlutterSettings {
  private static FlutterSettings instance;
  private static boolean initialized;
  private EngineLoader flutterLoader;
  private TaskRunner taskRunner;
  private FlutterJNI.Factory jni;
  private ExecutorService executor;

  private FlutterSettings(
      EngineLoader flutterLoader,
      TaskRunner taskRunner,
      FlutterJNI.Factory jni,
      ExecutorService executor
   ) {
    this.flutterLoader = flutterLoader;
    this.taskRunner = taskRunner;
    this.jni = jni;
    this.executor = executor;
  }

  public static FlutterSettings getInstance() {
    initialized = true;
    if (instance == null) {
      instance = new Builder().build();
    }
    return instance;
  }

  public TaskRunner getTaskRunner() {
    return taskRunner;
  }

  public ExecutorService getExecutor() {
    return executor;
  }

  public EngineLoader getFlutterLoader() {
    return flutterLoader;
  }

  public FlutterJNI.Factory getJni() {
    return jni;
  }

  public static final class Builder {
    private EngineLoader flutterLoader;
    private TaskRunner taskRunner;
    private FlutterJNI.Factory jni;
    private ExecutorService executor;

    private void ensureDefaults() {
      if (jni == null) {
        jni = new FlutterJNI.Factory();
      }

      if (executor == null) {
        // A cached pool creates threads on demand through WorkerThreadFactory and reuses idle
        // ones.
        executor = Executors.newCachedThreadPool(new WorkerThreadFactory());
      }

      // Runs after the jni and executor defaults, because the loader is built from the JNI
      // instance the factory provides and from that executor.
      if (flutterLoader == null) {
        flutterLoader = new EngineLoader(jni.provideFlutterJNI(), executor);
      }
    }

    public FlutterSettings build() {
      ensureDefaults();
      return new FlutterSettings(flutterLoader, taskRunner, jni, executor);
    }

    private class WorkerThreadFactory implements ThreadFactory {
      private int threadCount = 0;
      /**
       * {@inheritDoc}
       *
       * <p>Names each {@link Thread} with an increasing counter.
       */
      @Override
      public Thread newThread(Runnable r) {
        final Thread thread = new Thread(r);
        // Post-increment yields flutter-worker-0, flutter-worker-1 and so on; the counter belongs
        // to this factory instance.
        thread.setName("flutter-worker-" + threadCount++);
        return thread;
      }
    }
  }
}
