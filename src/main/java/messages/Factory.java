/*
 * Contract for turning a Descriptor into an ExtensionHeader.
 */
package messages;

public interface Factory {
    public ExtensionHeader create(Descriptor source);
}
