package validation;

import dpvalue.Descriptor;
import dpvalue.KeyValue;
import app.device.Uint16;
import error.RuntimeFailure;
import errors2.KeyedException;

/**
 * Process and validation of parameter data.
 */
public interface ParameterHandler {

   /**
    * Processes the parameter descriptor.
    *
    * @param key parameter key.
    * @return parameter descriptor.
    * @throws RuntimeFailure on runtime failure.
    * @throws KeyedException on a parameter failure.
    */
   public Descriptor process(Uint16 key)
      throws RuntimeFailure, KeyedException;

   /**
    * Validation and processing the parameter data.
    *
    * @param data parameter data.
    * @throws RuntimeFailure on runtime failure.
    * @throws KeyedException on invalid parameter data.
    */
   public void handle(KeyValue data)
      throws RuntimeFailure, KeyedException;

   /**
    * Resets the handler.
    */
   public void reset();
}
