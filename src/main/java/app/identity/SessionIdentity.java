/*
 * Pairs a required UserId with its Credential, exposing them as KeyInfo.
 */
package app.identity;

import codec.values.UserId;

import app.crypto2.KeyInfo;

import app.credential.Credential;

final class SessionIdentity implements KeyInfo {

    private final Credential keyInfo;
    private final UserId identity;

    /**
     * Only identity is checked for null; the credential may be null.
     */
    SessionIdentity(UserId identity, Credential keyInfo) {
        if (identity == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.keyInfo = keyInfo;
        this.identity = identity;
    }

    @Override
    public final UserId getCertificates() {
        return this.identity;
    }

    @Override
    public final Credential getCredential() {
        return this.keyInfo;
    }

}
