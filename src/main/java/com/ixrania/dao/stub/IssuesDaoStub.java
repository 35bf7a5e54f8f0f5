/*
 * Implements IssuesDao without storage: a single save hands its argument back, while list saves,
 * deletes and replace do nothing.
 */
package com.ixrania.dao.stub;

import com.ixrania.dao.IssuesDao;
import com.ixrania.model.Issue;

import java.util.List;

public class IssuesDaoStub implements IssuesDao {

    @Override
    public Issue save(Issue object) {
        return object;
    }

    @Override
    public void save(List<Issue> list) {

    }

    @Override
    public List<Issue> getAll() {
        // Returns null, not an empty list, even after earlier save calls.
        return null;
    }

    @Override
    public void delete(Issue issue) {

    }

    @Override
    public void delete(List<Issue> list) {

    }

    @Override
    public void replace(List<Issue> issues) {

    }

}
