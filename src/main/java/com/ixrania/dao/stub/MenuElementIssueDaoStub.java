/*
 * Implements MenuElementIssueDao without storage: save(object) returns its argument unchanged,
 * while the list save and both deletes do nothing.
 */
package com.ixrania.dao.stub;

import com.ixrania.dao.MenuElementIssueDao;
import com.ixrania.model.db.MenuElementIssue;

import java.util.List;

public class MenuElementIssueDaoStub implements MenuElementIssueDao {

    @Override
    public MenuElementIssue save(MenuElementIssue object) {
        return object;
    }

    @Override
    public void save(List<MenuElementIssue> list) {

    }

    @Override
    public List<MenuElementIssue> getAll() {
        // Returns null rather than an empty list, whatever was saved before.
        return null;
    }

    @Override
    public void delete(MenuElementIssue menuElementIssue) {

    }

    @Override
    public void delete(List<MenuElementIssue> list) {

    }
}
