/*
 * Persistence contract for the user record: read, replace, save or delete.
 */
package com.ixrania.dao;

import com.ixrania.model.User;

public interface UserDao {

	User getUser();

	void replace(User user);

	User save(User user);

	void delete(User user);

}
