package descriptor;

import codec7.TaggedBytes;

/**
 * Extended element attribute descriptors.
 */
public interface ExtendedElementDescriptors extends ElementDescriptors {

   /**
    * Returns the bounds binding.
    */
   public Binding<TaggedBytes[], TaggedBytes> getBoundsBinding();

   /**
    * Returns the key binding.
    */
   public Binding<TaggedBytes, Scalar> getKeyBinding();

   /**
    * Returns the size binding.
    */
   public Binding<TaggedBytes[], Scalar> getSizeBinding();
}
