/*
 * Wraps ServiceModule's provideCommentsBehviourPolicy method as a Dagger Factory, so the injection
 * graph can get a CommentsBehviourPolicy by calling get, which asks the stored module again on
 * every call.
 */
package com.ixrania.core.di.module;

import com.ixrania.policy.CommentsBehviourPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideCommentsBehviourPolicyFactory
        implements Factory<CommentsBehviourPolicy> {
  private final ServiceModule module;

  public ServiceModule_ProvideCommentsBehviourPolicyFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public CommentsBehviourPolicy get() {
    // A null from the module throws here with this message instead of being injected.
    return Preconditions.checkNotNull(
        module.provideCommentsBehviourPolicy(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentsBehviourPolicy> create(ServiceModule module) {
    return new ServiceModule_ProvideCommentsBehviourPolicyFactory(module);
  }

  /** Proxies {@link ServiceModule#provideCommentsBehviourPolicy()}. */
  public static CommentsBehviourPolicy proxyProvideCommentsBehviourPolicy(ServiceModule instance) {
    return instance.provideCommentsBehviourPolicy();
  }
}
