/*
 * Tests the sticker picker after it is opened through the main screen's real tap and intent. Its
 * ListView rows hold five slots each, and a slot's sticker index is row × 5 + column. Each test
 * starts with the static chooseNum at -1 (nothing chosen) so that choices do not leak between
 * tests.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.ui.adapter.DaTouTieAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaTouTieActivityTest {

    /**
     * Slot ids are in column order, so SLOTS[column] finds one slot's view inside a row.
     */
    private static final int[] SLOTS = {R.id.ll_datoutie_bg_1, R.id.ll_datoutie_bg_2, R.id.ll_datoutie_bg_3,
            R.id.ll_datoutie_bg_4, R.id.ll_datoutie_bg_5};

    @Before
    public void setUp() {
        DaTouTieAdapter.chooseNum = -1;
    }

    /** Opens the picker from the main screen. */
    private DaTouTieActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_datoutie).performClick();
        // The intent MainActivity handed to startActivity is the one used to build the picker, so
        // the picker starts exactly as the app would start it.
        DaTouTieActivity activity = Robolectric.buildActivity(DaTouTieActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling the main looper runs posted layout work, so the ListView has attached its row
        // views before slot reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View slot(DaTouTieActivity activity, int row, int column) {
        ListView list = activity.findViewById(R.id.lv_datoutie);
        // getChildAt indexes only the attached rows, so a row passed here must be on screen after
        // open.
        return list.getChildAt(row).findViewById(SLOTS[column]);
    }

    @Test
    public void sevenRowsAndSlotsPastTheListAreHidden() {
        DaTouTieActivity activity = open();
        assertEquals(7, ((ListView) activity.findViewById(R.id.lv_datoutie)).getCount());
        for (int column = 0; column < 5; column++) {
            // Row 2 covers indices 10 to 14, and only 10 and 11 exist among the twelve stickers in
            // AppData.datoutieList. Columns 2 to 4 must therefore be INVISIBLE, which keeps their
            // space in the row.
            assertEquals(column < 2 ? View.VISIBLE : View.INVISIBLE, slot(activity, 2, column).getVisibility());
        }

        View hidden = slot(activity, 2, 4);
        // A tap on a hidden slot must neither change the choice nor close the picker.
        hidden.performClick();
        assertEquals(-1, DaTouTieAdapter.chooseNum);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapChoosesASlotAndATapOnTheChosenOneClearsIt() {
        DaTouTieActivity activity = open();
        // Row 1, column 3 gives index 1 × 5 + 3 = 8. Choosing a sticker also closes the picker.
        slot(activity, 1, 3).performClick();
        assertEquals(8, DaTouTieAdapter.chooseNum);
        assertTrue(activity.isFinishing());

        DaTouTieActivity again = open();
        View chosen = slot(again, 1, 3);
        // On a fresh picker the chosen slot shows the _n image and its neighbour the _f image, so
        // the mark follows chooseNum across activity instances.
        assertEquals(R.mipmap.uav_datoutie_choose_n, shadowOf(chosen.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.uav_datoutie_choose_f, shadowOf(slot(again, 1, 2).getBackground()).getCreatedFromResId());
        // Tapping the slot that is already chosen clears the choice back to -1 and also closes the
        // picker.
        chosen.performClick();
        assertEquals(-1, DaTouTieAdapter.chooseNum);
        assertTrue(again.isFinishing());
    }
}
