/*
 * Subclasses supply inject and may override updateUI. The base calls inject on every attach, so a
 * fragment that is attached again is injected again.
 */
package com.ixrania.mobile.android.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Root of the app's fragments: injects the fragment as soon as it is attached, before any
 * lifecycle method uses its fields, and refreshes its UI each time it resumes.
 */
abstract public class AbstractFragment extends Fragment {

    public abstract void inject();

    @Override
    public void onAttach(Context context) {
        inject();
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    /**
     * Brings the views in line with the current state; subclasses override it.
     */
    protected void updateUI() {
    }
}
