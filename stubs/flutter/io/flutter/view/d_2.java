// Stands in for the Flutter engine: TextureRegistry, under the name the tree writes (d_2); the tree
// only passes it along.
package io.flutter.view;

public interface d_2 {
}
