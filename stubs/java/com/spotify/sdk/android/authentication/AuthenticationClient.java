// Stand-in for the Spotify Android auth SDK's AuthenticationClient (com.spotify.sdk.android.authentication):
// opens the stand-in LoginActivity and reads the token it returns.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.content.Intent;

/**
 * Only the client id and response type reach the login screen here; the SDK passes the whole
 * request, scopes included.
 */
public class AuthenticationClient {
    public static Intent createLoginActivityIntent(Activity activity, AuthenticationRequest request) {
        return new Intent(activity, LoginActivity.class)
                .putExtra(LoginActivity.CLIENT_ID, request.clientId)
                .putExtra(LoginActivity.RESPONSE_TYPE, request.type.name());
    }

    public static AuthenticationResponse getResponse(int resultCode, Intent intent) {
        String token = intent == null ? null : intent.getStringExtra(LoginActivity.ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            return new AuthenticationResponse(AuthenticationResponse.Type.TOKEN, token,
                    intent.getIntExtra(LoginActivity.EXPIRES_IN, 0));
        }
        return new AuthenticationResponse(AuthenticationResponse.Type.ERROR, null, 0);
    }
}
