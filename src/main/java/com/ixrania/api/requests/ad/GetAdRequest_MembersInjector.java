/*
 * Supplies GetAdRequest with its Api and AdCache. injectMembers checks for null, sets api through
 * the shared base injector, then assigns adCache from its provider; injectAdCache sets only the
 * cache.
 */
package com.ixrania.api.requests.ad;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.AdCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetAdRequest_MembersInjector implements MembersInjector<GetAdRequest> {
  private final Provider<Api> apiProvider;
  private final Provider<AdCache> adCacheProvider;

  public GetAdRequest_MembersInjector(Provider<Api> apiProvider, 
      Provider<AdCache> adCacheProvider) {
    this.apiProvider = apiProvider;
    this.adCacheProvider = adCacheProvider;
  }

  public static MembersInjector<GetAdRequest> create(Provider<Api> apiProvider, 
      Provider<AdCache> adCacheProvider) {    
    return new GetAdRequest_MembersInjector(apiProvider, adCacheProvider);
  }

  @Override
  public void injectMembers(GetAdRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    // The cache is written after api, so a provider failure here leaves api already set.
    instance.adCache = adCacheProvider.get();
  }

  /**
   * Unlike injectMembers, this skips the null check and leaves api untouched; a null instance ends
   * in NullPointerException on the field write.
   */
  public static void injectAdCache(GetAdRequest instance, Provider<AdCache> adCacheProvider) {
    instance.adCache = adCacheProvider.get();
  }
}
