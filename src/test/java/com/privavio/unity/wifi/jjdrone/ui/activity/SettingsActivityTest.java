/*
 * Tests the settings screen after it is opened from the launcher's button. Each test resets the
 * static isSave and isRight flags. open idles the looper and gives the window focus, because the
 * screen reloads stored flags on its first focus and places each knob from measured widths. Each
 * switch is a track view with a TextView knob whose left margin shows its position.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavio.unity.wifi.jjdrone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SettingsActivity.isSave = false;
        SettingsActivity.isRight = false;
    }

    /** Opens settings from the launcher's button, laid out and focused. */
    private SettingsActivity open() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.jc_setttings).performClick();
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Without focus the screen would not reload the stored flags, and the knob positions would
        // not match the measured sizes.
        controller.windowFocusChanged(true);
        return controller.get();
    }

    private static int leftMargin(TextView knob) {
        // The knob's position is read from its RelativeLayout left margin.
        return ((RelativeLayout.LayoutParams) knob.getLayoutParams()).leftMargin;
    }

    @Test
    public void switchesMoveTheirKnobSayOnOffAndPersist() {
        SettingsActivity activity = open();
        int[][] switches = {{R.id.swtichbtn, R.id.iv_kaiguan1}, {R.id.swtichbtn4, R.id.iv_kaiguan2}};
        String[] keys = {"isSave", "isRight"};
        for (int i = 0; i < 2; i++) {
            View track = activity.findViewById(switches[i][0]);
            TextView knob = activity.findViewById(switches[i][1]);
            // The on position puts the knob 5 px short of the track's right end. For example, a
            // 100 px track with a 40 px knob gives 100 − 40 − 5 = 55.
            int rightEnd = track.getWidth() - knob.getWidth() - 5;
            // The value must exceed 5, the off margin, or on and off would not be told apart.
            assertTrue(rightEnd > 5);

            track.performClick();
            assertEquals("ON", knob.getText().toString());
            assertEquals(rightEnd, leftMargin(knob));
            // Each tap must write the switch's key to SharedPreferences and set the matching
            // static flag. The getBoolean defaults are set opposite to the expected value, so a
            // missing write fails.
            assertTrue(prefs.getBoolean(keys[i], false));
            assertTrue(i == 0 ? SettingsActivity.isSave : SettingsActivity.isRight);

            track.performClick();
            assertEquals("OFF", knob.getText().toString());
            // Off puts the knob back at a left margin of 5 and stores false.
            assertEquals(5, leftMargin(knob));
            assertFalse(prefs.getBoolean(keys[i], true));
            assertFalse(i == 0 ? SettingsActivity.isSave : SettingsActivity.isRight);
        }
    }

    @Test
    public void firstFocusReloadsTheStoredFlags() {
        // The stored values are committed before open, so the first focus reads true for isSave,
        // isRight and isFangzhuan.
        prefs.edit().putBoolean("isSave", true).putBoolean("isRight", true).putBoolean("isFangzhuan", true).commit();
        SettingsActivity.is720p = false;
        SettingsActivity activity = open();

        assertEquals("ON", ((TextView) activity.findViewById(R.id.iv_kaiguan1)).getText().toString());
        assertEquals("ON", ((TextView) activity.findViewById(R.id.iv_kaiguan2)).getText().toString());
        assertTrue(SettingsActivity.isSave && SettingsActivity.isRight && SettingsActivity.isFangzhuan);
        // is720p is set false beforehand and must be true after focus, even though no key for it
        // was stored.
        assertTrue(SettingsActivity.is720p);
    }

    @Test
    public void resetWritesTenAndToastsLeavingSwitches() {
        SettingsActivity activity = open();
        // Reset must store 10 under left1, right1 and right2 and show the resetsuccess toast. It
        // must leave both switches OFF and their flags false.
        activity.findViewById(R.id.surebtn).performClick();

        assertEquals(10, prefs.getInt("left1", 0));
        assertEquals(10, prefs.getInt("right1", 0));
        assertEquals(10, prefs.getInt("right2", 0));
        assertEquals(activity.getString(R.string.resetsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("OFF", ((TextView) activity.findViewById(R.id.iv_kaiguan1)).getText().toString());
        assertFalse(SettingsActivity.isSave || SettingsActivity.isRight);

        // The back control closes the settings screen.
        activity.findViewById(R.id.settings_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
