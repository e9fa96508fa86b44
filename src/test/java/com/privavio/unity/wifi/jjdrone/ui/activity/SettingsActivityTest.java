package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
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
        controller.windowFocusChanged(true);
        return controller.get();
    }

    private static int leftMargin(TextView knob) {
        return ((RelativeLayout.LayoutParams) knob.getLayoutParams()).leftMargin;
    }

    @Test
    public void switchesMoveTheirKnobSayOnOffAndPersist() {
        SettingsActivity activity = open();
        TextView knob1 = activity.findViewById(R.id.iv_kaiguan1);
        TextView knob2 = activity.findViewById(R.id.iv_kaiguan2);
        int rightEnd = activity.findViewById(R.id.swtichbtn).getWidth() - knob1.getWidth() - 5;
        assertTrue(rightEnd > 5);

        activity.findViewById(R.id.swtichbtn).performClick();
        assertEquals("ON", knob1.getText().toString());
        assertEquals(rightEnd, leftMargin(knob1));
        assertTrue(SettingsActivity.isSave);
        assertTrue(prefs.getBoolean("isSave", false));
        activity.findViewById(R.id.swtichbtn).performClick();
        assertEquals("OFF", knob1.getText().toString());
        assertEquals(5, leftMargin(knob1));
        assertFalse(prefs.getBoolean("isSave", true));

        activity.findViewById(R.id.swtichbtn4).performClick();
        assertEquals("ON", knob2.getText().toString());
        assertEquals(rightEnd, leftMargin(knob2));
        assertTrue(SettingsActivity.isRight);
        assertTrue(prefs.getBoolean("isRight", false));
        activity.findViewById(R.id.swtichbtn4).performClick();
        assertEquals("OFF", knob2.getText().toString());
        assertEquals(5, leftMargin(knob2));
        assertFalse(prefs.getBoolean("isRight", true));
    }

    @Test
    public void firstFocusReloadsTheStoredFlags() {
        prefs.edit().putBoolean("isSave", true).putBoolean("isRight", true).putBoolean("isFangzhuan", true).commit();
        SettingsActivity.is720p = false;
        SettingsActivity activity = open();

        assertEquals("ON", ((TextView) activity.findViewById(R.id.iv_kaiguan1)).getText().toString());
        assertEquals("ON", ((TextView) activity.findViewById(R.id.iv_kaiguan2)).getText().toString());
        assertTrue(SettingsActivity.isSave && SettingsActivity.isRight && SettingsActivity.isFangzhuan);
        assertTrue(SettingsActivity.is720p);
    }

    @Test
    public void resetWritesTenAndToastsLeavingSwitches() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.surebtn).performClick();

        assertEquals(10, prefs.getInt("left1", 0));
        assertEquals(10, prefs.getInt("right1", 0));
        assertEquals(10, prefs.getInt("right2", 0));
        assertEquals(activity.getString(R.string.resetsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("OFF", ((TextView) activity.findViewById(R.id.iv_kaiguan1)).getText().toString());
        assertFalse(SettingsActivity.isSave || SettingsActivity.isRight);

        activity.findViewById(R.id.settings_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
