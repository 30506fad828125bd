/*
 * Holds the single remoteUrl value of an UploadResponse and gives it value behavior: equality,
 * hash and text all come from that one string.
 */
package com.garvidor.library.apiclient.models;

/**
 * Immutable value class. remoteUrl is never null: the constructor rejects null.
 */
abstract class $AutoValue_UploadResponse extends UploadResponse {
    private final String remoteUrl;
    $AutoValue_UploadResponse(
            final String remoteUrl) {
        if (remoteUrl == null) {
            throw new NullPointerException("Null remoteUrl");
        }
        this.remoteUrl = remoteUrl;
    }
    @Override
    public String remoteUrl() {
        return this.remoteUrl;
    }
    @Override
    public String toString() {
        return "UploadResponse{"
                + "remoteUrl=" + remoteUrl
                + "}";
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any UploadResponse counts, not only this class, because the other side is read through
        // its remoteUrl() accessor.
        if (o instanceof UploadResponse) {
            final UploadResponse that = (UploadResponse) o;
            return (this.remoteUrl.equals(that.remoteUrl()));
        }
        return false;
    }
    @Override
    public int hashCode() {
        int h = 1;
        // With remoteUrl "a" (hash 97) the result is 1000003 ^ 97 = 999970.
        h *= 1000003;
        h ^= this.remoteUrl.hashCode();
        return h;
    }
}
