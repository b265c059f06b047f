/*
 * Read-only description of an item: its visibility and edit state, key, order and value type, plus
 * links to next, previous, linked and child settings.
 */
package item.schema;

public interface ItemDefinition {
    boolean isVisible();
    ItemSetting getNextItem();
    ItemSetting getPrevItem();
    ItemSetting getLinkedItem();
    int getKey();
    int getOrder();
    ValueType getValueType();
    boolean isReadOnly();
    boolean isEnabled();
    boolean isEditable();
    boolean isSecret();
    ItemSetting[] getChildren();
    boolean isHidden();
    boolean isRequired();
}
