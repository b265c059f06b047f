package descriptor;

/**
 * Value of a binding side that carries no payload; the shared empty codec reads and writes it.
 */
public final class Scalar {

   private Scalar() {
   }
}
