/*
 * Tests of the entry screen shown to logged-out users, plus the static helpers that
 * LogInActivityTest and SignUpActivityTest reuse. open passes through this screen to reach a child
 * screen using the intent it started, type and click act on views, and assertDialog and
 * assertStartsHoli poll for up to 10 s. Each test starts logged out, and the default locale is
 * restored afterwards because the shop test changes it.
 */
package com.welvaria.holi.presentation.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.parse.ParseUser;
import com.welvaria.holi.R;
import com.welvaria.holi.TestSupport;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityMainTest {

    /**
     * Taken when JUnit builds the test instance, which happens before each test, so it holds the
     * locale as it was before that test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void logOut() {
        ParseUser.logOut();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** The screen behind one of the entry screen's buttons, opened by a logged-out user. */
    static <T extends Activity> T open(int button, Class<T> screen) {
        // Logged out first, since a logged-in user would be sent straight on to Holi instead of
        // staying on the entry screen.
        ParseUser.logOut();
        LogInActivityMain main = Robolectric.setupActivity(LogInActivityMain.class);
        click(main, button);
        // getNextStartedActivity consumes the intent the button started; the target screen is then
        // built from that very intent.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the main looper's pending work makes the effects of the click visible before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertDialog(Activity activity, int title) {
        // The expected title doubles as the failure message; the dialog must be showing and be a
        // MaterialDialog with exactly that title.
        assertTrue(activity.getString(title), TestSupport.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && ((MaterialDialog) dialog).getTitleView().getText().toString().equals(activity.getString(title));
        }, 10000));
    }

    static void assertStartsHoli(Activity activity) {
        assertTrue(TestSupport.waitFor(() -> {
            // peek leaves the intent in place, so each poll sees the same started screen.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(HoliActivity.class.getName());
        }, 10000));
    }

    private Intent shopIntent(Locale locale) {
        // The locale has to be set before the screen is built, because the link opened depends on
        // the language.
        Locale.setDefault(locale);
        LogInActivityMain activity = Robolectric.setupActivity(LogInActivityMain.class);
        click(activity, R.id.activity_log_in_main_shop);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shopOpensThePageOfTheLanguage() {
        Intent english = shopIntent(Locale.US);
        assertEquals(Intent.ACTION_VIEW, english.getAction());
        assertEquals("https://shop.example/en/our-solutions/lamp", english.getDataString());
        assertEquals("https://shop.example/fr/nos-solutions/lamp", shopIntent(Locale.FRANCE).getDataString());
    }

    @Test
    public void loggedInUserGoesStraightToHoli() throws Exception {
        TestSupport.newUser();
        LogInActivityMain activity = Robolectric.setupActivity(LogInActivityMain.class);
        assertStartsHoli(activity);
        assertTrue(activity.isFinishing());
    }
}
