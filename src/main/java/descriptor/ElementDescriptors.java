package descriptor;

import app.wifi.element.EntryListValue;
import codec.values.ExtensionList;
import codec7.TaggedBytes;
import dpvalue.Record;
import dpvalue.RawValue;
import blob.BlobValue;
import messages.EventCode;
import records.DescriptionValue;
import records.PinValue;
import values2.UInt16Pair;

/**
 * Element descriptors.
 */
public interface ElementDescriptors {

   /**
    * Returns the align binding.
    */
   public Binding<RawValue, Scalar> getAlignBinding();

   /**
    * Returns the anchor binding.
    */
   public Binding<Scalar, Scalar> getAnchorBinding();

   /**
    * Returns the index binding.
    */
   public Binding<Scalar, Scalar> getIndexBinding();

   /**
    * Returns the rank binding.
    */
   public Binding<TaggedBytes[], Scalar> getRankBinding();

   /**
    * Returns the block binding.
    */
   public Binding<BlobValue, Scalar> getBlockBinding();

   /**
    * Returns the reference binding.
    */
   public Binding<TaggedBytes, TaggedBytes> getReferenceBinding();

   /**
    * Returns the format binding.
    */
   public Binding<BlobValue, Scalar> getFormatBinding();

   /**
    * Returns the fill binding.
    */
   public Binding<TaggedBytes, Scalar> getFillBinding();

   /**
    * Returns the node binding.
    */
   public Binding<UInt16Pair, EntryListValue> getNodeBinding();

   /**
    * Returns the line binding.
    */
   public Binding<UInt16Pair, ExtensionList> getLineBinding();

   /**
    * Returns the span binding.
    */
   public Binding<Scalar, TaggedBytes[]> getSpanBinding();

   /**
    * Returns the version binding.
    */
   public Binding<PinValue, DescriptionValue> getVersionBinding();

   /**
    * Returns the offset binding.
    */
   public Binding<EventCode, messages.Record> getOffsetBinding();

   /**
    * Returns the text binding.
    */
   public Binding<TaggedBytes[], Scalar> getTextBinding();

   /**
    * Returns the width binding.
    */
   public Binding<UInt16Pair, Record> getWidthBinding();

   /**
    * Returns the zone binding.
    */
   public Binding<TaggedBytes, TaggedBytes> getZoneBinding();
}
