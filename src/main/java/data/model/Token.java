/*
 * An immutable token made of subject, issuer and metadata strings plus a ByteString payload. The
 * constructor is private and rejects null in all four fields, while TokenBuilder replaces every
 * null with an empty default. As a result, build() never fails those null checks.
 */
package data.model;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * Represents a token to associate with an instance of 'attribute'.
 */
public final class Token extends ReflectiveBase {

    // The fields
    private final String     subject;
    private final String     issuer;
    private final String     metadata;
    private final ByteString data;


    /**
     * Reached only through TokenBuilder.build().
     */
    private Token(String subject,
                  String issuer,
                  String metadata,
                  ByteString data) {
        super();

        // Check the arguments
        if (subject == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (issuer == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (metadata == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Set the fields
        this.subject  = subject;
        this.issuer   = issuer;
        this.metadata = metadata;
        this.data     = data;
    }


    public final String getMetadata() {
        return metadata;
    }
    public final ByteString getData() {
        return data;
    }
    public final String getIssuer() {
        return issuer;
    }
    public final String getSubject() {
        return subject;
    }


    /*
     * Class implementation
     */

    /**
     * A builder for an instance of 'token' object data model.
     */
    public static final class TokenBuilder {

        /**
         * The defaults are empty strings and ByteString.EMPTY2, so a builder with no setters
         * called still produces a token that passes every null check.
         */
        private String     subject  = "";/*NON-NLS*/
        private String     issuer   = "";/*NON-NLS*/
        private String     metadata = "";/*NON-NLS*/
        private ByteString data     = ByteString.EMPTY2;


        public final Token build() {
            return new Token(this.subject, this.issuer, this.metadata, this.data);
        }

        public final TokenBuilder setMetadata(String metadata) {
            // Metadata keeps its whitespace; only null is replaced by an empty string.
            this.metadata = (metadata == null ? "" : metadata );/*NON-NLS*/
            return this;
        }
        public final TokenBuilder setData(ByteString data) {
            // A null payload falls back to ByteString.EMPTY2 rather than reaching the constructor.
            this.data = (data == null ? ByteString.EMPTY2 : data );
            return this;
        }
        public final TokenBuilder setIssuer(String issuer) {
            // Issuer is the only field that is trimmed: "  x " becomes "x", while subject and
            // metadata are stored as given.
            this.issuer = (issuer != null ? issuer.trim() : "" );/*NON-NLS*/
            return this;
        }
        public final TokenBuilder setSubject(String subject) {
            // Subject keeps its whitespace; null becomes an empty string.
            this.subject = (subject == null ? "" : subject );/*NON-NLS*/
            return this;
        }
    }
}
