/*
 * Collects a first name, last name, email, and a password typed twice, and checks them locally. It
 * then passes four values to a LoginPresenter of the same kind the login screen uses, and the
 * results come back through the LoginView callbacks. A successful sign-up replaces the task with
 * HoliActivity, and each kind of failure has its own dialog. onCreate must bind the views and then
 * register this activity through setView before any request can be answered.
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
import com.welvaria.holi.presentation.presenter.LoginPresenter;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;
import com.welvaria.holi.presentation.ui.view.viewinterface.LoginView;

/*
    SignUpActivity : Form to enter a firstname, lastname, email, password and to create an account
*/
public class SignUpActivity extends AppCompatActivity implements LoginView {
    private Context context;
    /**
     * A separate instance from the login screen's presenter, answering only to this activity.
     */
    private LoginPresenter loginPresenter;

    /**
     * Bound in onCreate by ButterKnife.bind; all five ids must exist in the layout.
     */
    @BindView(R.id.activity_log_in_signup_firstname) EditText firstName;
    @BindView(R.id.activity_log_in_signup_lastname) EditText lastName;
    @BindView(R.id.activity_log_in_signup_email) EditText email;
    @BindView(R.id.activity_log_in_signup_password) EditText password;
    @BindView(R.id.activity_log_in_signup_password_confirm) EditText passwordConfirm;

    //region Activity lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind looks up the five fields and two
        // buttons.
        setContentView(R.layout.activity_log_in_signup);

        //Binds all the annotated views and methods in this activity
        ButterKnife.bind(this);

        context = this;
        //Initializes the components
        loginPresenter = new LoginPresenter(SmartLampApplication.getInstance().getContentRepository());
        // Without this call the presenter has no view to send success or errors to.
        loginPresenter.setView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    //endregion

    //region User interaction
    /*
        When the signUp button is tapped, check that all fields have been entered and that the password
        and its confirmation match.
        If it is the case, send the sign-up request.
        Otherwise, show an error message
     */
    @OnClick(R.id.activity_log_in_signup_button_signup)
    public void signUp() {
        // The checks run in order. If any of the four main fields is empty, the empty dialog is
        // shown. The confirmation is not part of that test, so password "abc" with an empty
        // confirmation reaches the next test and gets the mismatch message. Fields holding only
        // spaces count as filled in.
        if (password.getText().toString().equals("") || firstName.getText().toString().equals("") || lastName.getText().toString().equals("") || email.getText().toString().equals(""))
            displayErrorEmpty();
        else if (!password.getText().toString().equals(passwordConfirm.getText().toString())) {
            // The comparison is exact, so "abc" against "abc " counts as a mismatch.
            displayErrorPassword();
        }
        else {
            // The arguments are first name, last name, email and password in that order; the
            // confirmation is not sent.
            loginPresenter.signUp(firstName.getText().toString(),
                    lastName.getText().toString(),
                    email.getText().toString(),
                    password.getText().toString());
        }
    }

    /*
        Return to the previous screen
     */
    @OnClick(R.id.activity_log_in_signup_button_return)
    public void returnMain() {
        // Closes only this form, so the screen that started it is shown again.
        finish();
    }
    //endregion

    //region Callbacks
    /*
        Go to activity HoliActivity if the sign-up succeeds
    */
    @Override
    public void displayNextScreen() {
        // Clearing the task removes the entry screen too, so Back from HoliActivity does not lead
        // back to sign-up.
        Intent intent = new Intent(this, HoliActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /*
        If the signUp fails, show a MaterialDialog to warn the user
    */
    @Override
    public void displayErrorSignup() {
        // If show() throws, for instance because the window is gone, the exception is swallowed
        // and no message appears.
        MaterialDialog errorDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_dialog_error_sign_up)
                .content(R.string.dialog_text_error_sign_up)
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
    public void displayErrorNoInternet() {
        // Same no-internet title and text as on the login screen.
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
        // Reuses the connection-failed body text under a timeout title.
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
    public void displayErrorEmailAlreadyTaken() {
        // The dialog does not clear the form, so the user can change the email and tap sign-up
        // again.
        MaterialDialog errorDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_dialog_email_already_taken)
                .content(R.string.dialog_text_email_already_taken)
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
    public void displayErrorLogin() {

    }

    @Override
    public void displayErrorInvalidEmail() {
        // Uses the invalid-email title and text; the entered fields are kept.
        MaterialDialog errorDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_invalid_email)
                .content(R.string.dialog_text_invalid_email)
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
    public void displayErrorEmailNotFound() {

    }

    @Override
    public void displayPasswordResetSuccess() {

    }

    @Override
    public void displayErrorPasswordReset() {

    }

    /**
     * Not part of LoginView; only signUp calls it, when one of the four main fields is empty.
     */
    public void displayErrorEmpty() {
        MaterialDialog errorDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_fields_empty)
                .content(R.string.dialog_text_fields_empty)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            errorDialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    /**
     * Called only from signUp, after the empty-field check has passed.
     */
    public void displayErrorPassword() {
        MaterialDialog errorPasswordDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_password_no_match)
                .content(R.string.dialog_text_password_no_match)
                .positiveText(R.string.dialog_positive_ok)
                .autoDismiss(true)
                .build();
        try {
            errorPasswordDialog.show();
        } catch (Exception e) {
            //Dialog could not be shown
        }
    }

    //endregion
}
