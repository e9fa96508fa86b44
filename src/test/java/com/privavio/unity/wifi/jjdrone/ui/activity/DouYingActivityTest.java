/*
 * Tests the music picker, reached through launcher, main screen and picker so that each screen's
 * start-up runs. A ShadowAudioTrack listener counts the bytes written to any AudioTrack. It is
 * registered before and removed after each test, and the static isDouYingFlag is reset to -1 (no
 * track used). Rows are read through RecyclerView view holders, and state images are compared by
 * the resource they were created from. Every test that starts playback joins the decoder's mWorker
 * thread, so no decoding outlives its test.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privavio.hnmjpeg.voice.AudioDecoder;
import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.data.AppData;
import com.privavio.unity.wifi.jjdrone.ui.adapter.RecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DouYingActivityTest {

    /**
     * AtomicInteger keeps the count correct if audio is written from the decoder's worker thread
     * rather than from the test thread that reads it.
     */
    private final AtomicInteger playedBytes = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder =
            (track, data, format) -> playedBytes.addAndGet(data.length);

    @Before
    public void setUp() {
        // The flag is static and holds the position of the track chosen with Use. Without this
        // reset, one test's choice would mark a row in the next test.
        DouYingActivity.isDouYingFlag = -1;
        // Audio listeners on ShadowAudioTrack are static, so the same recorder must be removed in
        // tearDown or it would keep counting in later tests.
        ShadowAudioTrack.addAudioDataListener(recorder);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(recorder);
    }

    /** Starts the app and opens the music picker from the main screen. */
    private ActivityController<DouYingActivity> open() {
        // Starting at LauncherActivity runs its start-up first. LauncherActivityTest shows that
        // this creates the photo/video folder the preview file is written into.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.jc_start).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.tv_douying).performClick();
        ActivityController<DouYingActivity> controller =
                Robolectric.buildActivity(DouYingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Idling lets RecyclerView lay out its first rows, so findViewHolderForAdapterPosition
        // returns holders instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static RecyclerView list(DouYingActivity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    private static View row(DouYingActivity activity, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // on-screen positions may be passed.
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int background(View view) {
        // getCreatedFromResId names the drawable resource a background came from, which lets state
        // images be checked without comparing bitmaps.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsFifteenTracksAndTheTabsSwapTheList() {
        DouYingActivity activity = open().get();
        assertEquals(15, list(activity).getAdapter().getItemCount());
        assertEquals("我们不一样", ((TextView) row(activity, 0, R.id.tv_musicName)).getText().toString());
        // A track's length must show as minutes and seconds, so row 1 reads 00:20.
        assertEquals("00:20", ((TextView) row(activity, 1, R.id.tv_music_time)).getText().toString());
        assertEquals(R.mipmap.uav_music_photo_2, background(row(activity, 1, R.id.uav_music_photo_bg)));

        // The local tab hides the list with INVISIBLE and shows the coming-soon text. The system
        // tab reverses this and takes the text out of layout with GONE.
        activity.findViewById(R.id.tv_musiclocal).performClick();
        assertEquals(View.INVISIBLE, list(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_comingsoon).getVisibility());
        activity.findViewById(R.id.tv_musicsystem).performClick();
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_comingsoon).getVisibility());
    }

    @Test
    public void playPreviewsTheTrackAndResetsWhenItEnds() throws Exception {
        DouYingActivity activity = open().get();
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) list(activity).getAdapter();
        View play = row(activity, 0, R.id.uav_music_play);

        // Right after the tap, palyMusic.aac in Path_H264_Save must hold data. The play icon must
        // switch to its _n image and carry an animation.
        play.performClick();
        assertTrue(new File(AppData.Path_H264_Save + "palyMusic.aac").length() > 0);
        assertEquals(R.mipmap.uav_music_play_n, background(play));
        assertNotNull(play.getAnimation());

        // The test waits up to 10 s for the worker to finish, then idles the main looper so any
        // completion work queued for the UI thread runs before the checks.
        adapter.audioDecoder.mWorker.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        // More than 44100 bytes must have reached the AudioTrack, so a decoder that stops at once
        // fails.
        assertTrue(playedBytes.get() > 44100);
        // When a track ends, the adapter drops its decoder to null and the row returns to _f with
        // no animation.
        assertNull(adapter.audioDecoder);
        assertEquals(R.mipmap.uav_music_play_f, background(play));
        assertNull(play.getAnimation());
    }

    @Test
    public void tapOnAnotherTrackSwitchesAndASecondTapStops() throws Exception {
        DouYingActivity activity = open().get();
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) list(activity).getAdapter();

        row(activity, 0, R.id.uav_music_play).performClick();
        AudioDecoder first = adapter.audioDecoder;
        // A tap on another row replaces the decoder with a new one, puts row 0 back to _f and
        // marks row 1 as playing.
        row(activity, 1, R.id.uav_music_play).performClick();
        assertNotSame(first, adapter.audioDecoder);
        assertEquals(R.mipmap.uav_music_play_f, background(row(activity, 0, R.id.uav_music_play)));
        assertEquals(R.mipmap.uav_music_play_n, background(row(activity, 1, R.id.uav_music_play)));

        AudioDecoder second = adapter.audioDecoder;
        // A second tap on the playing row stops playback and leaves the adapter with no decoder.
        row(activity, 1, R.id.uav_music_play).performClick();
        assertNull(adapter.audioDecoder);
        assertEquals(R.mipmap.uav_music_play_f, background(row(activity, 1, R.id.uav_music_play)));
        // Both workers are joined so no decoding thread keeps writing audio into the next test's
        // byte count.
        first.mWorker.join(10000);
        second.mWorker.join(10000);
    }

    @Test
    public void thePlayingRowSpinsInWhicheverHolderShowsItAfterScrolling() throws Exception {
        DouYingActivity activity = open().get();
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) list(activity).getAdapter();
        RecyclerView.ViewHolder first = list(activity).findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list(activity).findViewHolderForAdapterPosition(1);
        first.itemView.findViewById(R.id.uav_music_play).performClick();
        AudioDecoder decoder = adapter.audioDecoder;

        // Calling onBindViewHolder directly imitates recycling after a scroll: the holder that
        // showed row 0 now shows row 5, and another holder shows row 0. The spinning icon must
        // follow the playing position, not the holder it was first started in.
        adapter.onBindViewHolder(first, 5);
        adapter.onBindViewHolder(second, 0);
        View old = first.itemView.findViewById(R.id.uav_music_play);
        View now = second.itemView.findViewById(R.id.uav_music_play);
        assertEquals(R.mipmap.uav_music_play_f, background(old));
        assertNull(old.getAnimation());
        assertEquals(R.mipmap.uav_music_play_n, background(now));
        assertNotNull(now.getAnimation());
        decoder.mWorker.join(10000);
    }

    @Test
    public void leavingTheScreenStopsPlayback() throws Exception {
        ActivityController<DouYingActivity> controller = open();
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) list(controller.get()).getAdapter();
        row(controller.get(), 0, R.id.uav_music_play).performClick();
        AudioDecoder decoder = adapter.audioDecoder;

        // Pausing the screen must stop playback. The adapter's decoder becomes null, the decoder's
        // audioListener is cleared so no callback reaches the adapter, and the worker ends.
        controller.pause();
        assertNull(adapter.audioDecoder);
        assertNull(decoder.audioListener);
        decoder.mWorker.join(10000);
        assertFalse(decoder.mWorker.isAlive());
    }

    @Test
    public void useStoresTheTrackAndReopeningMarksIt() {
        DouYingActivity activity = open().get();
        // Use on row 2 stores 2 in isDouYingFlag and closes the picker. A new picker then marks
        // row 2's rl_1 with the chosen background and leaves the other rows without one.
        row(activity, 2, R.id.tv_use).performClick();
        assertEquals(2, DouYingActivity.isDouYingFlag);
        assertTrue(activity.isFinishing());

        DouYingActivity again = open().get();
        assertEquals(R.mipmap.uav_douying_choose, background(row(again, 2, R.id.rl_1)));
        assertNull(row(again, 0, R.id.rl_1).getBackground());
    }
}
