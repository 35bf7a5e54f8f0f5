/*
 * Carries the list of menu elements given to its constructor, returned unchanged by the getter.
 */
package com.ixrania.core.events;

import com.ixrania.model.MenuElement;

import java.util.List;

public class MenuLoadedEvent {
    private List<MenuElement> menuElements;

    public MenuLoadedEvent(List<MenuElement> menuElements) {
        this.menuElements = menuElements;
    }

    public List<MenuElement> getMenuElements() {
        return menuElements;
    }
}
