/*
 * Stores MenuElementPost link rows, each tying a post id to a menu element id, through the ORM dao
 * from DatabaseProvider's helper. Single-row calls catch SQLException, log it at error level, and
 * then give null on save or do nothing on delete. The list methods loop over the single-row ones,
 * so one failing row does not stop the rest.
 */
package com.ixrania.dao.impl;

import com.ixrania.dao.MenuElementPostDao;
import com.ixrania.db.DatabaseProvider;
import com.ixrania.helpers.Logger;
import com.ixrania.model.db.MenuElementPost;

import java.sql.SQLException;
import java.util.List;

public class MenuElementPostDaoImpl implements MenuElementPostDao {

	/**
	 * Gives null, not an empty list, when the query fails, so callers have to check for null.
	 */
	public List<MenuElementPost> getAll(){
		List<MenuElementPost> categoriesPosts;
		try {
			categoriesPosts = DatabaseProvider.getHelper().getMenuElementPostDao().queryForAll();
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to fetch menu elements post from DB: " + e);
			categoriesPosts = null;
		}

		return categoriesPosts;
	}

	/**
	 * An empty list does nothing. A null list throws on the loop.
	 */
	public void save(List<MenuElementPost> categories) {

		for (MenuElementPost category : categories) {

			save(category);
		}
	}

	@Override
	public MenuElementPost save(MenuElementPost category) {

		MenuElementPost savedCategory;
		try {
			// create inserts a new link row. The same object comes back on success and null on
			// failure.
			DatabaseProvider.getHelper().getMenuElementPostDao().create(category);
			Logger.debug(this.getClass(), "Saved menu element post in db: " + category.getId() + ", postId: " + category.getPostId() + ", menuId: " + category.getMenuElementId());
			savedCategory = category;
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to save manu element post: " + e + ", post id: " + category.getId());
			savedCategory = null;
		}

		return savedCategory;
	}

	/**
	 * Deletes row by row. A failure is logged and the loop goes on.
	 */
	public void delete(List<MenuElementPost> categories) {

		for (MenuElementPost category : categories) {

			delete(category);
		}
	}

	@Override
	public void delete(MenuElementPost category) {
		try {
			DatabaseProvider.getHelper().getMenuElementPostDao().delete(category);
			Logger.debug(this.getClass(), "Deleted menu element post from db: " + category.getId());
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to save menu element post: " + e + ", with id: " + category.getId());
		}
	}

}
