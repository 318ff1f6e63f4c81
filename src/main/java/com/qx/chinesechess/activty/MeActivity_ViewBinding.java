/*
 * Connects MeActivity to its layout. It binds topBar and gives each of the five rows a click
 * listener that forwards the tapped view to onViewClick, where the activity branches on the view
 * id. unbind is empty, so the field and the listeners stay in place.
 */
package com.qx.chinesechess.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MeActivity_ViewBinding implements Unbinder {
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    // One local is reused for every row. findRequiredView throws if the id is not in the layout,
    // so every one of the five rows must exist.
    View view;
    view = Utils.findRequiredView(source, R.id.layoutFeedback, "method 'onViewClick'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCollect, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAbout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAgreement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Does nothing: the listeners and topBar keep their values after unbind.
   */
  @Override
  public void unbind() {
  }
}
