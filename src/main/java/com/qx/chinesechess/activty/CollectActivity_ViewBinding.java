/*
 * Assigns CollectActivity's top bar and list from source by id; each lookup fails with the quoted
 * field name if the view is missing, and unbind does nothing.
 */
package com.qx.chinesechess.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CollectActivity_ViewBinding implements Unbinder {
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
