package descriptor;

import access.DataPayload;
import access.IdentifiedPayload;
import access.TimedCode;
import codec7.TaggedBytes;

/**
 * Attribute descriptors.
 */
public interface AttributeDescriptors {

   /**
    * Returns the attribute binding.
    */
   public Binding<TimedCode, Scalar> getAttributeBinding();

   /**
    * Returns the name binding.
    */
   public Binding<DataPayload, Scalar> getNameBinding();

   /**
    * Returns the label binding.
    */
   public Binding<TimedCode, Scalar> getLabelBinding();

   /**
    * Returns the value binding.
    */
   public Binding<TaggedBytes[], TaggedBytes[]> getValueBinding();

   /**
    * Returns the count binding.
    */
   public Binding<IdentifiedPayload, Integer> getCountBinding();
}
