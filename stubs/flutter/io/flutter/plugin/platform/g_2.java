// Stands in for the Flutter engine: PlatformViewRegistry, under the name the tree writes (g_2); the
// tree only passes it along.
package io.flutter.plugin.platform;

public interface g_2 {
}
