package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start runner (not a test): does the host's part of starting the app, as Android would. Robolectric
 * creates SmartLampApplication from the manifest; this pairs the stand-in lamp, installs the stand-in
 * media store, starts the manifest's launcher activity, follows the activities it starts, prints the
 * texts shown on screen and saves a PNG of it to target/screen.png. With HOLI_EMAIL and HOLI_PASSWORD set, it logs in through the log-in
 * screen first, as a person would. Run by stubs/start-app.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        LampStandIn.pair("Holi 01", "00:11:22:33:44:55");
        MediaStoreStandIn.install();
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String email = System.getenv("HOLI_EMAIL");
        String password = System.getenv("HOLI_PASSWORD");
        if (email != null && password != null && activity.findViewById(com.welvaria.holi.R.id.activity_log_in_main_log_in) != null) {
            activity.findViewById(com.welvaria.holi.R.id.activity_log_in_main_log_in).performClick();
            activity = next(activity);
            ((EditText) activity.findViewById(com.welvaria.holi.R.id.activity_log_in_log_email)).setText(email);
            ((EditText) activity.findViewById(com.welvaria.holi.R.id.activity_log_in_log_password)).setText(password);
            activity.findViewById(com.welvaria.holi.R.id.activity_log_in_log_ok).performClick();
            activity = next(activity);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return next(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Lets the app's threads and callbacks run, then follows the activity it started, if any. */
    private Activity next(Activity activity) throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started != null && started.getComponent() != null ? show(started) : activity;
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
