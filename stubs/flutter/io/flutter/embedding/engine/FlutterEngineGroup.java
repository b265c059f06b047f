// Stands in for the Flutter engine: FlutterEngineGroup; the tree only passes it along.
package io.flutter.embedding.engine;

public class FlutterEngineGroup {
}
