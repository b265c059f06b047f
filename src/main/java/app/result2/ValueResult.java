/*
 * A Result holding one value, possibly null, set at construction and only read afterward.
 */
package app.result2;

public class ValueResult implements Result {

	private Object value;

    public ValueResult(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

}
