/*
 * Fixed menu entries, each tied to a title string resource and an icon resource. Titles are looked
 * up through the Context passed to getTitle. Since each enum constant is a single instance, its
 * child list and payload are shared by every caller in the process, and changes made through
 * addChild, clear or setPayload are seen everywhere.
 */
package com.ixrania.mobile.android.ui.sections.menu.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

public enum MenuItemStatic implements MenuItem {

    MAIN_MENU(R.string.menu_group_main, R.drawable.app_icon, false, true),
    HOME(R.string.menu_item_home, R.drawable.app_icon, false, false),
    ;

    private final int icon;
    private final int titleId;
    private final boolean isExpandable;

    private Object payload;
    private final List<MenuItem> children = new ArrayList<>();

    MenuItemStatic(int titleId, int icon, boolean isExpandable, boolean isGroup) {
        this.icon = icon;
        this.titleId = titleId;
        this.isExpandable = isExpandable;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(titleId);
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isExpandable() {
        return isExpandable;
    }

    /**
     * Group status comes only from whether the child list has entries, so MAIN_MENU reports false
     * until a child is added to it.
     */
    @Override
    public boolean isGroup() {
        return children.size() > 0;
    }

    @Override
    public List<MenuItem> getChildren() {
        return children;
    }

    @Override
    public void addChild(MenuItem item) {
        children.add(item);
    }

    @Override
    public void addChild(MenuItem child, int index) {
        children.add(index, child);
    }

    @Override
    public void addChildren(List<MenuItem> children) {
        this.children.addAll(children);
    }

    @Override
    public void clear() {
        getChildren().clear();
    }

    @Override
    public void setPayload(Object payload) {
        this.payload = payload;
    }

    @Override
    public Object getPayload() {
        return payload;
    }
}
