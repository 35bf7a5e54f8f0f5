/*
 * ButterKnife binding for DKWebAccessFragment. The constructor looks up five views by id in the
 * given root and assigns them to the fragment's package-private fields, and unbind clears those
 * fields again. The binding keeps its target until unbind, which can succeed only once.
 */
package com.ixrania.mobile.android.ui.sections.web_access;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.app.android.R;

public class DKWebAccessFragment_ViewBinding implements Unbinder {
    private DKWebAccessFragment target;

    @UiThread
    public DKWebAccessFragment_ViewBinding(DKWebAccessFragment target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the field's type. The
        // quoted field name is used in the error message when a required view cannot be bound.
        target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", EditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
        target.createButton = Utils.findRequiredViewAsType(source, R.id.create_button, "field 'createButton'", Button.class);
        target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skipButton'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DKWebAccessFragment target = this.target;
        // A second unbind finds target already null and throws, because target is cleared before
        // the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.usernameEditText = null;
        target.emailEditText = null;
        target.passwordEditText = null;
        target.createButton = null;
        target.skipButton = null;
    }
}
