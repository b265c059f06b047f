// Stands in for the Flutter engine: FlutterEngineGroup, under the name the tree writes (d_2); the
// tree only passes it along.
package io.flutter.embedding.engine;

public class d_2 {
}
