/*
 * Holds a menu node whose title is a fixed string given at construction, so the Context passed to
 * getTitle is not used. Children live in a single list created with the object, and every add or
 * clear changes that list in place; the payload is whatever object the caller attaches.
 */
package com.ixrania.mobile.android.ui.sections.menu.model;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuItemDynamic implements MenuItem, Serializable {

    private String title;
    private Object payload;

    private final List<MenuItem> children = new ArrayList<>();

    public MenuItemDynamic(String title) {
        this.title = title;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return title;
    }

    @Override
    public boolean isGroup() {
        // An item counts as a group once it has at least one child; the list is final and created
        // with the object, so the null check never fires.
        return getChildren() != null && getChildren().size() > 0;
    }

    @Override
    public List<MenuItem> getChildren() {
        return children;
    }

    @Override
    public void addChild(MenuItem child) {
        children.add(child);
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
