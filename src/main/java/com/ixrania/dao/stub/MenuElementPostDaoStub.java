/*
 * Implements MenuElementPostDao without storage: save(object) hands back its argument, while the
 * list save and both deletes have no effect.
 */
package com.ixrania.dao.stub;

import com.ixrania.dao.MenuElementPostDao;
import com.ixrania.model.db.MenuElementPost;

import java.util.List;

public class MenuElementPostDaoStub implements MenuElementPostDao {

    @Override
    public MenuElementPost save(MenuElementPost object) {
        return object;
    }

    @Override
    public void save(List<MenuElementPost> menuElementPosts) {

    }

    @Override
    public List<MenuElementPost> getAll() {
        // Returns null instead of a list, whatever was saved before.
        return null;
    }

    @Override
    public void delete(MenuElementPost menuElementPost) {

    }

    @Override
    public void delete(List<MenuElementPost> list) {

    }

}
