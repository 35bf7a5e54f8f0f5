/*
 * Carries a chosen bottom-menu element to listeners; the no-argument constructor leaves the
 * element null, so getMenuElement may return null.
 */
package com.ixrania.core.events;

import com.ixrania.model.MenuElement;

public class BottomMenuElementSelectedEvent
{
    private MenuElement menuElement;

    public BottomMenuElementSelectedEvent() {
    }

    public BottomMenuElementSelectedEvent(MenuElement menuElement) {
        this.menuElement = menuElement;
    }

    public MenuElement getMenuElement() {
        return menuElement;
    }
}
