/*
 * Pages are the fragments in the order addFragments received them, and each page's title is the
 * menu item at the same position. The count comes from the fragments alone. With four fragments
 * and three items, the fourth tab gets a null title.
 */
package com.ixrania.mobile.android.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import com.ixrania.mobile.android.ui.widgets.FragmentPagerAdapter;

import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.model.MenuElement;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per added fragment. Page titles are the menu items' titles in the order given, which
 * the tab strip takes when it is set up with the pager.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final List<MenuItem> items;
    private final List<Fragment> fragments = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fragmentManager, MenuElement currentElement, List<MenuItem> items) {
        super(fragmentManager);
        this.items = items;
    }

    public void addFragments(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are resolved with the application context rather than with an activity context.
        return position < items.size() ? items.get(position).getTitle(ZeenApplication.getContext()) : null;
    }
}
