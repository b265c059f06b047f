/*
 * Exposes the Credential and a UserId-typed certificates value for a key.
 */
package app.crypto2;

import codec.values.UserId;

import app.credential.Credential;

public interface KeyInfo {
    public abstract Credential getCredential();

    public abstract UserId getCertificates();
}
