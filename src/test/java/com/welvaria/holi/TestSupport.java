package com.welvaria.holi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.LampStandIn;

/** Steps the app tests share: letting the app's threads and callbacks run, an account, the main screen. */
public final class TestSupport {

    public static final String LAMP_ADDRESS = "00:11:22:33:44:55";
    public static final String PASSWORD = "secret-1";

    private TestSupport() {
    }

    /** Runs the main looper while the app's background threads work, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * ButterKnife turns its clicks back on from a runnable posted after each click; Robolectric drops it
     * when a test ends, which would leave clicks off for every later test in the JVM.
     */
    private static void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    public static void idle(long millis) {
        waitFor(() -> false, millis);
    }

    /** A new account on the local Parse server, logged in as the app's current user. */
    public static ParseUser newUser() throws ParseException {
        ParseUser user = new ParseUser();
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(PASSWORD);
        user.signUp();
        return user;
    }

    /** Logged in with the stand-in lamp paired, HoliActivity started and the lamp connected. */
    public static HoliActivity startHoli(LampStandIn lamp) throws ReflectiveOperationException, ParseException {
        enableClicks();
        newUser();
        HoliActivity activity = Robolectric.buildActivity(HoliActivity.class).setup().get();
        if (!waitFor(() -> SmartLampApplication.getInstance().getBluetoothRepository().isConnectedToAtLeastOneDevice(), 5000)) {
            throw new AssertionError("the stand-in lamp did not connect");
        }
        idle(300);
        return activity;
    }

    public static LampStandIn pairLamp() {
        return LampStandIn.pair("Holi 01", LAMP_ADDRESS);
    }
}
