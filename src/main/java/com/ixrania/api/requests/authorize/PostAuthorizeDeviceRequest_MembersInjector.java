/*
 * A Dagger MembersInjector for PostAuthorizeDeviceRequest keeps a Provider of Api. On
 * injectMembers it calls BaseAbstractRequest_MembersInjector.injectApi with the request and that
 * provider, and sets no other member.
 */
package com.ixrania.api.requests.authorize;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostAuthorizeDeviceRequest_MembersInjector
    implements MembersInjector<PostAuthorizeDeviceRequest> {
  private final Provider<Api> apiProvider;

  public PostAuthorizeDeviceRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * This static factory is interchangeable with the public constructor.
   */
  public static MembersInjector<PostAuthorizeDeviceRequest> create(Provider<Api> apiProvider) {
    return new PostAuthorizeDeviceRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PostAuthorizeDeviceRequest instance) {
    // A null request is rejected with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
