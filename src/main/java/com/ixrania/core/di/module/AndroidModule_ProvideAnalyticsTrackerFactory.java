/*
 * Adapts AndroidModule.provideAnalyticsTracker to Dagger's Factory interface, keeping the module
 * passed to create or the constructor and calling it on every get().
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.common.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final AndroidModule module;

  public AndroidModule_ProvideAnalyticsTrackerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsTracker get() {
    // Each call builds a new AnalyticsTracker through the module; a null result raises
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideAnalyticsTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(AndroidModule module) {
    return new AndroidModule_ProvideAnalyticsTrackerFactory(module);
  }

  public static AnalyticsTracker proxyProvideAnalyticsTracker(AndroidModule instance) {
    return instance.provideAnalyticsTracker();
  }
}
