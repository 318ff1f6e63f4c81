/*
 * Wires SettingActivity's views and click handlers. Each required view is found in the given root,
 * cast to its field's type and assigned. Clicks on check1, check3 and view2 are all sent to
 * onViewClick, which tells them apart by view id. The description strings name the field or method
 * a lookup serves, and that name appears in the error raised when a view is absent.
 */
package com.qx.chinesechess.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.check1, "field 'checkYinxiao' and method 'onViewClick'");
        target.checkYinxiao = Utils.castView(view, R.id.check1, "field 'checkYinxiao'", ImageView.class);
        // The listener passes the clicked view through, so onViewClick can switch on its id. The
        // debouncing base class guards against rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check3, "field 'checkXianzou' and method 'onViewClick'");
        target.checkXianzou = Utils.castView(view, R.id.check3, "field 'checkXianzou'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvRangzi = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvRangzi'", TextView.class);
        // view2 is bound only for clicks; no field holds it.
        view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
