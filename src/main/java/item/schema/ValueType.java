/*
 * Kinds of value a setting can hold: booleans and triggers, text and passwords, unsigned integers
 * by width as plain, picker or step values, byte arrays, and schedule or profile structures.
 */
package item.schema;

public enum ValueType {
   BOOLEAN,
   BOOLEAN_TRIGGER,
   STRING,
   PASSWORD,
   UINT8,
   UINT16,
   UINT32,
   UBYTE_ARR,
   PICKER_UINT8,
   PICKER_UINT16,
   PICKER_UINT32,
   PASSAGE_MODE_SCHEDULE,
   TIME_PROFILE,
   VFU_PROFILE,
   STEP_UINT8,
   STEP_UINT16,
   STEP_UINT32,
}
