/*
 * Runs the app under Robolectric and prints its first screen. main runs the start test through
 * JUnitCore. start resolves the launcher activity from the package's launch intent and drives it
 * through its lifecycle. print walks the window's view tree depth first and lists each visible
 * view that has an id or text.
 */
package com.privavio.unity.wifi.jjdrone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test): Robolectric, the host here, starts the activity that the manifest names
 * for MAIN/LAUNCHER, as Android would, and this prints what its screen shows.
 * Run: mvn test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Running the class through JUnitCore lets RobolectricTestRunner build the emulated
        // Android environment before start runs.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The process exits with 0 only when start passed, so a calling script can tell a failed
        // launch from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The intent comes from the manifest's MAIN/LAUNCHER entry, so the class started here
        // follows the manifest rather than a name fixed in this file.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the window's views exist
        // before they are printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ", its screen:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // The return comes before the recursion, so a view that is not VISIBLE is skipped together
        // with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id has View.NO_ID (-1), so only positive ids are turned into resource
        // entry names.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither id nor text prints nothing, but its children are still visited one
        // indent deeper. A tappable labelled view prints as, for example, TextView #tv_datoutie
        // "…" [tap].
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text
                    + (view.hasOnClickListeners() ? " [tap]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
