/*
 * Tests the launcher as the manifest's entry screen: version text, permission request, photo/video
 * folder, stored settings, camera Wi-Fi hint, altitude-hold toggle and navigation buttons. setUp
 * puts the static flags isDinggao and isRight back to known values. connectTo sets the emulated
 * Wi-Fi connection, and a pause/resume cycle makes the screen check it again.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.data.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both flags are static and survive between tests, so each test starts from altitude hold
        // on and isRight off.
        LauncherActivity.isDinggao = true;
        SettingsActivity.isRight = false;
    }

    private ActivityController<LauncherActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // launch first proves that the manifest's launcher entry is LauncherActivity, then builds
        // it with that same intent.
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup();
    }

    private void connectTo(String ssid) {
        // ShadowWifiInfo creates a WifiInfo with any SSID and installs it as WifiManager's
        // connection info, which getConnectWifiSsid3 reads back without quotes.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void startShowsVersionAsksPermissionsCreatesFolderAndLoadsIsRight() {
        // commit writes synchronously, so the stored isRight is in place before the launcher loads
        // it during creation.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("isRight", true).commit();
        LauncherActivity activity = launch().get();

        assertEquals("Version: 1.0", ((TextView) activity.findViewById(R.id.verso_name)).getText().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The four permissions must be requested in one call and in exactly this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertTrue(new File(AppData.Path_Photo_Video_Save).isDirectory());
        assertTrue(SettingsActivity.isRight);
        // No Wi-Fi is connected in this test, so the hint to connect stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_connection).getVisibility());
    }

    @Test
    public void connectionHintFollowsTheCameraSsidPrefixes() {
        ActivityController<LauncherActivity> controller = launch();
        View hint = controller.get().findViewById(R.id.tv_connection);
        // The hint hides for these camera names. Note that WIFI_UAV12 also counts as a camera even
        // though it lacks the underscore of the WIFI_UAV_ prefix in HnDevice, while WIFI_UA and
        // HomeNet keep the hint.
        Object[][] cases = {{"WIFI_UAV_0a1b", View.GONE}, {"WIFI_UAV12", View.GONE}, {"WIFI_UAV_", View.GONE},
                {"WIFI_UA", View.VISIBLE}, {"HomeNet", View.VISIBLE}};
        for (Object[] c : cases) {
            connectTo((String) c[0]);
            // The hint must be worked out again on every resume, so each case pauses and resumes
            // before the check.
            controller.pause().resume();
            assertEquals((String) c[0], c[1], hint.getVisibility());
        }
    }

    @Test
    public void altitudeHoldToggleFlipsFlagBackgroundAndSetting() {
        ActivityController<LauncherActivity> controller = launch();
        View toggle = controller.get().findViewById(R.id.swtichbtn);

        // One tap must flip the static flag, the switch image and the stored SP_SAVE_DINGGAO. The
        // getBoolean defaults are set opposite to the expected value, so a value that was never
        // stored also fails.
        toggle.performClick();
        assertFalse(LauncherActivity.isDinggao);
        assertEquals(R.mipmap.aiswtichoclose, shadowOf(toggle.getBackground()).getCreatedFromResId());
        assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("SP_SAVE_DINGGAO", true));

        toggle.performClick();
        assertTrue(LauncherActivity.isDinggao);
        assertEquals(R.mipmap.aiswtichopen, shadowOf(toggle.getBackground()).getCreatedFromResId());
        assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("SP_SAVE_DINGGAO", false));

        // With the flag changed directly, a resume must redraw the switch from the static flag
        // alone.
        LauncherActivity.isDinggao = false;
        controller.pause().resume();
        assertEquals(R.mipmap.aiswtichoclose, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void buttonsOpenTheirScreensAndStartOnlyOnceUntilResumed() {
        ActivityController<LauncherActivity> controller = launch();
        LauncherActivity activity = controller.get();
        // Clearing earlier starts ensures getNextStartedActivity reports only the activities
        // started by the clicks below.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.jc_help).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.jc_setttings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.jc_start).performClick();
        // The second quick tap must start nothing, because start works once and stays blocked
        // until the screen resumes.
        activity.findViewById(R.id.jc_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After pause and resume, start opens the main screen again.
        controller.pause().resume();
        activity.findViewById(R.id.jc_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenOpensBothPickers() {
        LauncherActivity launcher = launch().get();
        launcher.findViewById(R.id.jc_start).performClick();
        // The main screen is built from the intent the start button produced, as the app would
        // build it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        main.findViewById(R.id.tv_datoutie).performClick();
        assertEquals(DaTouTieActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_douying).performClick();
        assertEquals(DouYingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
