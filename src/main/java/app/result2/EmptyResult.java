/*
 * A Result that carries no data, with only a no-argument constructor.
 */
package app.result2;

public class EmptyResult implements Result {

    public EmptyResult() { }
    
}
