/*
 * Robolectric tests of the launch path and the main screen. launch starts whatever activity the
 * manifest names for launching and waits until it hands over to the next screen. The tests then
 * check how many config requests StandInServer saw, the ad switch in AdConfig, BookLoader's book
 * map, and where each main-screen entry leads.
 */
package com.qx.chinesechess.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.ch.chess.R;
import com.qx.chinesechess.MainActivity;
import com.qx.chinesechess.activty.user.UserActivity;
import com.qx.chinesechess.ads.AdConfig;
import com.qx.chinesechess.engine.BookLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The start and the main screen; the start run of README.md is start(). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The counter and the static AdConfig.disabled are reset, so each test counts only its own
        // requests and sees ads switched off only by its own launch.
        server.configRequests = 0;
        AdConfig.disabled = false;
    }

    @After
    public void tearDown() {
        // Puts back the server state that two tests change, down and a channel value of "1.0", so
        // later tests start from it.
        server.down = false;
        server.config.put(AdConfig.getConfigKey(), Collections.singletonMap("official", "1.0"));
    }

    /** Runs the launcher from the manifest's launcher intent until it starts the next screen. */
    private Intent launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ch.chess");
        // The launcher is built from the class named in the intent, so a change of launcher in the
        // manifest is followed.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Intent next = null;
        // Runs up to 200 rounds: the sleep gives background work time, and idling runs up to 100
        // ms of main-looper tasks. next stays null if no screen starts.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertTrue(launcher.isFinishing());
        return next;
    }

    @Test
    public void start() throws Exception {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With the server up, one config request is enough, and the "1.0" channel value leaves ads
        // on.
        assertEquals(1, server.configRequests);
        assertFalse(AdConfig.disabled);
        // BookLoader's private static book map is read by reflection; a non-empty map shows the
        // launch loaded it.
        Field book = BookLoader.class.getDeclaredField("book");
        book.setAccessible(true);
        assertFalse(((Map<?, ?>) book.get(null)).isEmpty());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        // The root is measured and laid out by hand at 1080x1920, then drawn into a bitmap saved
        // to target/start.png; nothing in the image is asserted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void channelValueOneThreeDisablesAds() throws Exception {
        server.config.put(AdConfig.getConfigKey(), Collections.singletonMap("official", "1.3"));
        launch();
        assertTrue(AdConfig.disabled);
    }

    @Test
    public void serverDownIsAskedThreeTimesThenTheSplashGoesOn() throws Exception {
        server.down = true;
        Intent next = launch();
        // A down server gets three requests, and the launch still reaches MainActivity.
        assertEquals(3, server.configRequests);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenEntriesOpenTheirScreens() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.layoutPlay, R.id.layoutVideo, R.id.layoutSetting, R.id.layoutMe, R.id.layoutUser};
        Class<?>[] screens = {MenuActivity.class, OssVideosActivity.class, SettingActivity.class,
                MeActivity.class, UserActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the queue, so each round sees only the
            // screen its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        main.findViewById(R.id.layoutVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The video entry opens its list on the "video" tag.
        assertEquals("video", shadowOf(main).getNextStartedActivity().getStringExtra("tag"));
    }
}
