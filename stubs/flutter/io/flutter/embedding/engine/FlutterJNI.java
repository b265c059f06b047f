// Stands in for the Flutter engine: FlutterJNI, the native engine's interface, of which the stand-in
// has none.
package io.flutter.embedding.engine;

public class FlutterJNI {

    public static class Factory {
        public FlutterJNI provideFlutterJNI() {
            return new FlutterJNI();
        }
    }
}
