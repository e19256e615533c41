/*
 * Binds LinkEmailActivity's toolbar and message view and routes clicks on the sign button to its
 * onClick. unbind clears all of it again.
 */
package com.garvetec.optime.ui.activities.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class LinkEmailActivity_ViewBinding implements Unbinder {
  private LinkEmailActivity target;

  private View btnSignView;

  @UiThread
  public LinkEmailActivity_ViewBinding(LinkEmailActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkEmailActivity_ViewBinding(final LinkEmailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception that uses the given description when a view is
    // missing or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvResolveEmailMessage = Utils.findRequiredViewAsType(source, R.id.tv_resolve_email_message, "field 'tvResolveEmailMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'onClick'");
    btnSignView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkEmailActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvResolveEmailMessage = null;

    // Removing the listener drops its captured reference to the activity.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
  }
}
