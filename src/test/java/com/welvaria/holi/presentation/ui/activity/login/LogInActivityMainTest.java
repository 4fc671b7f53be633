package com.welvaria.holi.presentation.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvaria.holi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityMainTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private Intent shopIntent(Locale locale) {
        Locale.setDefault(locale);
        LogInActivityMain activity = Robolectric.setupActivity(LogInActivityMain.class);
        activity.findViewById(R.id.activity_log_in_main_shop).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shopOpensThePageOfTheLanguage() {
        Intent english = shopIntent(Locale.US);
        assertEquals(Intent.ACTION_VIEW, english.getAction());
        assertEquals("https://shop.example/en/our-solutions/lamp", english.getDataString());
        assertEquals("https://shop.example/fr/nos-solutions/lamp", shopIntent(Locale.FRANCE).getDataString());
    }
}
