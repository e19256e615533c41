/*
 * Binds LinkEmailActivity's toolbar and message view into its fields and wires the sign button to
 * its onClick. It keeps the button so that unbind can detach the listener and clear the fields.
 */
package com.garvetec.optime.presentation.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class LinkEmailActivity_ViewBinding implements Unbinder {
    public LinkEmailActivity target;

    public View signButton;

    @UiThread
    public LinkEmailActivity_ViewBinding(LinkEmailActivity target) {
        // With no source view given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinkEmailActivity_ViewBinding(final LinkEmailActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvResolveEmailMessage = Utils.findRequiredViewAsType(source, R.id.tv_resolve_email_message, "field 'tvResolveEmailMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sign, "method 'onClick'");
        signButton = view;
        // The debouncing listener ignores clicks that follow in quick succession, so one burst of
        // taps does not start the provider flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkEmailActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvResolveEmailMessage = null;

        signButton.setOnClickListener(null);
        signButton = null;
    }
}
