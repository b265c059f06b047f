/*
 * Final subclass that adds nothing beyond the parent's item-and-cause message.
 */
package app.error4;

public final class PropertyValueException extends PropertyException {

    public PropertyValueException(String item, Throwable ex) {
        super (item, ex);
    }
}
