/*
 * Issue list response whose success depends on content: it succeeds only when at least one issue
 * is set, whatever the status code.
 */
package com.ixrania.api.models.issuem;

import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.Issue;

import java.util.ArrayList;
import java.util.List;

public class IssuesResponse extends BaseApiResponse {

    private List<Issue> issues;

    public List<Issue> getIssues() {
        return issues;
    }

    /**
     * Copies into a new ArrayList so later changes to the caller's list do not leak in. A null
     * argument throws from addAll.
     */
    public void setIssues(final List<Issue> newIssues) {
        final List<Issue> issuesCopy = new ArrayList<>();
        issuesCopy.addAll(newIssues);
        issues = issuesCopy;
    }

    public boolean isSuccess() {
        return issues != null && issues.size() > 0;
    }
}
