/*
 * Wires ProfileActivity's views from a root view: each required view is found by id, cast to the
 * field's type and stored in the activity, and clicks on the avatar and the three buttons are
 * routed to ProfileActivity.onClick through debouncing listeners. The parent binding handles
 * DrawerActivity's views first. unbind reverses this, nulling the activity's fields and detaching
 * the listeners, and can run only once.
 */
package com.garvetec.optime.presentation.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.DrawerActivity_ViewBinding;
import com.garvetec.optime.ui.views.BezelImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ProfileActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private ProfileActivity target;

  private View avatarView;

  private View editAvatarView;

  private View saveEmailView;

  private View saveFullNameView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so the whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", BezelImageView.class);
    avatarView = view;
    // The debouncing listener filters rapid repeat clicks before passing the view on, so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", TextInputEditText.class);
    target.tilFullName = Utils.findRequiredViewAsType(source, R.id.til_full_name, "field 'tilFullName'", TextInputLayout.class);
    // The buttons have no fields, so only their views are kept, to detach the listeners in unbind.
    view = Utils.findRequiredView(source, R.id.btn_edit_avatar, "method 'onClick'");
    editAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_email, "method 'onClick'");
    saveEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_full_name, "method 'onClick'");
    saveFullNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.etEmail = null;
    target.tilEmail = null;
    target.etFullName = null;
    target.tilFullName = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    avatarView.setOnClickListener(null);
    avatarView = null;
    editAvatarView.setOnClickListener(null);
    editAvatarView = null;
    saveEmailView.setOnClickListener(null);
    saveEmailView = null;
    saveFullNameView.setOnClickListener(null);
    saveFullNameView = null;

    // The parent clears the DrawerActivity bindings last.
    super.unbind();
  }
}
