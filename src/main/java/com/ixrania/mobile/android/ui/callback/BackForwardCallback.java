/*
 * Declares one no-argument method per arrow, so a listener learns only which arrow was tapped.
 */
package com.ixrania.mobile.android.ui.callback;

/**
 * Receives the taps on the previous and next article arrows.
 */
public interface BackForwardCallback {

    void onBackClicked();

    void onForwardClicked();
}
