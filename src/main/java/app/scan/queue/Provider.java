package app.scan.queue;

/**
 * Provides instances of type D.
 */
public interface Provider<D>
{
   /**
    * Returns an instance of D. Whether it is new or shared depends on the implementation.
    */
   D provide();
}
