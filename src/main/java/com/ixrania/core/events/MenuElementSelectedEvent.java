/*
 * Carries a selected MenuElement to listeners; built with no argument, it carries null as the
 * element.
 */
package com.ixrania.core.events;

import com.ixrania.model.MenuElement;

public class MenuElementSelectedEvent {
    private MenuElement menuElement;

    public MenuElementSelectedEvent() {
    }

    public MenuElementSelectedEvent(MenuElement menuElement) {
        this.menuElement = menuElement;
    }

    public MenuElement getMenuElement() {
        return menuElement;
    }
}
