/*
 * Drives the wake-up screen of HoliActivity under Robolectric with a lamp from
 * TestSupport.pairLamp and checks each alarm path from the knob to the lamp. Helpers open the
 * screen from the bottom navigation, turn the rotary knob with synthetic touch events, and read
 * the shown time and the latest MaterialDialog. The tests compare what the screen shows with three
 * records: the alarm.json file, the shadowed AlarmManager and the frames the lamp recorded. The
 * ringing test goes further: it fires the scheduled PendingIntent and builds a new activity from
 * the intent the receiver starts. stopLamps runs after every test.
 */
package com.welvaria.holi.presentation.ui.fragment;

import static com.welvaria.holi.TestSupport.idle;
import static com.welvaria.holi.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.TestSupport;
import com.welvaria.holi.data.engine.FrameEngineImpl;
import com.welvaria.holi.presentation.io.AlarmBroadcastReceiver;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.LampStandIn;

@RunWith(RobolectricTestRunner.class)
public class WakeUpFragmentTest {

    /**
     * START is the action passed to setAlarm in settingTheAlarmAgain. The ringing test registers
     * AlarmBroadcastReceiver for both actions, so a fired alarm reaches it.
     */
    private static final String START = "com.welvaria.holi.presentation.ui.fragment.wakeupfragment.ACTION_REQUEST_START_ALARM";
    private static final String STOP = "com.welvaria.holi.presentation.ui.fragment.wakeupfragment.ACTION_REQUEST_STOP_ALARM";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests read this file as the alarm's trigger time, written as decimal epoch milliseconds,
     * and take a length of 0 to mean no alarm is stored.
     */
    private final File alarmFile = new File(app.getFilesDir(), "alarm.json");
    /**
     * Shadow of the system AlarmManager. peekNextScheduledAlarm returns null when nothing is
     * scheduled, which is how the tests see that an alarm was refused or removed.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @After
    public void stopLamps() {
        idle(0); // runs what our last click posted
        // Disconnects every lamp so connection work started by this test's activity does not carry
        // into the next test.
        SmartLampApplication.getInstance().getBluetoothRepository().disconnectLamps();
    }

    private static View wakeUpScreen(HoliActivity activity) {
        // The click swaps the wake-up fragment into R.id.content. idle(200) lets that and its
        // layout run before the caller looks up views.
        activity.findViewById(R.id.navigation_wakeup).performClick();
        idle(200);
        return activity.findViewById(R.id.content);
    }

    /** Drags a finger clockwise round the knob's centre from above 3 o'clock across it, one 10 degree step per move, pause ms apart (30: slowly, one minute each). */
    private static void turnKnob(View screen, int steps, long pause) {
        View knob = screen.findViewById(R.id.fragment_wakeup_rotaryknobview);
        // Every event gets this same down and event time, so time passes between moves only
        // through the pause idles.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= steps; i++) {
            // Screen y grows downward, so -45 degrees points up and right of centre and each +10
            // degrees moves clockwise. With steps = 10 the angles run from -45 to 55 over 11
            // events: one ACTION_DOWN, then 10 ACTION_MOVEs.
            double a = Math.toRadians(-45 + 10 * i);
            // Each point lies on a 40 px circle round the centre of the knob's measured size.
            MotionEvent e = MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (float) (knob.getWidth() / 2.0 + 40 * Math.cos(a)), (float) (knob.getHeight() / 2.0 + 40 * Math.sin(a)), 0);
            knob.dispatchTouchEvent(e);
            // With pause 0 the moves arrive back to back, which is the case aQuickTurn checks.
            if (pause > 0) idle(pause);
        }
    }

    private static String shownTime(View screen) {
        return ((TextView) screen.findViewById(R.id.fragment_wakeup_hourtime)).getText().toString();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String alarmText(MaterialDialog dialog) {
        // Joins title and content with " | " so that one assertEquals covers both.
        return dialog.getTitleView().getText() + " | " + dialog.getContentView().getText();
    }

    private static String now() {
        // The current wall-clock minute in 24-hour HH:mm, for comparing with the wake-up dialog
        // text.
        return new SimpleDateFormat("HH:mm", Locale.UK).format(new Date());
    }

    @Test
    public void knobSetsTheAlarmWhichReachesTheLampAndPressingAgainDeletesIt() throws Exception {
        LampStandIn lamp = TestSupport.pairLamp();
        View screen = wakeUpScreen(TestSupport.startHoli(lamp));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.UK);
        // Parsing only HH:mm yields a time on the epoch day. Adding minutes and formatting back
        // therefore wraps past midnight: 23:55 plus ten minutes shows 00:05.
        long shown = format.parse(shownTime(screen)).getTime();
        turnKnob(screen, 10, 30);
        // Ten slow steps at 30 ms each move the shown time by exactly ten minutes, one per step.
        assertEquals(format.format(new Date(shown + 10 * 60000)), shownTime(screen));
        screen.findViewById(R.id.fragment_wakeup_alarmbutton).performClick();
        // Ten minutes is under the 20-minute minimum, so the press only shows this dialog and
        // schedules nothing.
        assertEquals("Alarm too soon | The alarm must be set at least 20 minutes from now.", alarmText(dialog()));
        assertNull(alarms.peekNextScheduledAlarm());

        // Thirty more steps take the total to 40 minutes past the first shown time.
        turnKnob(screen, 30, 30);
        screen.findViewById(R.id.fragment_wakeup_alarmbutton).performClick();
        View confirmation = screen.findViewById(R.id.fragment_wakeup_alarmconfirmation); // below the wheel and the button
        idle(100);
        // Once idle(100) has laid it out, the confirmation's bottom edge must not exceed the wheel
        // layout's height.
        assertTrue(confirmation.getBottom() <= screen.findViewById(R.id.fragment_wakeup_relativelayout_wheel).getHeight());
        // The stored time supplies the date expected in the dialog and the schedule checks below.
        long at = Long.parseLong(new String(Files.readAllBytes(alarmFile.toPath())));
        assertEquals("Alarm set | Your lamp will wake you up on " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK).format(new Date(at)) + ".", alarmText(dialog()));
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.getType());
        // Allows up to one second between the stored and the scheduled trigger time.
        assertEquals(at, scheduled.getTriggerAtMs(), 1000);
        // Waits up to 3 s for lastFrame(0x03) to return a frame. The frame checked next is the one
        // sent just before the last.
        assertTrue(waitFor(() -> lamp.lastFrame(0x03) != null, 3000));
        List<byte[]> frames = lamp.frames();
        byte[] frame = frames.get(frames.size() - 2);
        assertEquals(2, frame[5]);
        // Bytes 6 to 8 hold a 24-bit little-endian count. For example, 1200 is sent as B0 04 00:
        // 0xB0 | 0x04 << 8 = 1200.
        long timeout = (frame[6] & 0xFF) | (frame[7] & 0xFF) << 8 | (frame[8] & 0xFF) << 16;
        // The count is the seconds from now to the alarm minus 20 minutes. An alarm 40 minutes
        // away gives 2400 - 1200 = 1200, with 3 s of slack.
        assertEquals((at - System.currentTimeMillis()) / 1000 - 20 * 60, timeout, 3);
        // The whole frame must equal what FrameEngineImpl builds from the bluewakeup2 CSV ambiance
        // with that same count.
        assertArrayEquals(FrameEngineImpl.createAlarm(FrameEngineImpl.createAmbianceFromCSV(app, R.raw.bluewakeup2), timeout), frame);
        // The last frame is fixed. Its final byte is the XOR of 0xFF, 0x55 and 0x03; the zero byte
        // adds nothing to it.
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x55, 0x03, 0x00, (byte) (0xFF ^ 0x55 ^ 0x03)}, frames.get(frames.size() - 1));

        // A second press on the set button removes the alarm: the file is emptied and nothing
        // stays scheduled.
        screen.findViewById(R.id.fragment_wakeup_alarmbutton).performClick();
        assertEquals(0, alarmFile.length());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void aQuickTurnMovesTheTimeByAFewMinutes() throws Exception {
        View screen = wakeUpScreen(TestSupport.startHoli(TestSupport.pairLamp()));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.UK);
        long shown = format.parse(shownTime(screen)).getTime();
        turnKnob(screen, 3, 0); // moves within the same millisecond or so
        // floorMod keeps the difference within 0 to 1439 across midnight. For example, 23:58 to
        // 00:05 gives -1433, which becomes 7.
        long minutes = Math.floorMod((format.parse(shownTime(screen)).getTime() - shown) / 60000, 1440);
        // Back-to-back moves may count for more than a minute each, so only a range is asserted: 1
        // to 13 minutes per step.
        assertTrue(minutes + " minutes", minutes >= 3 && minutes <= 3 * 13);
    }

    @Test
    public void withoutALampThePlaceholderShows() throws Exception {
        // A user with no paired lamp. The activity is built directly because startHoli takes a
        // lamp.
        TestSupport.newUser();
        View screen = wakeUpScreen(Robolectric.buildActivity(HoliActivity.class).setup().get());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_wakeup_placeholder).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_wakeup_relativelayout_wheel).getVisibility());
    }

    @Test
    public void theAlarmRingsAndOkStopsTheSound() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 60000 ms duration. Each created player's shadow is
        // appended, so the last entry is always the newest player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        LampStandIn lamp = TestSupport.pairLamp();
        View screen = wakeUpScreen(TestSupport.startHoli(lamp));
        IntentFilter actions = new IntentFilter(START);
        actions.addAction(STOP);
        app.registerReceiver(new AlarmBroadcastReceiver(), actions);
        // Twenty-five minutes is past the minimum, so this press schedules the alarm.
        turnKnob(screen, 25, 30);
        screen.findViewById(R.id.fragment_wakeup_alarmbutton).performClick();
        // A song is playing before the alarm fires; its player is kept to check that OK ends it
        // too.
        SmartLampApplication.getInstance().getMusicComponent().startPlayerSong(Uri.fromFile(new File(getClass().getResource("/music/Sunrise Song.mp3").toURI())));
        ShadowMediaPlayer song = players.get(players.size() - 1);

        // Sending the scheduled PendingIntent fires the alarm at once instead of waiting for its
        // time.
        alarms.getNextScheduledAlarm().operation.send();
        assertTrue(waitFor(() -> lamp.lastFrame(0x01)[5] == 0, 3000));
        // Bytes 3 and 4, read little-endian, must give 602.
        assertEquals(602, (lamp.lastFrame(0x01)[3] & 0xFF) | (lamp.lastFrame(0x01)[4] & 0xFF) << 8);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        // The intent the receiver started is reused below to build the woken activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.welvaria.holi.presentation.io.AlarmBroadcastReceiver.DISPLAY_WAKE_UP_DIALOG", started.getAction());
        // The first screen closes (its onDestroy disconnects the lamps), so only the new one's connection loop runs on.
        SmartLampApplication.getInstance().getBluetoothRepository().disconnectLamps();
        // The minute is read before the activity starts. The dialog may show it or the next minute
        // if the clock turns in between.
        String before = now();
        HoliActivity woken = Robolectric.buildActivity(HoliActivity.class, started).setup().get();
        idle(200);
        String text = alarmText(dialog());
        assertTrue(text, text.equals("Good morning | It is " + before + ", time to wake up!")
                || text.equals("Good morning | It is " + now() + ", time to wake up!"));
        assertEquals(R.id.navigation_wakeup, ((android.support.design.widget.BottomNavigationView) woken.findViewById(R.id.navigation)).getSelectedItemId());
        // The fired alarm no longer counts as set: the button is not selected and the stored alarm
        // is empty.
        assertFalse(woken.findViewById(R.id.fragment_wakeup_alarmbutton).isSelected());
        assertEquals(0, alarmFile.length());

        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle(100);
        // OK ends both the alarm's own player and the song started before the alarm.
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
        assertEquals(ShadowMediaPlayer.State.END, song.getState());
    }

    @Test
    public void settingTheAlarmAgainKeepsItsNewOneTimeFlag() throws Exception {
        View screen = wakeUpScreen(TestSupport.startHoli(TestSupport.pairLamp()));
        // An alarm one hour ahead is first scheduled through the alarm component, with false as
        // the second argument.
        SmartLampApplication.getInstance().getAlarmComponent().setAlarm(AlarmBroadcastReceiver.class, false, START, System.currentTimeMillis() + 3600_000L);
        turnKnob(screen, 25, 30);
        screen.findViewById(R.id.fragment_wakeup_alarmbutton).performClick();
        // The press replaces it, and the PendingIntent now scheduled carries onetime set to true.
        assertTrue(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getBooleanExtra("onetime", false));
    }
}
