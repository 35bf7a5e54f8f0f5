/*
 * Static menu hooks that return fixed results whatever their arguments: every element maps to
 * GET_CONTENT_LIST, home elements come back as a new empty list, URL builder configuration reports
 * false, and child post-configuration leaves the list untouched.
 */
package com.ixrania.core.services.common;

import android.content.Context;

import com.ixrania.api.models.content.PostsParamsBuilder;
import com.ixrania.enums.RequestType;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.model.MenuElement;

import java.util.ArrayList;
import java.util.List;

public class MenuItemHelper {
    public static RequestType getRequestType(MenuElement menuElement) {
        return RequestType.GET_CONTENT_LIST;
    }

    public static List<MenuItem> getHomeElements(Context context) {
        List<MenuItem> itemList = new ArrayList<>();
        return itemList;
    }

    public static boolean configureUrlBuilderForGeneralType(PostsParamsBuilder postsParamsBuilder, MenuElement parent) {
        return false;
    }

    public static void postConfigureMenuItemsChildren(Context context, List<MenuElement> children) { }
}
