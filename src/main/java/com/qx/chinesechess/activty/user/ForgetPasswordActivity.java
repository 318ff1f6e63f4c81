/*
 * Changes the current user's password. editAction reads the old and new passwords, checks them
 * locally, then calls BmobUser.updateCurrentUserPassword and reports the outcome as a tip anchored
 * to the tapped view. The loading dialog appears only after the local checks pass. The callback
 * dismisses it first, whatever the result.
 */
package com.qx.chinesechess.activty.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.et_pass)
    EditText password;

    @BindView(R.id.et_pass1)
    EditText password1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpass_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("忘记密码");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.edit})
    public void editAction(final View view) {

        // The et_pass field holds the old password and et_pass1 holds the new one.
        final String oldpass = password.getText().toString();
        final String newpass = password1.getText().toString();

        // The checks run in order and stop at the first failure: empty old password, empty new
        // password, then a new password under 6 characters. For example, "abc12" (5 characters) is
        // refused.
        if (oldpass.isEmpty()) {
            showTip(view, "请输入旧密码");
            return;
        }

        if (newpass.isEmpty()) {
            showTip(view, "请输入新密码");
            return;
        }

        if (newpass.length() < 6) {
            showTip(view, "新密码的长度不能少于6个字符");
            return;
        }

        // Nothing is sent to the server until every local check passes.
        showLoadingDialog("请稍后...");

        BmobUser.updateCurrentUserPassword(oldpass, newpass, new UpdateListener() {
            @Override
            public void done(final BmobException e) {
                dismissLoadingDialog();
                // A null exception means success. Otherwise the server's message is shown, with
                // fixed fallback text when that message is empty.
                if (e == null) {
                    showSuccessTip(view, "密码修改成功");
                } else {
                    if (e.getMessage().isEmpty()) {
                        showErrorTip(view, "密码修改失败");
                    } else {
                        showErrorTip(view, e.getMessage());
                    }
                }
            }
        });
    }
}
