/*
 * Logs a user in with an account name and password through BmobUser.loginByAccount. loginAction
 * refuses empty fields before any network call and shows a loading dialog while the request runs.
 * On success it shows a tip and closes the screen. UserActivity, which opens this screen,
 * refreshes its labels in onResume after this one closes.
 */
package com.qx.chinesechess.activty.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.et_account)
    EditText account;

    @BindView(R.id.et_pass)
    EditText password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("登录");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.login})
    public void loginAction(final View view) {

        final String name = account.getText().toString();

        final String pass = password.getText().toString();

        // The account is checked before the password, so if both are empty only the account prompt
        // appears.
        if (name.isEmpty()) {
            showTip(view, "请输入账号");
            return;
        }

        if (pass.isEmpty()) {
            showTip(view, "请输入密码");
            return;
        }

        showLoadingDialog("正在登录...");

        BmobUser.loginByAccount(name, pass, new LogInListener<BmobUser>() {

            @Override
            public void done(final BmobUser user, final BmobException e) {

                // The dialog is dismissed before branching, so it closes on success and failure
                // alike.
                dismissLoadingDialog();

                if (e == null) {
                    showSuccessTip(view, "登录成功");
                    // finish runs right after the success tip. The screen that resumes reads the
                    // new login state itself.
                    finish();
                } else {
                    // The server's message is used when present, otherwise a fixed fallback.
                    if (e.getMessage().isEmpty()) {
                        showErrorTip(view, "登录失败");
                    } else {
                        showErrorTip(view, e.getMessage());
                    }
                }
            }
        });

    }

}
