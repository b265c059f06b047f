/*
 * Gives access to a Session and a Processor as one unit.
 */
package app.protocol;

public interface SessionContext {

    Session getSession();

    Processor getProcessor();

}
