/*
 * Holds the Credential for an SBT context. The constructor throws IllegalArgumentException if the
 * GattResponse or the Credential is null, and getCredential returns the stored credential.
 */
package app.sbt;

import app.reflect.ReflectiveBase;

import app.credential.Credential;

import app.gatt.GattResponse;

public final class SbtContext extends ReflectiveBase {
    private final Credential credential;


    public SbtContext(GattResponse info, Credential credential) {
        if (info == null) throw new IllegalArgumentException("'null' argument");
        if (credential == null) throw new IllegalArgumentException("'null' argument");
        this.credential = credential;
    }


    public final Credential getCredential() {
        return credential;
    }

}
