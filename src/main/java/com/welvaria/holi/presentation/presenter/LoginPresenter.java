/*
 * Presenter for login, sign-up and password reset. Each action subscribes to a repository
 * Observable on an IO thread, observes on the main thread, and turns the outcome into one view
 * call. Success is signalled by onCompleted alone, and every emitted Boolean is ignored. Errors
 * are matched against known exception types in order; anything else is printed and shown as the
 * generic failure for that action. setView must be called before any result arrives.
 */
package com.welvaria.holi.presentation.presenter;

import com.welvaria.holi.data.exception.EmailAlreadyTakenException;
import com.welvaria.holi.data.exception.EmailNotFoundOnServerException;
import com.welvaria.holi.data.exception.InvalidEmailException;
import com.welvaria.holi.data.exception.NoInternetConnectionException;
import com.welvaria.holi.data.exception.ServerConnectionFailedException;
import com.welvaria.holi.data.exception.ServerTimeOutException;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.ui.view.viewinterface.LoginView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter {

    private LoginView view;
    private ContentRepository contentRepository;

    public LoginPresenter(ContentRepository contentRepository) {
        this.contentRepository = contentRepository;
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    /**
     * Answered synchronously by the repository, without any Observable.
     */
    public boolean isLogged() {
        return contentRepository.isLogged();
    }

    /**
     * Errors map to no internet, connection failed or timeout. Every other error, including wrong
     * credentials, gives the generic login error.
     */
    public void logIn(String email, String password) {
        Observable<Boolean> loginObservable = contentRepository.logInUser(email, password);

        loginObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    // The next screen opens even if the stream emitted false, because onNext never
                    // looks at the value.
                    @Override
                    public void onCompleted() {
                        view.displayNextScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // instanceof also matches subclasses, so an exception is routed to the
                        // first listed type it extends.
                        if (e instanceof NoInternetConnectionException) {
                            view.displayErrorNoInternet();
                        } else if (e instanceof ServerConnectionFailedException) {
                            view.displayErrorConnectionFailed();
                        } else if (e instanceof ServerTimeOutException) {
                            view.displayErrorTimeOut();
                        } else {
                            // An unexpected error is printed, then the user sees the generic login
                            // message.
                            e.printStackTrace();
                            view.displayErrorLogin();
                        }
                    }

                    // The emitted value is ignored; only completion counts as success.
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * Besides the network errors, this also handles an unknown email and an invalid email format.
     */
    public void requestPasswordReset(String email) {
        Observable<Boolean> resetObservable = contentRepository.requestPasswordReset(email);

        resetObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Reached only when the stream completes without error.
                        view.displayPasswordResetSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoInternetConnectionException) {
                            view.displayErrorNoInternet();
                        } else if (e instanceof ServerTimeOutException) {
                            view.displayErrorTimeOut();
                        } else if (e instanceof ServerConnectionFailedException) {
                            view.displayErrorConnectionFailed();
                        } else if (e instanceof EmailNotFoundOnServerException) {
                            view.displayErrorEmailNotFound();
                        } else if (e instanceof InvalidEmailException) {
                            view.displayErrorInvalidEmail();
                        } else {
                            e.printStackTrace();
                            view.displayErrorPasswordReset();
                        }
                    }

                    // The emitted value is ignored.
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * Besides the network errors, this also handles an email already registered and an invalid
     * email. On success it goes to the next screen, just as login does.
     */
    public void signUp(String firstName, String lastName, String email, String password) {
        Observable<Boolean> signUpObservable = contentRepository.signUpUser(firstName, lastName, email, password);

        signUpObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        view.displayNextScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoInternetConnectionException) {
                            view.displayErrorNoInternet();
                        } else if (e instanceof ServerTimeOutException) {
                            view.displayErrorTimeOut();
                        } else if (e instanceof ServerConnectionFailedException) {
                            view.displayErrorConnectionFailed();
                        } else if (e instanceof EmailAlreadyTakenException) {
                            view.displayErrorEmailAlreadyTaken();
                        }else if (e instanceof InvalidEmailException) {
                            view.displayErrorInvalidEmail();
                        } else {
                            // Any other error is printed and shown as the generic sign-up failure.
                            e.printStackTrace();
                            view.displayErrorSignup();
                        }
                    }

                    // The emitted value is ignored; completion alone moves on.
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }
}
