/*
 * Sets FeedbackActivity's top bar and text box by id and wires the send button to sendClick
 * through a debouncing listener, which filters rapid repeat taps. The target fields must stay
 * non-private for the assignments here, and unbind does nothing.
 */
package com.qx.chinesechess.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.send, "method 'sendClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.sendClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
