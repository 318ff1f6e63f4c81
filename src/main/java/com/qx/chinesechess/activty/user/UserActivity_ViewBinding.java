/*
 * Binds the user screen's views to an activity. It looks up the top bar and the login and VIP
 * status text views into the target's fields. It then sends clicks on seven buttons (login,
 * register, forget, logout, vip, fetch, checkVip) to one shared btnClick handler, which tells them
 * apart by the view it receives. All lookups happen once, in the constructor, so the layout must
 * already be inflated into source.
 */
package com.qx.chinesechess.activty.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserActivity_ViewBinding implements Unbinder {
  public UserActivity_ViewBinding(UserActivity target, View source) {
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.loginState = Utils.findRequiredViewAsType(source, R.id.loginState, "field 'loginState'", TextView.class);
    target.vipState = Utils.findRequiredViewAsType(source, R.id.vipState, "field 'vipState'", TextView.class);
    // One local is reused for every button, because only the listener needs the view once it has
    // been wired.
    View view;
    view = Utils.findRequiredView(source, R.id.login, "method 'btnClick'");
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts after the
    // first one has run, so a quick double tap reaches btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fetch, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkVip, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
