// Stands in for the Flutter engine: a task runner type that FlutterInjector's look-alike
// (flutter.setup.FlutterSettings) holds but never fills.
package runner;

public interface TaskRunner {
}
