/*
 * Binds GameActivity's top bar and board by id and gives the new-game and undo buttons debouncing
 * listeners that both call onViewClick, which tells them apart by id. onViewClick and the fields
 * are package-private, so this class must stay in the same package; unbind does nothing.
 */
package com.qx.chinesechess.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.game.ChessBoardView;

public class GameActivity_ViewBinding implements Unbinder {
    public GameActivity_ViewBinding(final GameActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.boardView = Utils.findRequiredViewAsType(source, R.id.board, "field 'boardView'", ChessBoardView.class);
        View view;
        // findRequiredView fails at bind time if the layout lacks the id, naming the method in the
        // message.
        view = Utils.findRequiredView(source, R.id.btn_new, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_undo, "method 'onViewClick'");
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
