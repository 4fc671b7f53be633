/*
 * Collects an email and a password, checks locally that they are filled in, and passes them to a
 * LoginPresenter built on the application's content repository. The presenter answers through the
 * LoginView callbacks this activity implements. A successful login replaces the whole task with
 * HoliActivity, and each kind of failure shows its own MaterialDialog with one OK button. The
 * presenter must be given this activity through setView before any request is sent, and onCreate
 * does that right after binding the views. The forgot-password button uses the same presenter and
 * needs only the email field.
 */
package com.welvaria.holi.presentation.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.presentation.navigator.HoliNavigator;
import com.welvaria.holi.presentation.presenter.LoginPresenter;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;
import com.welvaria.holi.presentation.ui.view.viewinterface.LoginView;

/*
    LogInActivity : Form to enter an email and a password to log in
*/

public class LogInActivity extends AppCompatActivity implements LoginView {

    private Context context;
    /**
     * Created once in onCreate; every request from the buttons goes through it, and its answers
     * come back to this activity.
     */
    private LoginPresenter loginPresenter;
    private HoliNavigator navigator;

    /**
     * Filled by ButterKnife.bind in onCreate and null until then, so the click handlers depend on
     * bind having run.
     */
    @BindView(R.id.activity_log_in_log_email) EditText email;
    @BindView(R.id.activity_log_in_log_password) EditText password;

    //region Activity lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the email,
        // password and button views in it.
        setContentView(R.layout.activity_log_in_log);

        //Binds all the annotated views and methods in this activity
        ButterKnife.bind(this);

        context = this;
        //Initializes the components
        loginPresenter = new LoginPresenter(SmartLampApplication.getInstance().getContentRepository());
        // Registers this activity as the target of the presenter's callbacks; without it the
        // presenter has no view to report success or errors to.
        loginPresenter.setView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    //endregion

    //region User interaction

    /*
        When the logIn button is tapped, check that an email and a password were
        entered, then send the login request.
        If a field is empty, show an error message
     */
    @OnClick(R.id.activity_log_in_log_ok)
    public void logIn() {
        // A field holding only spaces is not equal to "", so it passes this check and is sent as
        // typed. If either field is truly empty, the empty-fields dialog is shown and no request
        // is made.
        if (password.getText().toString().equals("") || email.getText().toString().equals(""))
            displayErrorEmpty();
        else {
            String key_email = email.getText().toString();
            String key_password = password.getText().toString();

            //Send the login request
            loginPresenter.logIn(key_email, key_password);
        }
    }

    /*
        Return to the previous screen
     */
    @OnClick(R.id.activity_log_in_log_return)
    public void returnMain() {
        // Closes only this screen, so the activity that started it, such as LogInActivityMain, is
        // shown again.
        finish();
    }

    @OnClick(R.id.loginResetPassword)
    public void forgotPasswordClicked() {
        // A reset needs only the email. If the email is empty, the same empty-fields dialog as
        // login is shown and no request goes out.
        if(!email.getText().toString().isEmpty()) {
            loginPresenter.requestPasswordReset(email.getText().toString());
        }
        else {
            displayErrorEmpty();
        }
    }
    //endregion

    //region Callbacks from the loginPresenter

    /*
        Go to activity HoliActivity if the login succeeds
    */
    @Override
    public void displayNextScreen() {
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, including
        // the entry screen under this one, so Back from HoliActivity does not return to the login
        // flow. finish() then closes this screen as well.
        Intent intent = new Intent(this, HoliActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void displayErrorSignup() {

    }

    @Override
    public void displayErrorEmailAlreadyTaken() {

    }

    /*
        If login fails, show a MaterialDialog to warn the user
    */
    @Override
    public void displayErrorLogin() {
        MaterialDialog errorDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_wrong_credentials)
                .content(R.string.dialog_text_wrong_credentials)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        // Dialog.show can throw, for instance when the activity's window is no longer valid
        // because the answer came after the screen closed. Any exception is swallowed here, so the
        // message is simply not shown.
        try {
            errorDialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    @Override
    public void displayErrorNoInternet() {
        // Built like the login error dialog; autoDismiss closes it when OK is tapped.
        MaterialDialog errorDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_no_internet)
                .content(R.string.dialog_text_no_internet)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            errorDialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    @Override
    public void displayErrorTimeOut() {
        // Reuses the connection-failed body text and has its own timeout title.
        MaterialDialog errorDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_connection_timeout)
                .content(R.string.dialog_text_connection_failed)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            errorDialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    @Override
    public void displayErrorConnectionFailed() {
        // Shares its body text with the timeout dialog; only the title is different.
        MaterialDialog errorDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_connection_failed)
                .content(R.string.dialog_text_connection_failed)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            errorDialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    @Override
    public void displayErrorInvalidEmail() {
        // Same one-button dialog, with the invalid-email title and text.
        MaterialDialog invalidEmailDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_invalid_email)
                .content(R.string.dialog_text_invalid_email)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            invalidEmailDialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    @Override
    public void displayErrorEmailNotFound() {
        // Uses the email-not-found title and text, and swallows a failed show() the same way as
        // the other dialogs.
        MaterialDialog emailNotFoundDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_dialog_email_not_found)
                .content(R.string.dialog_text_email_not_found)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            emailNotFoundDialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    @Override
    public void displayPasswordResetSuccess() {
        // A confirmation message, built in the same way as the error dialogs.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_dialog_password_reset_succeed)
                .content(R.string.dialog_text_password_reset_succeed)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            dialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    @Override
    public void displayErrorPasswordReset() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_dialog_password_reset_error)
                .content(R.string.dialog_text_password_reset_error)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            dialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    /**
     * Not part of LoginView. Both logIn and forgotPasswordClicked call it, so one message covers a
     * missing email and a missing password.
     */
    public void displayErrorEmpty() {
        MaterialDialog fieldEmptyDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_fields_empty)
                .content(R.string.dialog_text_fields_empty)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            fieldEmptyDialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }
    //endregion
}
