package app.flutter.bridge;

import app.result2.Result;
import channel.Action;

/**
 * The shown implementations return an EmptyResult for names they do not handle.
 */
public interface CommandHandler {
    Result handleCommand(Action path);
}
