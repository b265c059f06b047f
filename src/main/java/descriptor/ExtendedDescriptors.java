package descriptor;

import access.Mode;
import codec7.TaggedBytes;
import dpvalue.SpecArray;
import values2.UInt16Pair;

/**
 * Extended element descriptors.
 */
public interface ExtendedDescriptors extends ExtendedElementDescriptors {

   /**
    * Returns the kind binding.
    */
   public Binding<TaggedBytes, Scalar> getKindBinding();

   /**
    * Returns the style binding.
    */
   public Binding<UInt16Pair, SpecArray> getStyleBinding();

   /**
    * Returns the edge binding.
    */
   public Binding<Scalar, Scalar> getEdgeBinding();

   /**
    * Returns the grid binding.
    */
   public Binding<TaggedBytes[], Scalar> getGridBinding();

   /**
    * Returns the height binding.
    */
   public Binding<TaggedBytes, TaggedBytes> getHeightBinding();

   /**
    * Returns the position binding.
    */
   public Binding<Scalar, Scalar> getPositionBinding();

   /**
    * Returns the scale binding.
    */
   public Binding<TaggedBytes, Scalar> getScaleBinding();

   /**
    * Returns the tag binding.
    */
   public Binding<TaggedBytes[], Scalar> getTagBinding();

   /**
    * Returns the value offset binding.
    */
   public Binding<TaggedBytes, Scalar> getValueOffsetBinding();

   /**
    * Returns the extent binding.
    */
   public Binding<TaggedBytes, TaggedBytes> getExtentBinding();

   /**
    * Returns the paint binding.
    */
   public Binding<UInt16Pair, SpecArray> getPaintBinding();

   /**
    * Returns the path binding.
    */
   public Binding<Scalar, TaggedBytes[]> getPathBinding();

   /**
    * Returns the point binding.
    */
   public Binding<Mode, Scalar> getPointBinding();
}
