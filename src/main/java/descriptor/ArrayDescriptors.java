package descriptor;

import codec7.TaggedBytes;

/**
 * Array element descriptors.
 */
public interface ArrayDescriptors extends FullDescriptors {

   /**
    * Returns the mask binding.
    */
   public Binding<TaggedBytes[], Scalar> getMaskBinding();
}
