/*
 * Connects MenuActivity to its layout. It binds topBar and attaches a click listener to each of
 * the five level images iv1 to iv5. Every listener passes the tapped view to onViewClick, which
 * stores its id and shows an ad.
 */
package com.qx.chinesechess.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MenuActivity_ViewBinding implements Unbinder {
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    // The same local is reused for each image. findRequiredView throws if an id is missing from
    // the layout, so all five images must be present.
    View view;
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onViewClick'");
    // The debouncing listener drops clicks that arrive before its posted reset runs, so a double
    // tap triggers showAd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv4, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv5, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Empty, so topBar and the listeners remain set.
   */
  @Override
  public void unbind() {
  }
}
