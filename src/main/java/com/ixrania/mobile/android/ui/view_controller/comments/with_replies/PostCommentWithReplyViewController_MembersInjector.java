/*
 * Fills the four dependency fields of a PostCommentWithReplyViewController from Dagger providers
 * after the controller has been built. The constructor or the create factory stores the providers.
 * injectMembers then takes one value from each provider and writes it straight into the
 * controller's fields. The static inject methods set a single field the same way, so one
 * dependency can be injected without the others. Nothing is cached here, so every injection asks
 * the providers again.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.with_replies;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.policy.CommentsBehviourPolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCommentWithReplyViewController_MembersInjector implements MembersInjector<PostCommentWithReplyViewController> {
    /**
     * Providers are kept instead of values so each injection resolves again; the binding behind
     * each provider decides whether that returns a shared object or a new one.
     */
    private final Provider<SessionService> sessionServiceProvider;
    private final Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider;
    private final Provider<IntentsHelper> intentsHelperProvider;
    private final Provider<ZeenBus> busProvider;

    /**
     * The arguments are stored in this order: session service, comments policy, intents helper,
     * bus. The fields are final, so this set of providers is fixed for the injector's life.
     */
    public PostCommentWithReplyViewController_MembersInjector(Provider<SessionService> provider, Provider<CommentsBehviourPolicy> provider2, Provider<IntentsHelper> provider3, Provider<ZeenBus> provider4) {
        this.sessionServiceProvider = provider;
        this.commentsBehviourPolicyProvider = provider2;
        this.intentsHelperProvider = provider3;
        this.busProvider = provider4;
    }

    public static MembersInjector<PostCommentWithReplyViewController> create(Provider<SessionService> provider, Provider<CommentsBehviourPolicy> provider2, Provider<IntentsHelper> provider3, Provider<ZeenBus> provider4) {
        return new PostCommentWithReplyViewController_MembersInjector(provider, provider2, provider3, provider4);
    }

    @Override
    public void injectMembers(PostCommentWithReplyViewController postCommentWithReplyViewController) {
        if (postCommentWithReplyViewController != null) {
            postCommentWithReplyViewController.sessionService = this.sessionServiceProvider.get();
            postCommentWithReplyViewController.commentsBehviourPolicy = this.commentsBehviourPolicyProvider.get();
            postCommentWithReplyViewController.intentsHelper = this.intentsHelperProvider.get();
            postCommentWithReplyViewController.bus = this.busProvider.get();
            return;
        }
        // A null controller is rejected here before any provider is asked for a value.
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    /**
     * Unlike injectMembers, these static setters have no null check, so passing a null controller
     * ends in a NullPointerException.
     */
    public static void injectSessionService(PostCommentWithReplyViewController postCommentWithReplyViewController, Provider<SessionService> provider) {
        postCommentWithReplyViewController.sessionService = provider.get();
    }

    public static void injectCommentsBehviourPolicy(PostCommentWithReplyViewController postCommentWithReplyViewController, Provider<CommentsBehviourPolicy> provider) {
        postCommentWithReplyViewController.commentsBehviourPolicy = provider.get();
    }

    public static void injectIntentsHelper(PostCommentWithReplyViewController postCommentWithReplyViewController, Provider<IntentsHelper> provider) {
        postCommentWithReplyViewController.intentsHelper = provider.get();
    }

    public static void injectBus(PostCommentWithReplyViewController postCommentWithReplyViewController, Provider<ZeenBus> provider) {
        postCommentWithReplyViewController.bus = provider.get();
    }
}
