/*
 * Stores MenuElement records through the ORM dao from DatabaseProvider's helper. Besides the plain
 * read, save and delete calls it builds two ORMLite queries: one by a single title, and one for
 * Category elements matching any of several titles. SQLException is logged in every method. Query
 * failures give null. replace deletes everything returned by getAll, then saves the new list.
 */
package com.ixrania.dao.impl;

import com.j256.ormlite.stmt.Where;
import com.ixrania.dao.MenuElementDao;
import com.ixrania.db.DatabaseProvider;
import com.ixrania.helpers.Logger;
import com.ixrania.model.MenuElement;

import java.sql.SQLException;
import java.util.List;

public class MenuElementDaoImpl implements MenuElementDao {

	/**
	 * Gives null, not an empty list, when the query fails.
	 */
	public List<MenuElement> getAll(){
		List<MenuElement> categoriesList;
		try {
			categoriesList = DatabaseProvider.getHelper().getMenuElementDao().queryForAll();
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to fetch menu elements from DB: " + e);
			categoriesList = null;
		}

		return categoriesList;
	}

	@Override
	public List<MenuElement> getAllCategoriesWithTitles(List<String> titles) {

		List<MenuElement> categoriesList;
		try {

			// One Where builder keeps its clauses on a stack, which the and and or calls below
			// combine.
			Where<MenuElement, Integer> where = DatabaseProvider.getHelper().getMenuElementDao().queryBuilder().where();

			// Each pass pushes title = t and typeLabel = Category, then and() folds those two into
			// one clause.
			for (String title : titles) {
				where.and(
						where.eq("title", title),
						where.eq("typeLabel", "Category")
				);
			}

			// or(n) folds the n per-title clauses into one. A single title needs no folding.
			// Example: titles News and Sports give (title=News AND typeLabel=Category) OR
			// (title=Sports AND typeLabel=Category).
			if (titles.size() > 1) {
				where.or(titles.size());
			}

			// An empty titles list leaves no clause, so it gives null without querying.
			categoriesList = titles.isEmpty() ? null : where.query();
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to fetch menu elements from DB: " + e);
			categoriesList = null;
		}

		return categoriesList;
	}

	@Override
	public MenuElement getByTitle(String title){
		MenuElement categoriesList;
		try {
			Logger.debug(this.getClass(), "Fetch menu element by title " + title + " from DB ");
			// Matches on title alone, with no type filter. limit(1) fetches at most one row. No
			// match and a failed query both give null.
			List<MenuElement> result = DatabaseProvider.getHelper().getMenuElementDao()
					.queryBuilder()
					.limit(1L)
					.where()
					.eq("title", title)
					.query();

			if (result != null && result.size() != 0) {
				categoriesList = result.get(0);
			} else {
				categoriesList = null;
			}
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to fetch menu element by title " + title + " from DB: " + e);
			categoriesList = null;
		}

		return categoriesList;
	}

	/**
	 * Deletes every stored element, then saves the new list, as two separate steps. A failed
	 * getAll passes null into the delete loop, which throws before anything is saved.
	 */
	public void replace(List<MenuElement> categories) {
		delete(getAll());
		save(categories);
	}

	public void save(List<MenuElement> categories) {

		for (MenuElement post : categories) {

			save(post);
		}
	}

	@Override
	public MenuElement save(MenuElement category) {

		MenuElement savedCategory;
		try {
			// create inserts a new row. The same object comes back on success and null on failure.
			DatabaseProvider.getHelper().getMenuElementDao().create(category);
			Logger.debug(this.getClass(), "Saved menu element in db: " + category.getId());
			savedCategory = category;
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to save manu element: " + e + ", post id: " + category.getId());
			savedCategory = null;
		}

		return savedCategory;
	}

	/**
	 * Deletes one by one. A failure is logged and the loop goes on.
	 */
	public void delete(List<MenuElement> categories) {

		for (MenuElement category : categories) {

			delete(category);
		}
	}

	@Override
	public void delete(MenuElement category) {
		try {
			DatabaseProvider.getHelper().getMenuElementDao().delete(category);
			Logger.debug(this.getClass(), "Deleted menu element from db: " + category.getId());
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to save menu element: " + e + ", with id: " + category.getId());
		}
	}

}
