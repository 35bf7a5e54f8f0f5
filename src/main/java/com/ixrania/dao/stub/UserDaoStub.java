/*
 * Implements UserDao without storage: save returns the user unchanged, getUser returns null, and
 * replace and delete do nothing.
 */
package com.ixrania.dao.stub;

import com.ixrania.dao.UserDao;
import com.ixrania.model.User;

public class UserDaoStub implements UserDao {
    @Override
    public User save(User object) {
        return object;
    }

    @Override
    public User getUser() {
        return null;
    }

    @Override
    public void replace(User user) {

    }

    @Override
    public void delete(User user) {

    }
}
