/*
 * Tests of the sign-up screen against the local Parse server, using the shared helpers in
 * LogInActivityMainTest. fill reaches the screen through the entry screen's sign-up button and
 * fills all five fields. One test signs up under a French locale and then reads the new _User row
 * with the master key. The other corrects one field at a time on the same screen to walk through
 * the empty-fields, mismatch and taken-email dialogs. The default locale is restored after each
 * test.
 */
package com.welvaria.holi.presentation.ui.activity.login;

import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.assertDialog;
import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.assertStartsHoli;
import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.click;
import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.open;
import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.type;
import static org.junit.Assert.assertEquals;

import com.welvaria.holi.R;
import com.welvaria.holi.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * First and last names are always "Ada" and "Lovelace"; only the email and the two passwords
     * vary.
     */
    private SignUpActivity fill(String email, String password, String confirmation) {
        SignUpActivity activity = open(R.id.activity_log_in_main_sign_up, SignUpActivity.class);
        type(activity, R.id.activity_log_in_signup_firstname, "Ada");
        type(activity, R.id.activity_log_in_signup_lastname, "Lovelace");
        type(activity, R.id.activity_log_in_signup_email, email);
        type(activity, R.id.activity_log_in_signup_password, password);
        type(activity, R.id.activity_log_in_signup_password_confirm, confirmation);
        return activity;
    }

    @Test
    public void signUpCreatesTheUserOnTheServer() throws Exception {
        // Set before the screen opens, so the language stored for the new user is expected to be
        // "fr-FR".
        Locale.setDefault(Locale.FRANCE);
        String email = "s" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        SignUpActivity activity = fill(email, "secret-2", "secret-2");
        click(activity, R.id.activity_log_in_signup_button_signup);
        assertStartsHoli(activity);
        // Read back from the server, not from the app, to prove the row was really created.
        JSONObject row = userRow(email);
        assertEquals(email, row.getString("username"));
        assertEquals("Ada", row.getString("firstname"));
        assertEquals("Lovelace", row.getString("lastname"));
        assertEquals("fr-FR", row.getString("language"));
    }

    @Test
    public void emptyFieldsMismatchAndTakenEmailShowTheirDialogs() throws Exception {
        String taken = TestSupport.newUser().getEmail();
        // The empty email must stop the sign-up before anything reaches the server.
        SignUpActivity activity = fill("", "secret-2", "secret-2");
        click(activity, R.id.activity_log_in_signup_button_signup);
        assertDialog(activity, R.string.dialog_title_fields_empty);
        type(activity, R.id.activity_log_in_signup_email, taken);
        // The taken email is entered together with a mismatched confirmation, and the mismatch
        // dialog is expected, so that check comes before the server is asked.
        type(activity, R.id.activity_log_in_signup_password_confirm, "secret-3");
        click(activity, R.id.activity_log_in_signup_button_signup);
        assertDialog(activity, R.string.dialog_title_password_no_match);
        // With matching passwords the request reaches the server, which rejects the existing
        // email.
        type(activity, R.id.activity_log_in_signup_password_confirm, "secret-2");
        click(activity, R.id.activity_log_in_signup_button_signup);
        assertDialog(activity, R.string.dialog_title_dialog_email_already_taken);
    }

    private static JSONObject userRow(String email) throws Exception {
        // JSONObject escapes the email inside the where clause before it is URL-encoded.
        String where = URLEncoder.encode(new JSONObject().put("email", email).toString(), "UTF-8");
        // The holi.parse.url property is joined directly to "users", so it must end with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("holi.parse.url") + "users?where=" + where).openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "smartlamp-master-key");
        try (InputStream in = connection.getInputStream()) {
            // getJSONObject(0) throws if no user has this email.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("results").getJSONObject(0);
        }
    }
}
