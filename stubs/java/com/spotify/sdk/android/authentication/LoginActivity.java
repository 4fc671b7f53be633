// Stand-in for the Spotify Android auth SDK's LoginActivity (com.spotify.sdk.android.authentication), the
// sign-in screen; declare it in the app's manifest. It signs in at once: a TOKEN request with a client id
// finishes with RESULT_OK and a new access token "standin-<random UUID>" valid 3600 s (the stand-in Web API
// server accepts tokens with the "standin-" prefix); any other request finishes with RESULT_CANCELED.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class LoginActivity extends Activity {
    static final String CLIENT_ID = "client_id";
    static final String RESPONSE_TYPE = "response_type";
    static final String ACCESS_TOKEN = "access_token";
    static final String EXPIRES_IN = "expires_in";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (request.getStringExtra(CLIENT_ID) != null
                && AuthenticationResponse.Type.TOKEN.name().equals(request.getStringExtra(RESPONSE_TYPE))) {
            setResult(RESULT_OK, new Intent()
                    .putExtra(ACCESS_TOKEN, "standin-" + UUID.randomUUID())
                    .putExtra(EXPIRES_IN, 3600));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
