/*
 * Creates an account. registerAction validates the account name and two password entries, then
 * builds a BmobUser with the name and password and calls signUp. The checks run in a fixed order
 * and stop at the first failure, so the user sees one prompt at a time. The callback closes the
 * loading dialog. On success it shows a tip and closes the screen; on failure it picks a message
 * from the error code or the server's text.
 */
package com.qx.chinesechess.activty.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.et_account)
    EditText account;

    @BindView(R.id.et_pass)
    EditText password;

    @BindView(R.id.et_pass1)
    EditText password1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("注册");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.register})
    public void registerAction(final View view) {

        final String name = account.getText().toString();

        final String pass = password.getText().toString();

        final String pass1 = password1.getText().toString();


        // The order is: name empty, name under 6 characters, password empty, password under 6
        // characters, then mismatch. For example, name "player1" (7 characters) with passwords
        // "secret1" and "secret2" passes every length check and stops at the mismatch.
        if (name.isEmpty()) {
            showTip(view, "请输入账号");
            return;
        }

        if (name.length() < 6) {
            showTip(view, "账号的长度不能少于6个字符");
            return;
        }

        if (pass.isEmpty()) {
            showTip(view, "请输入密码");
            return;
        }

        if (pass.length() < 6) {
            showTip(view, "密码的长度不能少于6个字符");
            return;
        }

        // An exact, case-sensitive comparison of the two entries. Only the first one is sent.
        if (!pass.equals(pass1)) {
            showTip(view, "密码不一致");
            return;
        }

        showLoadingDialog("请稍后...");

        // A local object that only carries the credentials for signUp. Nothing reaches the server
        // before that call.
        BmobUser user = new BmobUser();
        user.setUsername(name);
        user.setPassword(pass);
        user.signUp(new SaveListener<BmobUser>() {
            @Override
            public void done(BmobUser user, BmobException e) {
                dismissLoadingDialog();
                if (e == null) {
                    showSuccessTip(view, "注册成功");
                    finish();
                } else {
                    // Code 202 gets the dedicated message shown here. Other errors use the
                    // server's text, or a fixed fallback when it is empty.
                    if (e.getErrorCode() == 202) {
                        showErrorTip(view, "账号已存在");
                    } else {
                        if (e.getMessage().isEmpty()) {
                            showErrorTip(view, "注册失败");
                        } else {
                            showErrorTip(view, e.getMessage());
                        }
                    }

                }
            }
        });

    }

}
