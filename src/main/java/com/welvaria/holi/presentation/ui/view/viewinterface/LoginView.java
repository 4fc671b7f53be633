/*
 * Callback contract for a login screen: one method moves on to the next screen, one reports a
 * successful password reset, and each of the other nine shows a distinct login, signup, email,
 * reset or network error.
 */
package com.welvaria.holi.presentation.ui.view.viewinterface;

public interface LoginView {
    public void displayErrorLogin();
    public void displayNextScreen();
    public void displayErrorEmailAlreadyTaken();
    public void displayErrorEmailNotFound();
    public void displayErrorPasswordReset();
    public void displayPasswordResetSuccess();
    public void displayErrorInvalidEmail();
    public void displayErrorNoInternet();
    public void displayErrorTimeOut();
    public void displayErrorSignup();
    public void displayErrorConnectionFailed();

}
