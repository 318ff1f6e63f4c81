/*
 * Hub for account actions and a membership flag stored on the user under the key vipDeadline.
 * btnClick dispatches by view id. Most actions first require BmobUser.isLogin, then open the
 * login, register or password screen, log out, buy membership, or resync the user from the server.
 * vipDeadline is a millisecond timestamp where -1 means no end and 0 means never bought; isVip and
 * refreshVipState both compare it with the current time. onResume refreshes the labels every time
 * the screen returns, so a login made on another screen shows up here.
 */
package com.qx.chinesechess.activty.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.UpdateListener;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.loginState)
    TextView loginState;

    @BindView(R.id.vipState)
    TextView vipState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("用户系统");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.login, R.id.logout, R.id.vip, R.id.register,
            R.id.checkVip, R.id.fetch, R.id.forget})
    public void btnClick(final View view) {

        switch (view.getId()) {

            case R.id.login:
                // Login is blocked when the user is already logged in. Register has no such check.
                if (BmobUser.isLogin()) {
                    showTip(view, "已经登录了");
                    return;
                }
                startActivity(new Intent(this, LoginActivity.class));
                break;

            case R.id.logout:
                if (!BmobUser.isLogin()) {
                    showTip(view, "请先登录");
                    return;
                }
                // The labels are reset by hand here, because onResume only updates them while
                // logged in.
                BmobUser.logOut();
                loginState.setText("未登录");
                vipState.setText("会员状态：未知");
                showTip(view, "退出登录成功");
                break;

            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.vip:
                if (!BmobUser.isLogin()) {
                    showTip(view, "请先登录");
                    return;
                }
                purchaseVip();
                break;

            case R.id.checkVip:
                // No login check is needed here, because isVip returns false when logged out. The
                // tip is anchored to vipState rather than to the button.
                if (isVip()) {
                    showTip(vipState, "您是会员");
                } else {
                    showTip(vipState, "您不是会员");
                }
                break;

            case R.id.fetch:

                if (!BmobUser.isLogin()) {
                    showTip(view, "请先登录");
                    return;
                }

                syncUserInfo();
                break;

            case R.id.forget:

                if (!BmobUser.isLogin()) {
                    showTip(view, "请先登录");
                    return;
                }

                startActivity(new Intent(this, ForgetPasswordActivity.class));

                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The labels are updated only while logged in. Otherwise they keep whatever they last
        // showed.
        if (BmobUser.isLogin()) {

            BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
            loginState.setText(user.getUsername());
            refreshVipState();
        }
    }

    /**
     * Pulls the current user from the server and then re-reads vipDeadline, so a deadline changed
     * elsewhere appears on screen.
     */
    private void syncUserInfo() {

        showLoadingDialog("请稍后...");

        BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
            @Override
            public void done(BmobUser bmobUser, BmobException e) {
                dismissLoadingDialog();
                if (e == null) {

                    showSuccessTip(vipState, "信息同步成功");
                    loginState.setText(bmobUser.getUsername());
                    refreshVipState();

                } else {
                    showErrorTip(vipState, e.getMessage());
                }
            }
        });
    }

    private long computeVipDeadline(final int days) {
        // -1 passes through as the no-end marker. Any other value becomes now plus that many days
        // in milliseconds. For example, 30 days adds 30 * 86400 * 1000 = 2,592,000,000 ms.
        return days == -1 ? -1 : new Date().getTime() + days * 86400 * 1000L;
    }

    private boolean isVip() {

        if (!BmobUser.isLogin()) {
            return false;
        }

        // the stored value may come back as an Integer for small numbers
        Object object = BmobUser.getObjectByKey("vipDeadline");

        long deadline;

        if (object instanceof Integer) {
            deadline = (int) object;
        } else {
            deadline = (long) object;
        }

        // -1 never expires. Any other value counts only while now is earlier than it, so 0 (never
        // bought) and past deadlines both give false.
        if (deadline == -1) {
            return true;
        }

        return new Date().getTime() < deadline;

    }

    private void purchaseVip() {

        showLoadingDialog("请稍后...");

        BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
        // Sets a 30-day deadline counted from now, replacing any earlier value, then saves it to
        // the server.
        user.setValue("vipDeadline", computeVipDeadline(30));
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                dismissLoadingDialog();
                if (e == null) {
                    // The label is refreshed only after the server confirms the update, so it
                    // never shows an unsaved deadline.
                    refreshVipState();
                    showSuccessTip(vipState, "会员开通成功");
                } else {
                    showErrorTip(vipState, e.getMessage());
                }
            }
        });
    }

    private void refreshVipState() {

        Object object = BmobUser.getObjectByKey("vipDeadline");

        long deadline;

        if (object instanceof Integer) {
            deadline = (int) object;
        } else {
            deadline = (long) object;
        }


        // Checked in this order: -1 is permanent, 0 is never bought, a past deadline is expired,
        // and anything else shows the end time. For example, a deadline 30 days ahead is shown as
        // that date and time in the device's default time zone.
        if (deadline == -1) {
            vipState.setText("会员状态：永久会员");
        } else if (deadline == 0) {
            vipState.setText("会员状态：未开通会员");
        } else if (new Date().getTime() > deadline) {
            vipState.setText("会员状态：已过期");
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(deadline);
            String arrivalTime = formatter.format(date);
            vipState.setText("会员状态：有效期至" + arrivalTime);
        }

    }
}
