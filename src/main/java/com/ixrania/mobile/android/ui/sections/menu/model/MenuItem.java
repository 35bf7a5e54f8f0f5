/*
 * Describes a menu tree node: a title resolved against a Context, an ordered child list edited in
 * place, and an arbitrary payload object.
 */
package com.ixrania.mobile.android.ui.sections.menu.model;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

public interface MenuItem {
    String getTitle(@NonNull Context context);

    boolean isGroup();

    List<MenuItem> getChildren();

    void addChild(MenuItem child);

    void addChild(MenuItem child, int index);

    void addChildren(List<MenuItem> children);
    
    void clear();

    void setPayload(Object payload);

    Object getPayload();
}
