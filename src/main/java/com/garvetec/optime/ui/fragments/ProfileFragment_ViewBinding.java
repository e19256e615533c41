/*
 * Connects the profile layout to ProfileFragment. The constructor looks up each view by id,
 * assigns the fragment's view fields and attaches click listeners that forward to its onClick.
 * unbind reverses all of this. The four clickable views are also kept in fields here so that
 * unbind can detach their listeners. The constructor must run on the main thread after the layout
 * is inflated, and unbind may be called just once.
 */
package com.garvetec.optime.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.views.BezelImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ProfileFragment target;
    private View ivAvatarView;
    private View btnEditAvatarView;
    private View btnSaveEmailView;
    private View btnSaveFullNameView;

    @UiThread
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw an error carrying the quoted description when an id is
        // missing or the view has another type, so the layout and the field types must stay in
        // step.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The avatar is both a field and a click target, so one lookup serves both; the raw view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", BezelImageView.class);
        ivAvatarView = view;
        // Debounced listeners forward to onClick, which tells the views apart by id, so a rapid
        // double tap produces one call.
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
        view = Utils.findRequiredView(source, R.id.btn_edit_avatar, "method 'onClick'");
        btnEditAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_email, "method 'onClick'");
        btnSaveEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_full_name, "method 'onClick'");
        btnSaveFullNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvUserEmail = null;
        target.etEmail = null;
        target.tilEmail = null;
        target.etFullName = null;
        target.tilFullName = null;

        // Clearing the listeners drops the views' references to the fragment, which the forwarding
        // closures held.
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        btnEditAvatarView.setOnClickListener(null);
        btnEditAvatarView = null;
        btnSaveEmailView.setOnClickListener(null);
        btnSaveEmailView = null;
        btnSaveFullNameView.setOnClickListener(null);
        btnSaveFullNameView = null;
    }
}
