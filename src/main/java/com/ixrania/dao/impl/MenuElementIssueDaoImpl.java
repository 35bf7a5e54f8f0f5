/*
 * Stores MenuElementIssue link rows, each tying an issue id to a menu element id, through the ORM
 * dao from DatabaseProvider's helper. Single-row calls catch SQLException and log it. On that
 * failure save returns null and delete does nothing. The list methods loop over the single-row
 * ones, so one failure does not stop the others.
 */
package com.ixrania.dao.impl;

import com.ixrania.dao.MenuElementIssueDao;
import com.ixrania.db.DatabaseProvider;
import com.ixrania.helpers.Logger;
import com.ixrania.model.db.MenuElementIssue;

import java.sql.SQLException;
import java.util.List;

public class MenuElementIssueDaoImpl implements MenuElementIssueDao {

	/**
	 * Gives null, not an empty list, when the query fails.
	 */
	public List<MenuElementIssue> getAll(){
		List<MenuElementIssue> issue;
		try {
			issue = DatabaseProvider.getHelper().getMenuElementIssueDao().queryForAll();
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to fetch menu elements issue from DB: " + e);
			issue = null;
		}

		return issue;
	}

	/**
	 * An empty list does nothing. A null list throws on the loop.
	 */
	public void save(List<MenuElementIssue> categories) {

		for (MenuElementIssue category : categories) {

			save(category);
		}
	}

	@Override
	public MenuElementIssue save(MenuElementIssue issue) {

		MenuElementIssue savedCategory;
		try {
			// create inserts a new link row. The same object comes back on success.
			DatabaseProvider.getHelper().getMenuElementIssueDao().create(issue);
			Logger.debug(this.getClass(), "Saved menu element issue in db: " + issue.getId() + ", issueId: " + issue.getIssueId() + ", menuId: " + issue.getMenuElementId());
			savedCategory = issue;
		} catch (SQLException e) {
			// Here a failure is logged at debug level and without the exception text, unlike the
			// other methods in this class. The caller still gets null.
			Logger.debug(this.getClass(), "Failed to save menu element issue in db: " + issue.getId() + ", issueId: " + issue.getIssueId() + ", menuId: " + issue.getMenuElementId());
			savedCategory = null;
		}

		return savedCategory;
	}

	/**
	 * Deletes row by row. A failure is logged and the loop goes on.
	 */
	public void delete(List<MenuElementIssue> categories) {

		for (MenuElementIssue category : categories) {

			delete(category);
		}
	}

	@Override
	public void delete(MenuElementIssue category) {
		try {
			DatabaseProvider.getHelper().getMenuElementIssueDao().delete(category);
			Logger.debug(this.getClass(), "Deleted menu element issue from db: " + category.getId());
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to save menu element issue: " + e + ", with id: " + category.getId());
		}
	}

}
