/*
 * Contract for services that turn a Flutter method call into a Result.
 */
package app.flutter.bridge;

import app.result2.Result;
import io.flutter.plugin.common.MethodCall;

public interface CommandHandler {
    Result handleCommand(MethodCall path);
}
