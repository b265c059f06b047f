package descriptor;

import app.wifi.element.EntryListValue;
import app.wifi.element.StateCode;
import codec7.TaggedBytes;

/**
 * Full element descriptors.
 */
public interface FullDescriptors extends ExtendedDescriptors {

   /**
    * Returns the cell binding.
    */
   public Binding<TaggedBytes, Scalar> getCellBinding();

   /**
    * Returns the list binding.
    */
   public Binding<Scalar, TaggedBytes[]> getListBinding();

   /**
    * Returns the note binding.
    */
   public Binding<TaggedBytes, EntryListValue> getNoteBinding();

   /**
    * Returns the order binding.
    */
   public Binding<Scalar, Scalar> getOrderBinding();

   /**
    * Returns the depth binding.
    */
   public Binding<TaggedBytes, StateCode> getDepthBinding();

   /**
    * Returns the group binding.
    */
   public Binding<TaggedBytes, Scalar> getGroupBinding();

   /**
    * Returns the item binding.
    */
   public Binding<TaggedBytes[], Scalar> getItemBinding();

   /**
    * Returns the status binding.
    */
   public Binding<TaggedBytes, StateCode> getStatusBinding();
}
