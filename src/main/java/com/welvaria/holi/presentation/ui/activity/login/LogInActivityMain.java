/*
 * Entry screen. If the presenter reports a logged-in session, it goes straight to HoliActivity.
 * Otherwise it offers three buttons that open the login form, the sign-up form, or the shop page
 * in an external viewer, with the shop address chosen once from the device language.
 */
package com.welvaria.holi.presentation.ui.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.presentation.presenter.LoginPresenter;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;

import java.util.Locale;

/*
    LogInActivityMain : Entry screen to log in, sign up or open the shop
*/
public class LogInActivityMain extends AppCompatActivity {

    private LoginPresenter loginPresenter;
    /**
     * Set in onCreate before any button can be tapped, so shop() always has an address to parse.
     */
    String shopURI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginPresenter = new LoginPresenter(SmartLampApplication.getInstance().getContentRepository());
        // This presenter is used only for the session check, and no view is attached to it.
        if(loginPresenter.isLogged()) {
            Intent mIntent = new Intent(this, HoliActivity.class);
            startActivity(mIntent);
            finish();
        }

        setContentView(R.layout.activity_log_in_main);

        //Binds all the annotated views and methods in this activity
        ButterKnife.bind(this);

        // getLanguage returns only the language part, so a French locale from any region, such as
        // fr_CA, gets the French page, and every other language gets the English one.
        if(Locale.getDefault().getLanguage().toLowerCase().equals("fr")) {
            shopURI = "https://shop.example/fr/nos-solutions/lamp";
        }
        else {
            shopURI = "https://shop.example/en/our-solutions/lamp";
        }
    }

    @OnClick(R.id.activity_log_in_main_log_in)
    public void login() {
        Intent mIntent = new Intent(this, LogInActivity.class);
        startActivity(mIntent);
    }

    @OnClick(R.id.activity_log_in_main_sign_up)
    public void signUp() {
        Intent mIntent = new Intent(this, SignUpActivity.class);
        startActivity(mIntent);
    }

    @OnClick(R.id.activity_log_in_main_shop)
    public void shop() {
        // ACTION_VIEW lets the system choose an app, usually a browser, to open the address.
        final Intent intent = new Intent( Intent.ACTION_VIEW );
        intent.setData( Uri.parse(shopURI) );
        startActivity( intent );
    }
}
