/*
 * Persistence contract for MenuElement records. Besides read, save, replace and delete, it offers
 * lookup by one title and a category query over several titles.
 */
package com.ixrania.dao;

import com.ixrania.model.MenuElement;

import java.util.List;

public interface MenuElementDao {

	List<MenuElement> getAll();

	MenuElement getByTitle(String title);

	void replace(List<MenuElement> categories);

	void save(List<MenuElement> categories);

	MenuElement save(MenuElement category);

	void delete(List<MenuElement> execute);

	void delete(MenuElement currentPost);

	List<MenuElement> getAllCategoriesWithTitles(List<String> allTitles);

}
