/*
 * Opens help through the launcher's button intent and checks the pager. It must offer three pages,
 * have page views attached after setup, move to page 1 on request and close when back is tapped.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.support.v4.view.ViewPager;

import com.privavio.unity.wifi.jjdrone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void pagesThroughTheHelpPagesAndBackCloses() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.jc_help).performClick();
        // The intent the help button started is the one used to build HelpActivity.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        ViewPager pager = help.findViewById(R.id.vp_bg_big);
        assertEquals(3, pager.getAdapter().getCount());
        // A positive child count shows that instantiateItem added page views during setup's
        // layout.
        assertTrue(pager.getChildCount() > 0);
        // Moving to index 1 needs at least two pages. With three pages this is the middle one.
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());

        // rl_back must finish the help screen.
        help.findViewById(R.id.rl_back).performClick();
        assertTrue(help.isFinishing());
    }
}
