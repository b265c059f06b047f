package service;

/**
 * Makes the service provider (frame codec, validator and frame factory) of one CSR link.
 */
public interface ServiceFactory {

    ServiceProvider create();
}
