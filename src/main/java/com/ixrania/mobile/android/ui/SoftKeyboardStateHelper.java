/*
 * Detects the soft keyboard by watching layout passes and comparing the root view's bottom with
 * the bottom of the window's visible frame. A gap above 128 dp counts as open. Only changes of
 * state are reported, both to the registered listeners and as a BusSoftKeyboardEvent on the
 * injected bus. The initial state can be passed in and later overridden without any notification.
 */
package com.ixrania.mobile.android.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixrania.core.ZeenBus;
import com.ixrania.main.ZeenApplication;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	private static final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 128;

	private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();

	private final View activityRootView;

	@Inject ZeenBus bus;

    private final int SOFT_KEYBOARD_HEIGHT_PX_THRESHOLD;

	private boolean isSoftKeyboardOpened;
	private int lastSoftKeyboardHeightInPx;



	public SoftKeyboardStateHelper(View activityRootView) {
		this(activityRootView, false);
	}

	public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
		// The layout listener is registered on the view that was passed in, but all measurements
		// use its root view.
		this.activityRootView = activityRootView.getRootView();
		this.isSoftKeyboardOpened = isSoftKeyboardOpened;
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		ZeenApplication.getDiAppComponent().inject(this);

		float density = this.activityRootView.getResources().getDisplayMetrics().density;
		// Converts the dp threshold to pixels; at a density of 2.0, for example, 128 dp becomes
		// 256 px.
		SOFT_KEYBOARD_HEIGHT_PX_THRESHOLD = (int) (SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * density);
	}

	@Override
	public void onGlobalLayout() {
		final Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);

		// With a 256 px threshold, a gap of 800 px reads as open, and a 96 px gap, such as a
		// navigation bar, reads as closed.
		final int heightDiff = activityRootView.getBottom() - r.bottom;
		boolean isKeyboardOpen = heightDiff > SOFT_KEYBOARD_HEIGHT_PX_THRESHOLD;

		// Notifies only when the state flips, so repeated layout passes with the keyboard still
		// open stay quiet.
		if (isSoftKeyboardOpened != isKeyboardOpen) {
			isSoftKeyboardOpened = isKeyboardOpen;

			if (isSoftKeyboardOpened) {
				notifyOnSoftKeyboardOpened(heightDiff);
			} else {
				notifyOnSoftKeyboardClosed();
			}
		}
	}

	public void setIsSoftKeyboardOpened(boolean isKeyboardOpened) {
		// Sends no notification; the next layout pass compares against this value, so setting it
		// can suppress or trigger the next callback.
		this.isSoftKeyboardOpened = isKeyboardOpened;
	}

	public boolean isSoftKeyboardOpened() {
		return isSoftKeyboardOpened;
	}

	public int getLastSoftKeyboardHeightInPx() {
		// Updated only when an opening is reported, so it keeps the old height after the keyboard
		// closes and is 0 before any opening.
		return lastSoftKeyboardHeightInPx;
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}

	public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.remove(listener);
	}

	private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
		lastSoftKeyboardHeightInPx = keyboardHeightInPx;

		// The list is iterated directly, so a listener must not add or remove listeners from
		// inside its callback, or a ConcurrentModificationException is thrown; null entries are
		// skipped.
		for (SoftKeyboardStateListener listener : listeners) {
			if (listener != null) {
				listener.onSoftKeyboardOpened(keyboardHeightInPx);
			}
		}

		if(bus != null) {
			bus.post(new BusSoftKeyboardEvent(true));
		}
	}

	private void notifyOnSoftKeyboardClosed() {
		for (SoftKeyboardStateListener listener : listeners) {
			if (listener != null) {
				listener.onSoftKeyboardClosed();
			}
		}

		if(bus != null) {
			bus.post(new BusSoftKeyboardEvent(false));
		}
	}

	public static class BusSoftKeyboardEvent {
		public final boolean open;

		public BusSoftKeyboardEvent(boolean open) {
			this.open = open;
		}
	}

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}
}
