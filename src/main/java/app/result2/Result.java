package app.result2;

/**
 * What a handler hands back to the plug-in, which turns it into the method channel's reply.
 */
public interface Result {
}
