/*
 * Immutable value holding a host, path, query and port, all as strings. Instances come only from
 * the nested Builder, because the constructor is private. The builder starts every part as an
 * empty string and its setters reject null, so each built Address holds four non-null strings.
 * Setters return the builder for chaining, and build can be called again later to produce another
 * Address from the current settings.
 */
package app.transport.model;

import app.reflect.ReflectiveBase;

public final class Address extends ReflectiveBase {

    private final String host;
    private final String path;
    private final String query;
    private final String port;

    private Address(String host, String path, String query, String port) {
        this.host = host;
        this.path = path;
        this.query = query;
        this.port = port;
    }

    public final String getHost() {
        return host;
    }

    public final String getPort() {
        return port;
    }

    public final String getPath() {
        return path;
    }

    public final String getQuery() {
        return query;
    }

    public static final class Builder {

        /**
         * The empty defaults let build succeed when a setter is never called; a port left unset
         * reads back as an empty string, and no setter checks that a port is numeric.
         */
        private String host = "";
        private String path = "";
        private String query = "";
        private String port = "";

        public final Address build() {
            return new Address(this.host, this.path, this.query, this.port);
        }

        public final Builder setHost(String host) {
            if (host == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.host = host;
            return this;
        }

        public final Builder setPort(String port) {
            if (port == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.port = port;
            return this;
        }

        public final Builder setPath(String path) {
            if (path == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.path = path;
            return this;
        }

        public final Builder setQuery(String query) {
            if (query == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.query = query;
            return this;
        }

    }
}
