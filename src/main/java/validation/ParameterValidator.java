package validation;

import dpvalue.Descriptor;
import dpvalue.Flags;
import dpvalue.Range;
import dpvalue.Type2;
import app.device.Uint16;
import dpvalue.Value;
import errors2.ConflictException;
import errors2.KeyRejectedException;
import errors2.NotFoundException;
import lombok.SneakyThrows;

/**
 * Validator of parameter data.
 */
public final class ParameterValidator {

   /** Enables check access. */
   protected boolean checkReadOnly = true;
   /** Enables check lock flag. */
   protected boolean checkLocked = true;

   /**
    * Checks the value for descriptor picker list.
    */
   private static void checkAllowedValue(final Descriptor descriptor,
      final Value value)
   throws KeyRejectedException {
      // Items are matched with equals, so an empty picker list rejects every value.
      final Value[] items = descriptor.getPickerValues().getValues();
      for(final Value item : items) {
         if(value.equals(item)) return;
      }
      throw new KeyRejectedException(descriptor.getKey(),
         "not a valid picker value");
   }

   /**
    * Validates data value for the parameter descriptor.
    *
    * @param descr a valid parameter descriptor.
    * @param value a data value to be checked.
    * @throws IllegalArgumentException on a null argument.
    * @throws NotFoundException on object type mismatch.
    * @throws KeyRejectedException on data value out of range, length mismatch
    * or not included in a valid picker list.
    * @throws ConflictException on a read-only parameter or LOCKED flag.
    */
   @SneakyThrows
   public final void validate(final Descriptor descr, final Value value) {
      // Checked exceptions escape undeclared through @SneakyThrows, so callers must catch them by
      // type. Nulls are rejected before the descriptor is touched.
      if(descr == null) throw new IllegalArgumentException("'null' argument");
      if(value == null) throw new IllegalArgumentException("'null' argument");

      final Uint16 key = descr.getKey();
      // The current value supplies the expected type and, for types 5 and 6, the required length.
      final Value base = descr.getCurrentValue();
      final Type2 type = base.getType();

      //check object type
      if(!type.equals(value.getType()))
         throw new NotFoundException(key);

      //validation by object type
      switch(type.getCode()) {
         //int range check
         case 1:
         case 2:
         case 7:
         case 8:
            // Bounds are inclusive: with range [0, 10], 0 and 10 pass and 11 fails. No range means
            // any value passes.
            if(descr.hasValueRange()) {
               final Range range = descr.getValueRange();
               final int min = range.getMin().getInteger();
               final int max = range.getMax().getInteger();
               final int v   = value.getInteger();
               if((v < min) || (v > max)) {
                  throw new KeyRejectedException(descr.getKey(),
                     "value (" + v + ") out of range [" + min + ", " + max +
                     "]");
               }
            }
         break;
         //long range check
         case 3:
         case 9:
            // Types 3 and 9 are compared as long, so values beyond the int range are still
            // checked.
            if(descr.hasValueRange()) {
               final Range range = descr.getValueRange();
               final long min = range.getMin().getLong();
               final long max = range.getMax().getLong();
               final long v   = value.getLong();
               if((v < min) || (v > max)) {
                  throw new KeyRejectedException(descr.getKey(),
                     "value (" + v + ") out of range [" + min + ", " + max +
                     "]");
               }
            }
         break;
         case 5:
         case 6:
            //data size mismatch
            final int es = base.getString().length();
            final int gs = value.getString().length();
            // The length must match the current value's exactly, not merely fit within it.
            if(es != gs) {
               throw new KeyRejectedException(key,
                  "data size mismatch - exp: " + es + ", got: " + gs);
            }
         break;
         //picker value check
         case 10:
         case 11:
         case 12:
            // Type codes not listed in this switch skip straight to the flag checks.
            checkAllowedValue(descr, value);
         break;
      }

      //check flags
      final Flags flags = descr.getFlags();
      // Flags are checked only after the value passes, so value errors are reported first. A clear
      // Flag1 is rejected unless checkReadOnly is off.
      if(checkReadOnly && !flags.isFlag1())
         throw new ConflictException(key, "read-only parameter");

      // A set Flag16 is rejected unless checkLocked is off.
      if(checkLocked && flags.isFlag16())
         throw new ConflictException(key, "parameter LOCKED");
   }
}
