/*
 * Loads one issue, or the current issue when no id is given, and wraps the Gson-parsed Issue
 * together with the HTTP status code. The id fixed at construction decides which api URL buildUrl
 * asks for, and parseResponse deserializes whatever body arrives, whatever the code.
 */
package com.ixrania.api.requests.issuem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.issuem.IssueResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Issue;

import java.net.URL;

public class GetIssueRequest extends AbstractSecuredGetRequest<IssueResponse> {

    /**
     * Zero acts as the marker for the current issue, so an id of 0 can never name a specific
     * issue.
     */
    private long issueId;

    public GetIssueRequest(WorkerCallback<IssueResponse> callback) {
        // Delegates with id 0 so that buildUrl chooses the current-issue URL.
        this(0, callback);
    }

    public GetIssueRequest(long issueId, WorkerCallback<IssueResponse> callback) {
        super(callback);
        this.issueId = issueId;
    }

    @Override
    protected IssueResponse parseResponse(String json, int responseCode) {

        Logger.debug(getClass(), "issue response: " + json);
        Gson gson = new Gson();
        // Parsing happens even on non-200 codes; malformed JSON makes Gson throw instead of
        // returning a result, and an empty body gives a null issue.
        Issue issue = gson.fromJson(json, new TypeToken<Issue>(){}.getType());
        IssueResponse result = new IssueResponse();
        result.setIssue(issue);
        result.setResponseCode(responseCode);
        return  result;
    }

    @Override
    protected URL buildUrl() {
        String urlString;
        // Example: new GetIssueRequest(cb) keeps issueId 0 and requests the current issue, while
        // new GetIssueRequest(42, cb) requests getIssueUrlString(42).
        if (issueId == 0) {
            urlString = api.getCurrentIssueUrlString();
        } else {
            urlString = api.getIssueUrlString(issueId);
        }

        Logger.debug(getClass(), "issue url: " + urlString);
        return api.getRequestUrl(urlString);
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
