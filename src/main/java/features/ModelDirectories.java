/*
 * Holds three directory-name constants built from one format pattern that differ only in the
 * segment passed in: translate, custom or base. The base name is package-private and the other two
 * are public. Each instance keeps the ComponentRegistry given to its constructor.
 */
package features;

import com.google.android.gms.common.internal.GmsLogger;

import components.ComponentRegistry;

public class ModelDirectories {

  private static final GmsLogger LOGGER = new GmsLogger("ModelFileHelper", "");
  public static final String TRANSLATE_MODEL_DIR =
      String.format("com.google.mlkit.%s.models", "translate");
  public static final String CUSTOM_MODEL_DIR =
      String.format("com.google.mlkit.%s.models", "custom");
  static final String BASE_MODEL_DIR = String.format("com.google.mlkit.%s.models", "base");

  private final ComponentRegistry client;

  public ModelDirectories(ComponentRegistry client) {
    this.client = client;
  }
}
