/*
 * Keeps one fragment per pager page and finds each one by a tag built from the container id and
 * the position. instantiateItem and destroyItem add and remove fragments in one shared
 * transaction, which finishUpdate commits at once. setPrimaryItem commits that transaction early
 * and moves menu visibility and the user-visible hint from the old primary page to the new one.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with one fragment per page. Unlike the support library's, a page that leaves the
 * pager has its fragment removed, not detached, so a page shown again, or one dropped with
 * POSITION_NONE, gets a fresh fragment from getItem.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction;
    private Fragment currentPrimaryItem;

    /**
     * Fragments removed in the transaction not yet committed; their tags still find them.
     */
    private final List<Fragment> pendingRemovals = new ArrayList<Fragment>();

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // Position 2 in container 7 looks for the tag "android:switcher:7:2".
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // A fragment found by its tag but queued for removal is replaced by a new one from
        // getItem. A page destroyed and re-created within one update therefore never reuses the
        // removed fragment.
        if (fragment == null || pendingRemovals.contains(fragment)) {
            fragment = getItem(position);
            currentTransaction.add(container.getId(), fragment, name);
        }
        // Every page except the current primary starts hidden from the menu and marked not visible
        // to the user.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        pendingRemovals.add((Fragment) object);
        currentTransaction.remove((Fragment) object);
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                // Added first, so the page has its view when it is told that it shows.
                finishUpdate(container);
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(View container) {
        if (currentTransaction != null) {
            // The transaction runs at once, even after state is saved. pendingRemovals clears
            // after the commit, because removed fragments are no longer found by their tag.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
        pendingRemovals.clear();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
