/*
 * Tests of the log-in screen against the local Parse server, built on the shared helpers in
 * LogInActivityMainTest. logInAs reaches the screen through the entry screen and fills both fields
 * without submitting. The tests cover a successful log-in and the dialogs for empty fields, a
 * wrong password and no network, in that order on one screen. They also cover password reset,
 * whose success is also checked in the mail file that the stub server writes.
 */
package com.welvaria.holi.presentation.ui.activity.login;

import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.assertDialog;
import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.assertStartsHoli;
import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.click;
import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.open;
import static com.welvaria.holi.presentation.ui.activity.login.LogInActivityMainTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.parse.ParseUser;
import com.welvaria.holi.R;
import com.welvaria.holi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    /**
     * Fields are filled but OK is not tapped, so each test chooses when to submit.
     */
    private LogInActivity logInAs(String email, String password) {
        LogInActivity activity = open(R.id.activity_log_in_main_log_in, LogInActivity.class);
        type(activity, R.id.activity_log_in_log_email, email);
        type(activity, R.id.activity_log_in_log_password, password);
        return activity;
    }

    @Test
    public void logInWithTheAccountReachesHoli() throws Exception {
        String email = TestSupport.newUser().getEmail();
        LogInActivity activity = logInAs(email, TestSupport.PASSWORD);
        click(activity, R.id.activity_log_in_log_ok);
        assertStartsHoli(activity);
        // The account's username is expected to be its email.
        assertEquals(email, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void emptyFieldsWrongPasswordAndNoNetworkShowTheirDialogs() throws Exception {
        String email = TestSupport.newUser().getEmail();
        // An empty password must be caught before any server call, giving the empty-fields dialog.
        LogInActivity activity = logInAs(email, "");
        click(activity, R.id.activity_log_in_log_ok);
        assertDialog(activity, R.string.dialog_title_fields_empty);
        type(activity, R.id.activity_log_in_log_password, "wrong-1");
        click(activity, R.id.activity_log_in_log_ok);
        assertDialog(activity, R.string.dialog_title_wrong_credentials);
        // With no active network the correct password is still refused with the no-internet
        // dialog, so this dialog comes from the connectivity check, not from the credentials.
        shadowOf((ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(activity, R.id.activity_log_in_log_password, TestSupport.PASSWORD);
        click(activity, R.id.activity_log_in_log_ok);
        assertDialog(activity, R.string.dialog_title_no_internet);
    }

    @Test
    public void passwordResetMailsAKnownEmail() throws Exception {
        String email = TestSupport.newUser().getEmail();
        // The password stays empty because a reset needs only the email field.
        LogInActivity activity = logInAs(email, "");
        click(activity, R.id.loginResetPassword);
        assertDialog(activity, R.string.dialog_title_dialog_password_reset_succeed);
        // The mail file is written by the stub server, so it is polled for up to 5 s for a JSON
        // fragment whose "to" field is this email.
        assertTrue(TestSupport.waitFor(() -> mailFileHas("\"to\":\"" + email + "\""), 5000));
    }

    @Test
    public void passwordResetOfAnUnknownEmailShowsTheResetError() {
        // The server answers 101 (object not found), which the app does not map to "email not found".
        LogInActivity activity = logInAs("nobody-here@example.com", "");
        click(activity, R.id.loginResetPassword);
        assertDialog(activity, R.string.dialog_title_dialog_password_reset_error);
    }

    private static boolean mailFileHas(String text) {
        try {
            // The whole file is read on every poll; the path is relative to the working directory.
            return new String(Files.readAllBytes(Paths.get("stubs/parse-server/data/mail.jsonl"))).contains(text);
        } catch (java.io.IOException e) {
            // A missing or unreadable file counts as not found yet, so waitFor keeps polling.
            return false;
        }
    }
}
