/*
 * Looks up AddCategoryActivity's toolbar, name field, color and icon buttons and category spinner
 * in a view tree and assigns them to the activity's fields. Clicks on both buttons are sent to the
 * activity's onClick. The one-argument constructor searches the window's decor view. unbind
 * reverses this work and may run only once.
 */
package com.garvetec.optime.presentation.activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class AddCategoryActivity_ViewBinding implements Unbinder {
  private AddCategoryActivity target;

  /**
   * The two button views are kept only so unbind can take their click listeners off again.
   */
  private View btnColorView;

  private View btnIconView;

  @UiThread
  public AddCategoryActivity_ViewBinding(AddCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCategoryActivity_ViewBinding(final AddCategoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, com.garvetec.optime.R.id.btn_color, "field 'btnColor' and method 'onClick'");
    target.btnColor = Utils.castView(view, com.garvetec.optime.R.id.btn_color, "field 'btnColor'", BouncingFab.class);
    btnColorView = view;
    // Clicks pass through DebouncingOnClickListener before reaching onClick, which drops rapid
    // repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.garvetec.optime.R.id.btn_icon, "field 'btnIcon' and method 'onClick'");
    target.btnIcon = Utils.castView(view, com.garvetec.optime.R.id.btn_icon, "field 'btnIcon'", BouncingFab.class);
    btnIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.categorySpinner = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.spinner_category, "field 'categorySpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCategoryActivity target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.name = null;
    target.btnColor = null;
    target.btnIcon = null;
    target.categorySpinner = null;

    // Removing the listeners stops clicks on these views from reaching the activity after
    // unbinding.
    btnColorView.setOnClickListener(null);
    btnColorView = null;
    btnIconView.setOnClickListener(null);
    btnIconView = null;
  }
}
