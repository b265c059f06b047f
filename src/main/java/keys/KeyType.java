package keys;

/**
 * Types of keys
 */
public enum KeyType {
    /**
     * Symmetric key for the payload
     */
    SYMMETRIC_PAYLOAD,
    /**
     * Symmetric key for signatures
     */
    SYMMETRIC_SIGNATURE,
    /**
     * The asymmetric SHS key: public value
     */
    ASYMMETRIC_SHS_PUBLIC,
    /**
     * The asymmetric SHS key: private value
     */
    ASYMMETRIC_SHS_PRIVATE

}
