// Stands in for the Flutter engine: FlutterLoader, under the name the tree writes
// (loader.EngineLoader). The stand-in has no native library or Dart bundle to load.
package loader;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;

public class EngineLoader {
  private final FlutterJNI flutterJNI;
  private final ExecutorService executorService;

  public EngineLoader(FlutterJNI flutterJNI, ExecutorService executorService) {
    this.flutterJNI = flutterJNI;
    this.executorService = executorService;
  }
}
