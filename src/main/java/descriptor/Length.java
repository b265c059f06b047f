package descriptor;

/**
 * Data value field lengths.
 */
public enum Length {

   /** Field length SHORT. */
   SHORT,
   /** Field length NORMAL. */
   NORMAL,
   /** Field length LONG. */
   LONG
}
