/*
 * Connects a XiaomiTutorialActivity to its layout. It finds the toolbar, an autostart button and a
 * help button under a root view, assigns the toolbar to the activity and forwards button clicks to
 * the activity's handlers. The one-argument form roots the search at the window's decor view,
 * which requires the content view to be set. unbind reverses the wiring and may be called once.
 */
package com.garvetec.optime.presentation.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class XiaomiTutorialActivity_ViewBinding implements Unbinder {
  public XiaomiTutorialActivity target;

  public View autostartButton;

  public View helpButton;

  @UiThread
  public XiaomiTutorialActivity_ViewBinding(XiaomiTutorialActivity target) {
    // The decor view contains the activity's whole view tree, so it serves as the default search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaomiTutorialActivity_ViewBinding(final XiaomiTutorialActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // If the id is missing, the required lookup throws with the method named in its message.
    view = Utils.findRequiredView(source, R.id.btn_autostart, "method 'onClickAutostart'");
    autostartButton = view;
    // The debouncing wrapper drops a click that arrives while an earlier one is still being
    // handled, preventing duplicate handler calls from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAutostart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onClickHelp'");
    helpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaomiTutorialActivity target = this.target;
    // Nulling target before the views are released turns a second unbind into an immediate
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Listeners are detached before the fields are nulled so the buttons hold no callbacks into
    // the activity.
    autostartButton.setOnClickListener(null);
    autostartButton = null;
    helpButton.setOnClickListener(null);
    helpButton = null;
  }
}
