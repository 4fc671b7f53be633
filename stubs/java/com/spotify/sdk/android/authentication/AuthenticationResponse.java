// Stand-in for the Spotify Android auth SDK's AuthenticationResponse (com.spotify.sdk.android.authentication):
// the outcome of the stand-in sign-in, built by AuthenticationClient.getResponse.
package com.spotify.sdk.android.authentication;

public class AuthenticationResponse {
    public enum Type { TOKEN, ERROR }

    private final Type type;
    private final String accessToken;
    private final int expiresIn;

    AuthenticationResponse(Type type, String accessToken, int expiresIn) {
        this.type = type;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public Type getType() {
        return type;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Seconds the token stays valid. */
    public int getExpiresIn() {
        return expiresIn;
    }
}
