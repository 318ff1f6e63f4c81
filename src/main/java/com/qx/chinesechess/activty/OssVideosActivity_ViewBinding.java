/*
 * Connects OssVideosActivity to its layout. It binds the list, the favourite icon, the top bar and
 * the video player, and makes the favourite and report areas forward taps to onViewClick. unbind
 * is empty, so the bound fields stay set.
 */
package com.qx.chinesechess.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class OssVideosActivity_ViewBinding implements Unbinder {
  public OssVideosActivity_ViewBinding(final OssVideosActivity target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.ivShoucang = Utils.findRequiredViewAsType(source, R.id.ivShoucang, "field 'ivShoucang'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    // findRequiredView throws if either id is missing from the layout, and the local is reused for
    // both.
    View view;
    view = Utils.findRequiredView(source, R.id.layoutShoucang, "method 'onViewClick'");
    // The debouncing listener ignores repeat taps until its reset runs, so one quick double tap
    // does not save and then delete the favourite.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutJubao, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
