/*
 * Injects the Api dependency into a GetIssueRequest using a stored Provider. It hands the work to
 * the base request's injector, so its own role is keeping the provider and rejecting a null
 * target.
 */
package com.ixrania.api.requests.issuem;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetIssueRequest_MembersInjector implements MembersInjector<GetIssueRequest> {
  private final Provider<Api> apiProvider;

  public GetIssueRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GetIssueRequest> create(Provider<Api> apiProvider) {
    return new GetIssueRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GetIssueRequest instance) {
    // A null instance throws NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
