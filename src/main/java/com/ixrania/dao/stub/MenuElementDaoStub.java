/*
 * Implements MenuElementDao without storage: a single save returns its argument, list saves,
 * deletes and replace do nothing, and getAll, getByTitle and getAllCategoriesWithTitles each
 * return null.
 */
package com.ixrania.dao.stub;

import com.ixrania.dao.MenuElementDao;
import com.ixrania.model.MenuElement;

import java.util.List;

public class MenuElementDaoStub implements MenuElementDao {

    @Override
    public MenuElement save(MenuElement object) {
        return object;
    }

    @Override
    public void save(List<MenuElement> list) {

    }

    @Override
    public List<MenuElement> getAll() {
        return null;
    }

    @Override
    public void delete(MenuElement menuElement) {

    }

    @Override
    public void delete(List<MenuElement> list) {

    }

    @Override
    public void replace(List<MenuElement> menuElements) {

    }

    @Override
    public MenuElement getByTitle(String title) {
        // Returns null for every title, including titles passed to save earlier.
        return null;
    }

    @Override
    public List<MenuElement> getAllCategoriesWithTitles(List<String> titles) {
        // The titles list is ignored, and the result is null for any input.
        return null;
    }

}
