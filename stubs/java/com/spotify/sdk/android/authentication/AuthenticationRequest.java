// Stand-in for the Spotify Android auth SDK's AuthenticationRequest (com.spotify.sdk.android.authentication):
// the login request handed to the stand-in LoginActivity.
package com.spotify.sdk.android.authentication;

public class AuthenticationRequest {
    final String clientId;
    final AuthenticationResponse.Type type;
    final String redirectUri;
    final String[] scopes;
    final boolean showDialog;

    private AuthenticationRequest(Builder builder) {
        clientId = builder.clientId;
        type = builder.type;
        redirectUri = builder.redirectUri;
        scopes = builder.scopes;
        showDialog = builder.showDialog;
    }

    public static class Builder {
        private final String clientId;
        private final AuthenticationResponse.Type type;
        private final String redirectUri;
        private String[] scopes;
        private boolean showDialog;

        /**
         * Nothing is checked here; the SDK's builder rejects a null client id, type or redirect
         * uri with IllegalArgumentException.
         */
        public Builder(String clientId, AuthenticationResponse.Type type, String redirectUri) {
            this.clientId = clientId;
            this.type = type;
            this.redirectUri = redirectUri;
        }

        public Builder setScopes(String[] scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public AuthenticationRequest build() {
            return new AuthenticationRequest(this);
        }
    }
}
