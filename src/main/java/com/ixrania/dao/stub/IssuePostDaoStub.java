/*
 * Implements IssuePostDao with no storage behind it, so nothing is kept between calls.
 */
package com.ixrania.dao.stub;

import com.ixrania.dao.IssuePostDao;
import com.ixrania.model.db.IssuePost;

import java.util.List;

public class IssuePostDaoStub implements IssuePostDao {

    @Override
    public IssuePost save(IssuePost object) {
        return object;
    }

    @Override
    public void save(List<IssuePost> list) {

    }

    @Override
    public List<IssuePost> getAll() {
        // Returns null rather than an empty list, so callers must check the result before
        // iterating over it.
        return null;
    }

    @Override
    public void delete(IssuePost issuePost) {

    }

    @Override
    public void delete(List<IssuePost> list) {

    }
}
