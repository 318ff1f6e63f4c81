/*
 * Assigns SimplePlayer's top bar and video player fields from the given root view. If either id is
 * absent, the error names that field. No click handlers are bound here.
 */
package com.qx.chinesechess.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class SimplePlayer_ViewBinding implements Unbinder {
    public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    }

    @Override
    public void unbind() {
    }
}
