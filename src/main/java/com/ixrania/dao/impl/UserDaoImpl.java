/*
 * Keeps a single stored user: reads return the first row of the user table, and replace deletes
 * that row before saving the new one. SQLExceptions are logged with the user's email and become
 * null returns or no-ops.
 */
package com.ixrania.dao.impl;

import com.ixrania.dao.UserDao;
import com.ixrania.db.DatabaseProvider;
import com.ixrania.helpers.Logger;
import com.ixrania.model.User;

import java.sql.SQLException;
import java.util.List;

public class UserDaoImpl implements UserDao {
    @Override
    public User getUser() {
        try {
            List<User> users = DatabaseProvider.getHelper().getUserDao().queryForAll();
            if (users != null && users.size() > 0) {
                return users.get(0);
            }
            return null;
        } catch (SQLException e) {
            Logger.error(getClass(), "Failed to fetch users from DB: " + e);
            return null;
        }
    }

    @Override
    public void replace(User user) {
        User currentUser = getUser();
        if (currentUser != null) {
            delete(currentUser);
        }
        save(user);
    }

    @Override
    public User save(User user) {
        try {
            // setupObjectGraph runs before create, matching the order PostsDaoImpl.save uses.
            user.setupObjectGraph();
            DatabaseProvider.getHelper().getUserDao().create(user);
            Logger.debug(getClass(), "Saved user in db: " + user.getUserEmail());
            return user;
        } catch (SQLException e) {
            Logger.error(getClass(), "Failed to save user: " + e + ", user id: " + user.getUserEmail());
            return null;
        }
    }

    @Override
    public void delete(User user) {
        try {
            DatabaseProvider.getHelper().getUserDao().delete(user);
            Logger.debug(getClass(), "Deleted user from db: " + user.getUserEmail());
        } catch (SQLException e) {
            Logger.error(getClass(), "Failed to delete user: " + e + ", with id: " + user.getUserEmail());
        }
    }
}
