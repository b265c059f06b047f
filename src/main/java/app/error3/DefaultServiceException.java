/*
 * A final ServiceException with only the implicit no-argument constructor, so it carries no
 * message or cause.
 */
package app.error3;

public final class DefaultServiceException extends ServiceException {}
