/*
 * Robolectric tests of the video lesson list: listing in number order, autoplay of the first
 * lesson, tapping and favouriting, back from full screen, and an empty or unreachable listing.
 * open starts StandInServer and waits for the loading dialog to close. url builds the expected
 * address through VideoRepository, so the checks follow its url rules.
 */
package com.qx.chinesechess.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ch.chess.R;
import com.qx.chinesechess.adapter.VideoCollectAdapter;
import com.qx.chinesechess.adapter.VideoListAdapter;
import com.qx.chinesechess.entity.VideoEntityVo;
import com.qx.chinesechess.util.video.VideoRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OssVideosActivityTest {

    /** Opens the lessons of tag and waits (bounded) until the list or its failure is shown. */
    private OssVideosActivity open(String tag) throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // OssVideosActivity.start only queues its intent; building the activity from that intent
        // gives it the tag.
        OssVideosActivity.start(app, tag);
        Intent intent = shadowOf(app).getNextStartedActivity();
        OssVideosActivity a = Robolectric.buildActivity(OssVideosActivity.class, intent).setup().get();
        // The listing answers on an SDK thread, so sleeping gives it time and idling runs the UI
        // work it posts. After 200 rounds of 50 ms the test goes on even if the dialog is still
        // up.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    private static void tap(RecyclerView list, int row) {
        // The list is measured and laid out by hand so its rows have view holders;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String url(String key) {
        return VideoRepository.getInstance().getVideoUrl(key);
    }

    @Test
    public void listsLessonsByNumberPlaysFirstAndTappedOne() throws Exception {
        OssVideosActivity a = open("video");
        VideoListAdapter adapter = (VideoListAdapter) a.list.getAdapter();
        assertEquals(10, adapter.getItemCount());
        assertEquals("1.中炮开局", adapter.getItem(0).getTitle());
        assertEquals("2.屏风马", adapter.getItem(1).getTitle());
        // Lesson 10 sits last at index 9, where plain text order would put it right after lesson
        // 1, so the list is sorted by the leading number.
        assertEquals("10.杀法入门", adapter.getItem(9).getTitle());
        assertTrue(a.videoPlayer.isPlaying());
        assertEquals(url("video/1.中炮开局.mp4"), a.videoPlayer.getUrl());
        // Reading the url checks that it is really served and holds lesson 1.
        try (InputStream in = new URL(a.videoPlayer.getUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").startsWith("placeholder video 1:"));
        }
        // Row 3 is lesson 4; the tap switches the video and the title and marks the row.
        tap(a.list, 3);
        assertEquals(url("video/4.列手炮.mp4"), a.videoPlayer.getUrl());
        assertTrue(a.videoPlayer.isPlaying());
        assertEquals("4.列手炮", a.topBar.getTitleView().getText().toString());
        assertEquals(3, adapter.selectedPosition);
    }

    @Test
    public void favouriteIsListedAndPlayedThenRemovedAndBackLeavesFullScreen() throws Exception {
        OssVideosActivity a = open("video");
        // The favourite button stores the playing lesson, lesson 1, which CollectActivity then
        // lists.
        a.findViewById(R.id.layoutShoucang).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
        VideoCollectAdapter collected = (VideoCollectAdapter) c.list.getAdapter();
        assertEquals(1, collected.getItemCount());
        assertEquals("1.中炮开局", collected.getItem(0).getTitle());
        tap(c.list, 0);
        SimplePlayer p = Robolectric.buildActivity(SimplePlayer.class,
                shadowOf(c).getNextStartedActivity()).setup().get();
        assertEquals(url("video/1.中炮开局.mp4"), p.videoPlayer.getUrl());
        assertTrue(p.videoPlayer.isPlaying() && p.videoPlayer.isFullScreen());
        // Back in SimplePlayer first leaves full screen instead of closing.
        p.onBackPressed();
        assertFalse(p.videoPlayer.isFullScreen() || p.isFinishing());

        // A second press on the same button removes the favourite from the LitePal table.
        a.findViewById(R.id.layoutShoucang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LitePal.findAll(VideoEntityVo.class).isEmpty());

        a.videoPlayer.enterFullScreen();
        // Back leaves full screen first; only the second back finishes the activity.
        a.onBackPressed();
        assertFalse(a.videoPlayer.isFullScreen() || a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyTagHidesLoadingAndPlaysNothing() throws Exception {
        OssVideosActivity a = open("none");
        // An empty listing must still close the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.videoPlayer.isPlaying());
    }

    @Test
    public void serverDownHidesLoadingAndPlaysNothing() throws Exception {
        String endpoint = System.getProperty("chess.ossEndpoint");
        // An endpoint where nothing answers makes the listing fail. VideoRepository builds a new
        // client on each call, so the property takes effect at once, and finally restores the old
        // value.
        System.setProperty("chess.ossEndpoint", "http://127.0.0.1:1");
        try {
            OssVideosActivity a = open("video");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(a.videoPlayer.isPlaying());
            assertEquals(0, a.list.getAdapter().getItemCount());
        } finally {
            System.setProperty("chess.ossEndpoint", endpoint);
        }
    }
}
