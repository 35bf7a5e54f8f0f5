/*
 * Fills the dependency fields of a PhotoGalleryActivity from four providers: an intents helper, a
 * bus, a session service and a remote host reachability checker. The providers are fixed at
 * construction, either directly or through the static create. injectMembers then hands each one to
 * the BaseActivity helper for its field, so only fields declared in BaseActivity are set here.
 */
package com.ixrania.mobile.android.ui.sections.photo;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoGalleryActivity_MembersInjector implements MembersInjector<PhotoGalleryActivity> {
  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  public PhotoGalleryActivity_MembersInjector(
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
  }

  public static MembersInjector<PhotoGalleryActivity> create(
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    return new PhotoGalleryActivity_MembersInjector(
        intentsHelperProvider, busProvider, sessionServiceProvider, reachabilityChekerProvider);
  }

  @Override
  public void injectMembers(PhotoGalleryActivity instance) {
    // A null instance fails with NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The four helpers run in the order the providers are declared, and each receives the provider
    // object itself.
    BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseActivity_MembersInjector.injectBus(instance, busProvider);
    BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    BaseActivity_MembersInjector.injectReachabilityCheker(instance, reachabilityChekerProvider);
  }
}
