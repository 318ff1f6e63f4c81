/*
 * Binds RegisterActivity's top bar, account field and both password fields from the root view.
 * Taps on the register button are sent to registerAction, which compares the two password fields
 * bound here.
 */
package com.qx.chinesechess.activty.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'", EditText.class);
        View view;
        // The register button has no field. It is found only to attach the listener, which guards
        // against rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.register, "method 'registerAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.registerAction(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
