/*
 * Narrows the generic service locator to one that resolves MessageChannel instances.
 */
package app.channel;

public interface MessageChannelLocator extends ServiceLocator<MessageChannel> {}
