/*
 * Pairs an int tag from getTag with an untyped value from getValue.
 */
package secure.tagged;

public interface TaggedValue {
	
	
	int getTag();
	
	Object getValue();
}
