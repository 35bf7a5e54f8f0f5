/*
 * Base for controllers that each own one section of a screen. It finds the section's layout under
 * a root view, toggles that layout's visibility, and tracks a shown flag. It holds at most one
 * progress dialog and forwards resume and pause to registered child controllers. Children are kept
 * without duplicates, in registration order, and pause forwards to them before it dismisses this
 * controller's own dialog.
 */
package com.ixrania.mobile.android.ui.view_controller.base;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.ixrania.helpers.DialogHelper;
import com.ixrania.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseViewController {

    protected View layout;
    protected BaseActivity context;
    protected Dialog progressDialog;
    /**
     * Reflects only calls to show, hide, markShown and markHidden, not the view's actual
     * visibility.
     */
    private boolean shown;
    private List<BaseViewController> childViewControllers = new ArrayList<BaseViewController>();

    public BaseViewController(BaseActivity context, View rootView, int layoutResId) {
        this.context = context;
        // findViewById returns null when the id is absent, which is why show and hide check for
        // null; a view that is not a ViewGroup throws ClassCastException here.
        this.layout = (ViewGroup) rootView.findViewById(layoutResId);
    }

    protected void registerChildViewController(BaseViewController viewController) {
        // contains compares by equals, so registering the same controller twice keeps one entry.
        if (!childViewControllers.contains(viewController)) {
            childViewControllers.add(viewController);
        }
    }

    protected void unregisterChildViewController(BaseViewController viewController) {
        if (childViewControllers.contains(viewController)) {
            childViewControllers.remove(viewController);
        }
    }

    protected void showProgressDialog() {
        // Dismisses any earlier dialog first, so that it is not left on screen with no reference
        // to close it.
        hideProgressDialog();
        progressDialog = DialogHelper.getProgressDialog(context);
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Empty hook for subclasses that need to clear their state.
     */
    public void reset() {
    }

    public void resume() {
        for(BaseViewController viewController : childViewControllers) {
            viewController.resume();
        }
    }

    public void pause() {
        for(BaseViewController viewController : childViewControllers) {
            viewController.pause();
        }
        hideProgressDialog();
    }

    protected void markShown() {
        shown = true;
    }

    protected void markHidden() {
        shown = false;
    }

    public void show() {
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        markShown();
    }

    public void hide() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        markHidden();
    }

    public boolean isShown() {
        return shown;
    }

}
