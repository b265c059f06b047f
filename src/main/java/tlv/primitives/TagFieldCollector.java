package tlv.primitives;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class TagFieldCollector {

	public TagFieldCollector(Class<?>[] types) {
		super();
		
		collectTagFields(types);
	}
	
	
	// ++++ Interface ++++
	
	/*
	 * Collects static final 'tag' fields declared in the given 'types'
	 */
	private static List<Field> collectTagFields(Class<?>[] types) {
		// Check the arguments
		if (types == null) {
			// A null array is rejected here. A null element inside it fails later, when
			// getDeclaredFields is called on it.
			throw new IllegalArgumentException("'null' argument");
		}
		
		// Initialize internal state
		List<Field> tagFields = new ArrayList<Field>();
		Field[] fields = null;
		
		// Process array of all wrapped types specified
		int length = types.length;
		for (int i = 0; i < length; i++) {
			// Only fields declared on each type itself are seen, not inherited ones. The order
			// follows getDeclaredFields, which Java does not specify.
			fields = types[i].getDeclaredFields();
			
			// Process array of all fields per a type specified
			for (Field f : fields) {
				// Get a field's modifiers
				int modifiers = f.getModifiers();
				
				// Check that field is a valid tag
				if (UnsignedShortTag.class.equals(f.getType())
						&& (Modifier.isStatic(modifiers)) && (Modifier.isFinal(modifiers))) {
					
					// A field matches only when its declared type is exactly UnsignedShortTag and
					// it is static and final. Fields typed as a subclass are skipped.
					tagFields.add(f);
				}
			}
		}
		return tagFields;
	}
}
