/*
 * Pairs one issue, set after parsing and possibly null, with the shared reply status.
 */
package com.ixrania.api.models.issuem;

import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.Issue;

public class IssueResponse extends BaseApiResponse {

    private Issue issue;

    public Issue getIssue() {
        return issue;
    }

    public void setIssue(Issue issue) {
        this.issue = issue;
    }
}
