/*
 * Robolectric tests of the personal screen: each row opens its screen, and the privacy and
 * agreement rows open PrivacyActivity with a page type and an asset page. Feedback is refused when
 * empty and accepted with text. open and page hold the clicking and checking that the rows share.
 */
package com.qx.chinesechess.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ch.chess.R;
import com.qx.chinesechess.activty.user.UserFlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    private Intent open(MeActivity me, int row, Class<?> screen) {
        UserFlowTest.click(me, row);
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private void page(MeActivity me, int row, int type, String title, String file) {
        // type defaults to -1 so a missing extra fails. The page built from the intent must show
        // the given title and have loaded the named asset file.
        Intent next = open(me, row, PrivacyActivity.class);
        assertEquals(type, next.getIntExtra("type", -1));
        PrivacyActivity p = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        assertEquals(title, p.topBar.getTitleView().getText().toString());
        assertEquals("file:///android_asset/" + file, shadowOf(p.webView).getLastLoadedUrl());
    }

    @Test
    public void rowsOpenTheirScreens() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        page(me, R.id.layoutPrivacy, 0, "隐私政策", "privacy_policy.html");
        page(me, R.id.layoutAgreement, 1, "用户协议", "user_agreement.html");
        open(me, R.id.layoutCollect, CollectActivity.class);
        open(me, R.id.layoutFeedback, FeedbackActivity.class);
        // The About row's intent is built into a screen that must show the app name and a version
        // containing "1.0".
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                open(me, R.id.layoutAbout, AboutActivity.class)).setup().get();
        assertEquals("中国象棋", about.tvName.getText().toString());
        assertTrue(about.tvVersion.getText().toString().contains("1.0"));
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        UserFlowTest.click(f, R.id.send);
        assertEquals("请输入反馈内容", UserFlowTest.tip());
        // Two seconds of main-looper time pass, and an empty send must leave the screen open.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(f.isFinishing());
        ((EditText) f.findViewById(R.id.etContent)).setText("棋盘再大一点");
        UserFlowTest.click(f, R.id.send);
        assertEquals("感谢您的反馈", UserFlowTest.tip());
        // After the thanks, the same two seconds are enough for the screen to finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(f.isFinishing());
    }
}
