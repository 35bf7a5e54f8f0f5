/*
 * Shows an issue's posts as a swipeable gallery, with one DetailsFragment per page created by
 * PostFragmentPagerAdapter. onViewCreated loads the post list and opens the pager at the requested
 * post. It also wires the share, comments and bookmark buttons, which all act on the post at the
 * pager's current index. A page change publishes a PostShownEvent, logs analytics and may show an
 * interstitial ad. Child pages report loading through a shared counter that disables paging while
 * any page is loading, and onResume resets that counter. refreshPager rebuilds the current page by
 * stepping one page away and back again.
 */
package com.ixrania.mobile.android.ui.sections.details;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.core.events.PostRefreshedEvent;
import com.ixrania.core.events.PostShownEvent;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.enums.InterstitialEvent;
import com.ixrania.enums.Screen;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.callback.BackForwardCallback;
import com.ixrania.mobile.android.ui.widgets.FragmentPagerAdapter;
import com.ixrania.mobile.android.ui.widgets.ViewPager;
import com.ixrania.model.Issue;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class PostsDetailsGalleryFragment extends DetailsBaseFragment implements BackForwardCallback,
        PostsService.PostsServiceObserver {

    /**
     * Guards cntPagesInLoadingState, which the child pages' start and stop callbacks change and
     * resetPagingState sets back to 0.
     */
    private final Object pagesInLoadingStateLock = new Object();
    /**
     * The minimum rightward travel, in MotionEvent.getX units, before a move counts as a swipe
     * right.
     */
    private final static int SWIPE_MIN_DISTANCE_THRESSHOLD = 50;
    @Inject
    PostsService postsService;
    @Inject
    PostsRepository postsRepository;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    /**
     * Fetched once in onViewCreated. The adapter and every button handler index into it with the
     * pager's current item, so it must stay in step with the pages.
     */
    private List<Post> posts;
    @BindView(R.id.actionbar_menu_share)
    ImageView shareButton;
    /**
     * Found by id in onViewCreated rather than bound. When local bookmarks are on,
     * updateBookMarkIcon keeps exactly one of the pair visible.
     */
    View bookmarkAdd;
    View bookmarkAdded;
    @BindView(R.id.actionbar_menu_comments)
    @Nullable
    ImageView openCommentsButton;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.header_logo)
    View headerLogo;
    private PostFragmentPagerAdapter adapter;
    /**
     * The X of the first move event in a gesture. A value of 0 means it has not been recorded yet,
     * and ACTION_UP resets it.
     */
    private float downX;
    /**
     * Set by the first non-forced refreshPager call. Once it is true, later non-forced calls go on
     * to rebuild the page.
     */
    private boolean forceInvalidatePages;
    /**
     * True for one second after a rebuild starts, so the page changes the rebuild causes skip the
     * swipe interstitial.
     */
    private boolean forceInvalidatingPages;
    /**
     * Kept in a field so the delayed step back can undo the exact step that was taken.
     */
    private int increment;
    /**
     * The number of child pages currently loading. Paging is allowed only while it is 0.
     */
    private int cntPagesInLoadingState;

    private Issue issue;
    private Handler handler;

    public PostsDetailsGalleryFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_details_gallery, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Post initialPost = (Post) getArguments().getSerializable("POST_KEY");
        issue = (Issue) getArguments().getSerializable("ISSUE_KEY");
        posts = postsService.getAnyAvailablePostsCopy(issue);


        handler = new Handler();

        adapter = new PostFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setSaveEnabled(false);
        // The pager opens at the initial post's index, found with indexOf and therefore with
        // Post.equals.
        viewPager.setCurrentItem(posts.indexOf(initialPost));
        viewPager.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Any drag event delivered to the pager leaves the screen through the activity's
                // back handling.
                getBaseActivity().onBackPressed();
                return false;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // This fires for user swipes and also for refreshPager's programmatic steps.
                // During a rebuild only the interstitial is skipped; the event and the analytics
                // call still go out.
                Post currentPost = posts.get(pos);
                bus.post(new PostShownEvent(currentPost));

                analyticsTracker.sendOpenPost(currentPost);

                if (!forceInvalidatingPages) {
                    getBaseActivity().showInterstitialAd(InterstitialEvent.SWIPE);
                }
                updateBookMarkIcon();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                        downX = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The first move of a gesture only records its starting X.
                        if (downX == 0) {
                            downX = ev.getX();
                            break;
                        }
                        // For example, with downX at 100 and the finger at 160, 100 - 160 = -60 is
                        // below -50, so it triggers; a move to 140 gives -40 and does not. The
                        // listener is removed first, so detection fires once and later gestures
                        // are not watched.
                        if (Math.abs(downX) - Math.abs(ev.getX()) < -SWIPE_MIN_DISTANCE_THRESSHOLD) {
                            viewPager.setOnTouchListener(null);
                            onSwipeRightDetected();
                        }

                        break;
                }

                // Returning false leaves the event to the pager, so paging still works while
                // swipes are being watched.
                return false;
            }
        });

        // The button is nullable in the binding. Even when shown, a click does nothing unless the
        // target also supports Facebook comments.
        if (Target.getTarget().isCommentsMenuIconShownInPostDetails() && openCommentsButton != null) {
            openCommentsButton.setVisibility(View.VISIBLE);
            openCommentsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Target.getTarget().isFacebookCommentsSupported()) {
                        Post post = posts.get(viewPager.getCurrentItem());
                        intentsHelper.openFacebookCommentsActivity((BaseActivity) getActivity(), post.getPostUrl());
                    }
                }
            });
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Post post = posts.get(viewPager.getCurrentItem());
                // Shares the preview version of the post when the service has one, and the list
                // entry otherwise.
                Post previewPost = postsService.getPreviewPost(post);
                if (previewPost != null) {
                    post = previewPost;
                }
                intentsHelper.openShareDialog(getBaseActivity(), post);
            }
        });

        if (Target.getTarget().isDisplayHeaderLogoInPostsGallery()) {
            headerLogo.setVisibility(View.VISIBLE);
        }

        setupAdView();

        bookmarkAdd = view.findViewById(R.id.actionbar_bookmark_add);
        bookmarkAdded = view.findViewById(R.id.actionbar_bookmark_added);

        // With local bookmarks off, both icons are hidden and get no handlers, and
        // updateBookMarkIcon returns early.
        if (!Target.getTarget().isLocalBookmarksEnabled()) {

            bookmarkAdd.setVisibility(View.GONE);
            bookmarkAdded.setVisibility(View.GONE);


        } else {
            bookmarkAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Post post = posts.get(viewPager.getCurrentItem());

                    // Make sure we grab the most updated version of the post from database
                    Post newPost = postsRepository.getPostById(post.getId());

                    Logger.debug(getClass(), "<post> bookmarking: " + post.getId() );

                    // If the repository has no such post, nothing is saved, and the icon refresh
                    // then shows the add icon.
                    if (newPost != null) {
                        newPost.setBookmarked(true);
                        postsRepository.updatePost(newPost);
                    }

                    updateBookMarkIcon();
                }
            });

            bookmarkAdded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Post post = posts.get(viewPager.getCurrentItem());

                    // Make sure we grab the most updated version of the post from database
                    Post newPost = postsRepository.getPostById(post.getId());
                    Logger.debug(getClass(), "<post> unbookmarking: " + post.getId() );

                    if (newPost != null) {
                        newPost.setBookmarked(false);
                        postsRepository.updatePost(newPost);
                    }

                    updateBookMarkIcon();
                }
            });
        }

        // The page listener was attached after the initial setCurrentItem, so the icon for the
        // starting page is set here.
        updateBookMarkIcon();


    }

    private void updateBookMarkIcon() {

        if (!Target.getTarget().isLocalBookmarksEnabled()) {
            return;
        }

        Post post = posts.get(viewPager.getCurrentItem());
        // Reads the stored copy, because the bookmark handlers update the repository and not the
        // list entry.
        post = postsRepository.getPostById(post.getId());

        if (post != null) {
            if (post.isBookmarked()) {
                bookmarkAdded.setVisibility(View.VISIBLE);
                bookmarkAdd.setVisibility(View.GONE);

            } else {
                bookmarkAdded.setVisibility(View.GONE);
                bookmarkAdd.setVisibility(View.VISIBLE);

            }
        } else {
            // A post missing from the repository is shown as not bookmarked.
            bookmarkAdded.setVisibility(View.GONE);
            bookmarkAdd.setVisibility(View.VISIBLE);
        }

    }


    public void onPause() {
        super.onPause();
        // Observer registration follows the fragment's visible lifetime: removed here and added
        // again in onResume. The three observer callbacks below do nothing.
        postsService.unsubscribeObserver(this);
    }

    public void onResume() {
        super.onResume();
        postsService.subscribeObserver(this);

        if (Target.getTarget().isForceRefreshDetailsViewOnShow()) {
            // This is a non-forced refresh, so the first resume only sets forceInvalidatePages and
            // later resumes do the rebuild.
            refreshPager(false);
        }

        // Loading counts from before the pause are dropped, so paging starts out enabled.
        resetPagingState();
    }

    private boolean isPostFromCurrentPage(Post post) {
        if (post == null) {
            return false;
        }

        List<Post> posts = this.posts;
        if (posts == null) {
            return false;
        }

        // indexOf gives -1 for a post not in the list, which never matches the current item.
        int indexOfPost = posts.indexOf(post);

        return (indexOfPost == viewPager.getCurrentItem());
    }

    private void forceFefreshPager() {
        refreshPager(true);
    }

    private void refreshPager(boolean forceRefresh) {

        Logger.debug(getClass(), "Force refreshing: " + forceRefresh);

        // A non-forced call that finds the flag unset only sets it and returns. A forced call, or
        // any call after the flag is set, does the rebuild.
        if (!forceInvalidatePages && !forceRefresh) {
            forceInvalidatePages = true;
            return;
        }

        // Step one page away and back again so the current page gets rebuilt
        forceInvalidatingPages = true;

        // Steps back one page, or forward from page 0 where there is no earlier page. For example,
        // from page 0 it moves to 1 and, 100 ms later, back to 0, both without animation.
        increment = -1;
        if (viewPager.getCurrentItem() == 0) {
            increment = 1;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() + increment, false);

        // new Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - increment, false);


            }
        }, 100);


        viewPager.requestLayout();
        viewPager.invalidate();


        // Clears the flag after one second, well after the 100 ms step back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                forceInvalidatingPages = false;
            }
        }, 1000);
    }

    private void setupAdView() {
        if (Target.getTarget().isAdsOnTop()) {
            reorderAdsAndView(mainLayout, true);
        }
        adView.setScreen(Screen.ARTICLE);
    }

    @Override
    public void onBackClicked() {

        super.onBackPressed();

        // While any page is loading, back does only the base handling and forward does nothing.
        if (!isPagingEnabled()) {
            return;
        }

        // Stops at the first page.
        if ((viewPager.getCurrentItem() - 1) >= 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onForwardClicked() {

        if (!isPagingEnabled()) {
            return;
        }
        // Stops at the last page.
        if (viewPager.getCurrentItem() < posts.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    protected void postRefreshedEvent(PostRefreshedEvent event) {
        // Only a refresh of the post on the visible page forces a rebuild.
        if (isPostFromCurrentPage(event.getPost())) {
            forceFefreshPager();
        }
    }

    @Override
    protected void onBackButtonPressed() {
        super.onBackButtonPressed();
        // The interstitial is requested after the base back handling has run.
        getBaseActivity().showInterstitialAd(InterstitialEvent.BACK);
    }

    @Override
    public void onPostListUpdated(List<Post> posts) {
    }

    @Override
    public void onPostViewed(ArticleResponse articleResponse) {
    }

    @Override
    public void onPostFailedToView(Post post, String errorMessage) {
    }

    /**
     * A single instance is shared by every page the adapter creates, so each start must be matched
     * by a stop before paging comes back on.
     */
    private PostDetailsLoadingListener postDetailsLoadingListener = new PostDetailsLoadingListener() {
        @Override
        public void onStartLoading() {
            synchronized (pagesInLoadingStateLock) {
                cntPagesInLoadingState++;
                updateViewPagerTouchResponseState();
            }
        }

        @Override
        public void onStopLoading() {
            synchronized (pagesInLoadingStateLock) {
                cntPagesInLoadingState--;
                updateViewPagerTouchResponseState();
            }
        }

        private void updateViewPagerTouchResponseState() {
            // Clamp the counter in case of unmatched stop calls
            if (cntPagesInLoadingState < 0) {
                cntPagesInLoadingState = 0;
            }
            // Applies the current count to the pager. For example, two pages start and one stops,
            // which leaves a count of 1 and paging off.
            viewPager.setPagingEnabled(isPagingEnabled());
        }
    };

    public interface PostDetailsLoadingListener {
        void onStartLoading();

        void onStopLoading();
    }

    private void onSwipeRightDetected() {
        if (Target.getTarget().isGoBackFromArticleDetailsOnSwipeRight()) {
            // Posting with zero delay defers the back navigation until the current touch event has
            // finished dispatching.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBaseActivity().onBackPressed();
                }
            }, 0);
        }
    }

    private void resetPagingState() {
        // Uses the same lock as the loading listener, so a reset cannot interleave with a start or
        // stop update.
        synchronized (pagesInLoadingStateLock) {
            cntPagesInLoadingState = 0;
            viewPager.setPagingEnabled(true);
        }
    }

    private boolean isPagingEnabled() {
        return cntPagesInLoadingState == 0;
    }

    private class PostFragmentPagerAdapter extends FragmentPagerAdapter {
        public PostFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as gone whenever the data set changes, so
            // each page is created again through getItem.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int i) {
            Logger.debug(getClass(), "!!!!!!!!!!!!!getItem index: " + i);

            // Each page receives only POST_KEY and ISSUE_KEY, plus this fragment as its
            // back/forward callback and the shared loading listener.
            DetailsFragment postPreviewFragment = new DetailsFragment();
            Bundle arguments = new Bundle();
            Serializable post = posts.get(i);
            arguments.putSerializable("POST_KEY", post);
            arguments.putSerializable("ISSUE_KEY", issue);
            postPreviewFragment.setArguments(arguments);
            postPreviewFragment.setBackForwardCallback(PostsDetailsGalleryFragment.this);
            postPreviewFragment.setPostDetailsLoadingListener(postDetailsLoadingListener);
            return postPreviewFragment;
        }

        @Override
        public int getCount() {
            // The page count follows the list fetched in onViewCreated.
            return posts.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
