package descriptor;

import app.codec9.ByteCodec;
import types.TypeId;

/**
 * Parameter descriptor field value binding.
 *
 * @param <I> input value type.
 * @param <O> output value type.
 */
public interface Binding<I, O> {

   /**
    * Returns a type identifier of the value.
    */
   public TypeId getUnit();

   /**
    * Returns a field length of the value.
    */
   public Length getLength();

   /**
    * Returns a codec for the input value type.
    */
   public ByteCodec<I> getInput();

   /**
    * Returns a codec for the output value type.
    */
   public ByteCodec<O> getOutput();

   /**
    * Checks if the value is required.
    */
   public boolean isRequired();

   /**
    * Checks if the value is optional.
    */
   public boolean isOptional();
}
