package com.ixrania.mobile.android.ui.sections.menu;

import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.model.MenuElement;

import java.util.ArrayList;

/**
 * Receives menu clicks from ZeenMenuFragment, which calls it only when the hosting activity
 * implements it.
 */
public interface MenuElementClickListener {

    /**
     * Called when menu element is clicked.
     * @param menuElement the clicked element (null if home element)
     * @param menu the menu items
     */
    void onMenuElementClicked(MenuElement menuElement, ArrayList<MenuItem> menu);
}
