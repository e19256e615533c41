/*
 * Connects LockScreenActivity's six annotated view fields to its layout. Each of the four buttons
 * gets a click listener that forwards to the matching @OnClick handler on the activity. The button
 * views are kept in private fields so that unbind can detach those listeners after setting the
 * target's fields to null. A second unbind throws.
 */
package com.garvetec.optime.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View viewButtonDismiss;

  private View viewButtonMultiple;

  private View viewButtonSubmit;

  private View viewButtonCancel;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    // Looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // The view is looked up once and then cast. The same instance feeds both the field and the
    // listener, and the error message names both uses.
    view = Utils.findRequiredView(source, R.id.button_dismiss, "field 'btnDismiss' and method 'onButtonDismissClicked'");
    target.btnDismiss = Utils.castView(view, R.id.button_dismiss, "field 'btnDismiss'", Button.class);
    viewButtonDismiss = view;
    // Uses ButterKnife's DebouncingOnClickListener, whose doClick forwards to the dismiss handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDismissClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_multiple, "field 'btnMultiple' and method 'onButtonMultipleClicked'");
    target.btnMultiple = Utils.castView(view, R.id.button_multiple, "field 'btnMultiple'", Button.class);
    viewButtonMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonMultipleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'btnSubmit' and method 'onButtonSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.button_submit, "field 'btnSubmit'", Button.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'btnCancel' and method 'onButtonCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.button_cancel, "field 'btnCancel'", Button.class);
    viewButtonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonCancelClicked();
      }
    });
    // The background image is bound here. onCreate loads the wallpaper into it right after
    // binding.
    target.backgroundHolderIV = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundHolderIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // Clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.btnDismiss = null;
    target.btnMultiple = null;
    target.btnSubmit = null;
    target.btnCancel = null;
    target.backgroundHolderIV = null;

    // Listeners are removed from the stored views so they stop calling into the activity.
    viewButtonDismiss.setOnClickListener(null);
    viewButtonDismiss = null;
    viewButtonMultiple.setOnClickListener(null);
    viewButtonMultiple = null;
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
