/*
 * Returns the Kotlin runtime version string, or null when Kotlin classes cannot be loaded.
 */
package app.injection;

final public class BuildInfo {

    public static String getVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }

}
