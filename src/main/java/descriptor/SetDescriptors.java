package descriptor;

import codec7.TaggedBytes;

/**
 * Set element descriptors.
 */
public interface SetDescriptors extends ArrayDescriptors {

   /**
    * Returns the entry binding.
    */
   public Binding<TaggedBytes, TaggedBytes[]> getEntryBinding();

   /**
    * Returns the time binding.
    */
   public Binding<Scalar, Scalar> getTimeBinding();

   /**
    * Returns the unit binding.
    */
   public Binding<TaggedBytes, Scalar> getUnitBinding();

   /**
    * Returns the code binding.
    */
   public Binding<Scalar, Scalar> getCodeBinding();

   /**
    * Returns the mark binding.
    */
   public Binding<TaggedBytes, Scalar> getMarkBinding();

   /**
    * Returns the width unit binding.
    */
   public Binding<TaggedBytes, TaggedBytes> getWidthUnitBinding();

   /**
    * Returns the expression binding.
    */
   public Binding<Scalar, TaggedBytes[]> getExpressionBinding();
}
