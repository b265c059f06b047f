// Stands in for the Flutter engine: PlatformViewRegistry; the tree only passes it along.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
}
