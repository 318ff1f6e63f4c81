/*
 * Walks one new account through the user screens under Robolectric: rejected and accepted
 * sign-ups, failed and good logins, the membership switch, a password change and logout. Each step
 * is checked through the text of the newest tip dialog. click idles the main looper so that posted
 * answers land before tip reads the dialog, and form builds a fresh activity, fills its fields,
 * presses one button and asserts the tip. The steps must run in this order, because each relies on
 * the account state left by the ones before.
 */
package com.qx.chinesechess.activty.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.chess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UserFlowTest {

    /** Clicks a view and lets the main thread run what it posted (answers, debounce). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Without this idle the posted answer has not run yet, so tip() would read an older dialog
        // or none at all.
        shadowOf(a.getMainLooper()).idle();
    }

    /** The latest tip's word; an error tip's (ICON_TYPE_FAIL) is prefixed with "X:". */
    public static String tip() {
        StringBuilder sb = new StringBuilder();
        // getLatestDialog gives null when no dialog has been shown, so calling tip() before any
        // tip throws a NullPointerException.
        walk(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void walk(View v, StringBuilder sb) {
        // The error icon is recognised by the QMUI skin tag on the ImageView, whose value is
        // "src:" plus the attribute id of the error icon. "X:" is appended wherever that view
        // falls in the depth-first walk.
        if (v instanceof ImageView && ("src:" + com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_icon_error_src)
                .equals(v.getTag(com.qmuiteam.qmui.R.id.qmui_skin_value))) sb.append("X:");
        if (v instanceof TextView) sb.append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), sb);
    }

    private static Activity form(Class<? extends Activity> c, int button, String tip, String... texts) {
        Activity a = Robolectric.buildActivity(c).setup().get();
        // ForgetPasswordActivity has no account field, so its texts fill the old and new password
        // fields. For the other screens the first text goes to the account field, so a login's two
        // texts fill the account and password fields.
        int[] ids = c == ForgetPasswordActivity.class ? new int[]{R.id.et_pass, R.id.et_pass1}
                : new int[]{R.id.et_account, R.id.et_pass, R.id.et_pass1};
        for (int i = 0; i < texts.length; i++) ((EditText) a.findViewById(ids[i])).setText(texts[i]);
        click(a, button);
        assertEquals(tip, tip());
        return a;
    }

    @Test
    public void newUserJourney() {
        // The nanoTime suffix keeps the name longer than 6 characters and different from any
        // account registered earlier in the same process.
        String name = "u" + System.nanoTime();
        form(RegisterActivity.class, R.id.register, "账号的长度不能少于6个字符", "abc", "secret1", "secret1");
        form(RegisterActivity.class, R.id.register, "密码的长度不能少于6个字符", name, "123", "123");
        form(RegisterActivity.class, R.id.register, "密码不一致", name, "secret1", "secret2");
        // A successful sign-up finishes the screen, while the rejected attempts above leave it
        // open.
        assertTrue(form(RegisterActivity.class, R.id.register, "注册成功", name, "secret1", "secret1").isFinishing());
        form(RegisterActivity.class, R.id.register, "X:账号已存在", name, "secret1", "secret1");
        assertFalse(form(LoginActivity.class, R.id.login, "X:用户名或密码不正确。", name, "wrong12").isFinishing());
        assertTrue(form(LoginActivity.class, R.id.login, "登录成功", name, "secret1").isFinishing());

        UserActivity u = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals(name, u.loginState.getText().toString());
        assertEquals("会员状态：未开通会员", u.vipState.getText().toString());
        click(u, R.id.checkVip);
        assertEquals("您不是会员", tip());
        click(u, R.id.vip);
        // 30 * 86400000L is 2,592,000,000 ms, which is 30 days. The L keeps the product in long,
        // because it exceeds Integer.MAX_VALUE (2,147,483,647).
        String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(u.vipState.getText().toString().startsWith("会员状态：有效期至" + until));
        click(u, R.id.checkVip);
        assertEquals("您是会员", tip());
        click(u, R.id.fetch);
        assertEquals("信息同步成功", tip());

        click(u, R.id.forget);
        // Robolectric only records the started intent and does not launch the screen, so the form
        // calls below build their own ForgetPasswordActivity.
        Intent next = shadowOf(u).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        form(ForgetPasswordActivity.class, R.id.edit, "X:旧密码不正确", "nope12", "secret9");
        form(ForgetPasswordActivity.class, R.id.edit, "密码修改成功", "secret1", "secret9");
        // After the change, the old password must be refused and only the new one accepted.
        form(LoginActivity.class, R.id.login, "X:用户名或密码不正确。", name, "secret1");
        assertTrue(form(LoginActivity.class, R.id.login, "登录成功", name, "secret9").isFinishing());

        click(u, R.id.logout);
        assertEquals("未登录", u.loginState.getText().toString());
        // Once logged out, each of these buttons must answer with the same tip instead of acting.
        for (int id : new int[]{R.id.logout, R.id.vip, R.id.fetch, R.id.forget}) {
            click(u, id);
            assertEquals("请先登录", tip());
        }
        // The forget button pressed inside the loop started no screen.
        assertNull(shadowOf(u).getNextStartedActivity());
    }
}
