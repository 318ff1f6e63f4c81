/*
 * Tests AdManager against an ad network that never serves an ad. The cases cover interstitial
 * pacing driven by AdConfig counters, retries of a failed reward load (counted through log lines),
 * the reward gate on the menu screen, and how DislikeDialog flattens filter words. setUp resets
 * the static AdConfig fields and the singleton before each test, then registers the test on the
 * default EventBus so that interstitial events can be counted. adLogs advances main-looper time
 * before it counts, so delayed load answers and retries have already run.
 */
package com.qx.chinesechess.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.ch.chess.R;
import com.qx.chinesechess.activty.GameActivity;
import com.qx.chinesechess.activty.MenuActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The count starts at zero in every test because JUnit creates a new test instance for each
     * test method.
     */
    private int interstitialEvents;

    @Subscribe
    public void onInterstitial(InterstitialAdEvent event) {
        interstitialEvents++;
    }

    @Before
    public void setUp() throws Exception {
        // AdConfig fields are static, so values set by one test would otherwise carry into the
        // next test in the same JVM.
        AdConfig.disabled = false;
        AdConfig.interstitialInterval = AdConfig.rewardInterval = 1;
        AdConfig.interstitialCount = AdConfig.rewardCount = 0;
        // AdManager is a process-wide singleton: start each test with a fresh one (retry count 0)
        java.lang.reflect.Field f = AdManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // EventBus accepts the registration because onInterstitial is a @Subscribe method; a class
        // without one makes register throw.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the instance from this test would keep receiving events posted in later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    private static long adLogs(String text) {
        // Three seconds of looper time lets delayed ad answers and their retries run first. The
        // count covers every matching log line from this test so far.
        idle(3000);
        return ShadowLog.getLogsForTag("Adactivity").stream().filter(l -> l.msg.contains(text)).count();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void interstitialLoadsEverySecondCallAndPostsOtherwise() {
        AdManager ads = AdManager.getInstance();
        ads.showInterstitialAd();
        assertEquals(0, interstitialEvents);
        assertEquals(1, adLogs("插屏广告"));
        ads.showInterstitialAd();
        assertEquals(1, interstitialEvents);
        assertEquals(1, adLogs("插屏广告"));
        ads.showInterstitialAd();
        assertEquals(1, interstitialEvents);
        assertEquals(2, adLogs("插屏广告"));

        AdConfig.disabled = true;
        ads.showInterstitialAd();
        assertEquals(2, interstitialEvents);
        assertEquals(2, adLogs("插屏广告"));
    }

    @Test
    public void failedRewardLoadIsRetriedThreeTimes() {
        AdManager.getInstance().loadRewardVideoAd();
        // Four error lines are expected: the first load plus the three retries.
        assertEquals(4, adLogs("Callback --> onError"));
    }

    @Test
    public void rewardGateWithoutLoadedAdContinuesOnce() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.iv1).performClick();
        // idleFor(0) runs only the tasks that are due now, without advancing the clock.
        idle(0);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // a later reward (another screen's gate) does not continue this screen again
        EventBus.getDefault().post(new RewardAdEvent());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void dislikeDialogListsLeafWordsAndReportsTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterWord b1 = new FilterWord("B1");
        // The tree is leaf A, then B with options B1 and B2. The expected list holds only the
        // leaves, so B itself is not shown.
        DislikeInfo info = new DislikeInfo(Arrays.asList(new FilterWord("A"),
                new FilterWord("B", b1, new FilterWord("B2"))), null);
        DislikeDialog dialog = new DislikeDialog(activity, info);
        FilterWord[] picked = new FilterWord[1];
        dialog.setFilterListener(w -> picked[0] = w);
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        List<String> names = Arrays.asList(0, 1, 2).stream()
                .map(i -> ((FilterWord) list.getAdapter().getItem(i)).getName()).collect(Collectors.toList());
        assertEquals(Arrays.asList("A", "B1", "B2"), names);
        assertEquals(3, list.getAdapter().getCount());
        // Tapping row 1 picks B1; the dialog must close and hand that same instance to the
        // listener.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertFalse(dialog.isShowing());
        assertSame(b1, picked[0]);
    }
}
