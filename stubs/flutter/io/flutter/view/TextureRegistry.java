// Stands in for the Flutter engine: TextureRegistry; the tree only passes it along.
package io.flutter.view;

public interface TextureRegistry {
}
