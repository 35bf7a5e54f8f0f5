/*
 * Fetches the full issue list, sorted descending by issue_order, and wraps the Gson-parsed list
 * with the HTTP status code. buildUrl appends fixed query parameters to the base GET_ISSUES URL
 * from api. parseResponse does no status check, so an error body is still handed to Gson.
 */
package com.ixrania.api.requests.issuem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.issuem.IssuesResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.enums.RequestType;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Issue;

import java.net.URL;
import java.util.List;

public class GetIssuesRequest extends AbstractSecuredGetRequest<IssuesResponse> {

    public GetIssuesRequest(WorkerCallback<IssuesResponse> callback) {
        super(callback);
    }

    @Override
    protected IssuesResponse parseResponse(String json, int responseCode) {
        Logger.debug(getClass(), "issues response: " + json);
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic List<Issue> type at runtime, so Gson builds
        // Issue elements rather than generic maps; an empty body gives a null list.
        List<Issue> issues = gson.fromJson(json, new TypeToken<List<Issue>>(){}.getType());
        IssuesResponse result = new IssuesResponse();
        result.setIssues(issues);
        result.setResponseCode(responseCode);
        return result;
    }

    @Override
    protected URL buildUrl() {
        String urlString = api.getRequestUrlString(RequestType.GET_ISSUES);
        // These parameters are joined with '&', so the base string from api must already contain a
        // query part for the URL to stay well formed.
        urlString += "&orderby=issue_order";
        urlString += "&issues_per_page=0";
        urlString += "&order=DESC";

        Logger.debug(getClass(), "issues list url: " + urlString);
        return api.getRequestUrl(urlString);
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
