/*
 * Keeps the post feed for the chosen menu element. It builds a request from that element, fetches
 * pages of posts over the network and splits each answer into a preview list shown now and an
 * unwatched list of posts newer than anything already previewed. Every fetch answer goes through
 * one shared callback into pushPosts, which also hands the batch to PushPostsRequest; when that
 * finishes, observers get onPostListUpdated. Full articles are fetched through
 * ArticleCachingQueue, which this class observes: each fetched article is saved to the repository
 * and to in-memory maps, then passed on to observers. The grouping methods turn a post list into
 * ordered GroupingNode groups, picking date, issue, category, server or menu order from the Target
 * settings.
 */
package com.ixrania.core.services.post;

import android.support.annotation.Nullable;

import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.api.models.content.ContentListResponse;
import com.ixrania.api.models.content.PostsParamsBuilder;
import com.ixrania.api.requests.content.GetContentListRequest;
import com.ixrania.api.requests.offline.PushPostsRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.MenuItemHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.enums.LocalPostOrder;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.GroupingNode;
import com.ixrania.model.Issue;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;
import com.ixrania.model.Taxonomies;
import com.ixrania.model.Taxonomy;
import com.ixrania.targets.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class PostsService implements ArticleCachingQueue.PostCachingQueueObserver {

    /**
     * Current menu element, null until one is set; getCurrentMenuElement stores the home element
     * here on first use when it is still null.
     */
    private volatile MenuElement menuElement;
    /**
     * Search text put into every new request builder; null means no search. It persists across
     * loadNextPage and checkForNewPosts until a reload without a search param clears it.
     */
    private String searchParam;
    /**
     * Built lazily by getPostsCallback and reused for every content request, first page or later
     * ones.
     */
    private WorkerCallback<ContentListResponse> postsCallback;
    /**
     * The one in-flight content request. Non-null means loading: loadNextPage does nothing while
     * it is set, and a new full load cancels it first.
     */
    private GetContentListRequest contentRequest;
    /**
     * Posts currently shown. Created lazily by getPreviewPosts; for the bookmarks element it is
     * replaced by the repository's bookmarked list.
     */
    private List<Post> previewPosts;
    /**
     * Index from post id to post, filled when getCachedPosts first loads and by saveArticle,
     * cleared on every category reload.
     */
    private Map<Long, Post> idsToPosts = new HashMap<>();
    /**
     * One-slot holder: pushDeepLinkPost overwrites it, popDeepLinkPost returns it and empties it.
     */
    private Post pendingDeepLinkPost;
    /**
     * Builder of the last full load. loadNextPage reuses it and changes only the page, so a full
     * load must run before paging.
     */
    private PostsParamsBuilder builder;
    private List<Post> cachedPosts;
    /**
     * Posts newer than the newest preview post at the time they arrived; pullPosts moves them into
     * the preview list.
     */
    private List<Post> unwatchedPosts;
    /**
     * Next page to request. Starts at 0, is raised after each successful normal load, and is reset
     * by reloads and clearPreviewPosts.
     */
    private int page = 0;
    /**
     * Articles saved by saveArticle, listed per menu element; keys rely on MenuElement's equals
     * and hashCode.
     */
    private Map<MenuElement, List<Post>> menuElementsToPosts = new HashMap<MenuElement, List<Post>>();
    private List<PostsServiceObserver> observers = new ArrayList<>();

    /**
     * Time of the last menu element change, used only to log the milliseconds since that change.
     */
    private long latesMenuElementUpdateDate;

    @Inject ArticleCachingQueue articleCachingQueue;

    @Inject PostsRepository postsRepository;

    @Inject ConnectionManager connectionManagerAndroid;

    @Inject SessionService sessionService;

    @Inject PreferenceHelper preferences;

    @Inject SubscriptionService subscriptionService;

    /**
     * Set by checkForNewPosts so that the next successful answer caches the unwatched posts
     * instead of advancing the page; cleared once an answer is handled.
     */
    private boolean checkingForNewPostsForCurrentCategory;

    public PostsService() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    /**
     * Switches the element without loading or clearing anything; callers that want fresh posts use
     * reloadPosts(MenuElement).
     */
    public void updateMenuElement(MenuElement menuElement) {
        Logger.debug(getClass(), "<Posts> update menu time: " + (System.currentTimeMillis() - latesMenuElementUpdateDate));
        this.menuElement = menuElement;
        latesMenuElementUpdateDate = System.currentTimeMillis();
    }

    public boolean hasActiveMenuElement() {
        return menuElement != null;
    }

    /**
     * A null element is ignored and all state stays as it was. The bookmarks element is served
     * from the repository at once, without a network request and without touching page or
     * unwatched posts. Any other element clears the search and the check flag and starts a full
     * reload.
     */
    public void reloadPosts(MenuElement menuElement) {
        Logger.debug(getClass(), "<Posts> update menu time: " + (System.currentTimeMillis() - latesMenuElementUpdateDate));
        if(menuElement == null) {
            return;
        }
        Logger.debug(getClass(), "<Posts> Reload post for menu element: " + menuElement.getTitle());
        this.menuElement = menuElement;
        latesMenuElementUpdateDate = System.currentTimeMillis();
        if(menuElement.isBookmarksElement()) {
            previewPosts = postsRepository.getBookmarkedPosts();
            notifyPostListUpdated(previewPosts);
        } else {
            checkingForNewPostsForCurrentCategory = false;
            searchParam = null;
            reloadPostsWithCurrentCategory();
        }
    }

    /**
     * Keeps the current element but drops any search, then reloads from page 0.
     */
    public void reloadPosts() {
        Logger.debug(getClass(), "<Posts> Reloading posts!");
        searchParam = null;
        reloadPostsWithCurrentCategory();
    }

    /**
     * The search text stays in effect for paging until a reload without one replaces it.
     */
    public void reloadPostsWithSearchParam(String searchParam) {
        Logger.debug(getClass(), "<Posts> Reload post for searchParam: " + searchParam);
        this.searchParam = searchParam;
        reloadPostsWithCurrentCategory();
    }

    /**
     * The page counter was raised by the success callback of the previous load. For example, after
     * page 0 succeeds, page is 1 and this call asks for page 1. Without internet no request is
     * sent, the builder still gets the page, and page is not raised.
     */
    public void loadNextPage() {
        if(contentRequest == null) {
            Logger.debug(getClass(), "<Posts> Loading next page " + page + "!");
            checkingForNewPostsForCurrentCategory = false;
            builder.setPage(page);

            if (connectionManagerAndroid.isInternetAvailable()) {
                contentRequest = new GetContentListRequest(MenuItemHelper.getRequestType(menuElement), builder, getPostsCallback());
                contentRequest.execute();
            }
        }
    }

    public boolean hasPendingDeepLinkPost() {
        return pendingDeepLinkPost != null;
    }

    public void pushDeepLinkPost(Post post) {
        pendingDeepLinkPost = post;
    }

    public Post popDeepLinkPost() {
        Post post = pendingDeepLinkPost;
        pendingDeepLinkPost = null;
        return post;
    }

    /**
     * Uses a separate queue with its own observer, so this article skips saveArticle and the
     * observers. On success it goes through pushPosts, which puts it in unwatched or preview, and
     * then the unwatched posts are queued on the shared queue. The fetch starts from a stub that
     * holds only the id.
     */
    public void checkForNewPostWithId(long id) {
        ArticleCachingQueue queue = new ArticleCachingQueue();
        queue.subscribeObserver(new ArticleCachingQueue.PostCachingQueueObserver() {
            @Override
            public void onPostFailedToCache(MenuElement menuElement, Post post, String message) {
                Logger.debug(getClass(), "Failed to cache new post: " + post.getId());
            }

            @Override
            public void onPostCached(MenuElement menuElement, ArticleResponse response) {
                Logger.debug(getClass(), "New post cached: " + response.getPost().getId());
                List<Post> posts = new ArrayList<Post>();
                posts.add(response.getPost());
                pushPosts(posts, null);
                cacheUnwatchedPosts();
            }
        });
        queue.push(getCurrentMenuElement(), Post.createStub(id));
    }

    /**
     * Does not clear the lists, so incoming posts pass through pushPosts and those newer than the
     * newest preview post land in the unwatched list.
     */
    public void checkForNewPosts() {
        checkingForNewPostsForCurrentCategory = true;
        loadPostsWithCurrentCategory();
    }

    public boolean isLoading() {
        return contentRequest != null;
    }

    public boolean isSearching() {
        return contentRequest != null && searchParam != null;
    }

    /**
     * Starts a load only when nothing is previewed and no request is running; otherwise it does
     * nothing.
     */
    public void startCheckingForPosts() {
        if(getPreviewPosts().isEmpty() && !isLoading()) {
            Logger.debug(getClass(), "<Posts> Started checking for new posts!" + getCurrentMenuElement());
            reloadPosts(getCurrentMenuElement());
        }
    }

    public List<Post> getSavedPosts() {
        return postsRepository.getAllPosts();
    }

    /**
     * Reads all saved posts from the repository on every call and matches with Post.equals.
     */
    public boolean isPostSaved(Post post) {
        return getSavedPosts().contains(post);
    }

    public List<Post> getUnwatchedPosts() {
        if(unwatchedPosts == null) {
            unwatchedPosts = new ArrayList<Post>();
        }
        return unwatchedPosts;
    }

    public List<Post> getCachingPosts() {
        new ArrayList<>(articleCachingQueue.getPosts().size()).addAll(articleCachingQueue.getPosts());
        // Returns the queue's own list, so changes made by the caller reach the queue.
        return articleCachingQueue.getPosts();
    }

    /**
     * Appends unwatched posts to the end of the preview list, skipping any already there, then
     * empties the unwatched list. Returns the live preview list, not a copy.
     */
    public List<Post> pullPosts() {
        for(Post post : getUnwatchedPosts()) {
            if(!getPreviewPosts().contains(post)) {
                getPreviewPosts().add(post);
            }
        }
        getUnwatchedPosts().clear();
        return getPreviewPosts();
    }

    /**
     * Each post is weighed against the newest preview post, found once before the loop. For
     * example, with the newest preview at 10:00, an incoming 11:00 post goes to unwatched and a
     * 09:00 post to preview. With an empty preview list every post goes to preview, so a first
     * page never lands in unwatched. Posts added here don't move that threshold. Null posts and
     * posts already in either list are skipped, but the whole input list is still sent to
     * PushPostsRequest; the callback may be null.
     */
    public void pushPosts(List<Post> posts, @Nullable WorkerCallback<Void> callback) {
        Post mostUpToDatePost = searchMostUpToDatePostFromPreviewList();

        Logger.debug(getClass(), "Pushing posts list, count: " + posts.size());

        if(mostUpToDatePost != null) {
            Logger.debug(getClass(), "Most up to date post: " + mostUpToDatePost.getFullDate() + ", id: " + mostUpToDatePost.getId());
        } else {
            Logger.debug(getClass(), "Most up to date post not found!");
        }

        for(Post post : posts) {
            if(post != null) {
                Logger.debug(getClass(), "Pushing post: " + post.getId());
                if(!getUnwatchedPosts().contains(post) && !getPreviewPosts().contains(post)) {
                    if(mostUpToDatePost != null && post.isMoreUpToDate(mostUpToDatePost)) {
                        Logger.debug(getClass(), "Adding post to unwatched list: " + post.getFullDate() + ", id: " + post.getId());
                        getUnwatchedPosts().add(post);
                    } else {
                        Logger.debug(getClass(), "Adding post to preview list: " + post.getFullDate() + ", id: " + post.getId());
                        getPreviewPosts().add(post);
                    }
                }
            }
        }
        new PushPostsRequest(callback).execute(getCurrentMenuElement(), posts);
    }

    /**
     * The first call loads saved posts from the repository and indexes them by id; later calls
     * return the same list, so repository changes made after that are seen only through
     * saveArticle.
     */
    public List<Post> getCachedPosts() {
        if(cachedPosts == null) {
            if(cachedPosts == null) {
                cachedPosts = getSavedPosts();
            }
            if(cachedPosts == null) {
                cachedPosts = new ArrayList<>();
            } else {
                for(Post post : cachedPosts) {
                    idsToPosts.put(post.getId(), post);
                }
            }
        }
        return cachedPosts;
    }

    public boolean hasSavedPostsForCurrentMenuElement() {
        return getSavedPostsForCurrentMenuElement().size() > 0;
    }

    public boolean hasSavedPostsForHomeMenuElement() {
        return getSavedPostsForHomeMenuElement().size() > 0;
    }

    public List<Post> getSavedPostsForCurrentMenuElement() {
        return getSavedPostsForMenuElement(getCurrentMenuElement());
    }

    public List<Post> getSavedPostsForHomeMenuElement() {
        return getSavedPostsForMenuElement(MenuElement.getHomeElement());
    }

    /**
     * Issue elements read through the issue relation and others through the menu relation, the
     * same two relations saveArticle writes. The element must not be null.
     */
    public List<Post> getSavedPostsForMenuElement(MenuElement menuElement) {
        if(menuElement.isIssueM()) {
            return postsRepository.getAllPostsForIssue(menuElement.getIssue());
        } else {
            return postsRepository.getAllPostsForMenuElement(menuElement);
        }
    }

    public Post getViewedPost(Post post) {
        return getViewedPost(post.getId());
    }

    /**
     * getCachedPosts is called for its side effect of filling idsToPosts on first use. After a
     * category reload clears that map, it is not refilled here, so lookups fall back to the
     * repository until saveArticle adds the post again. Returns null when neither source has the
     * id.
     */
    public Post getViewedPost(long postId) {
        getCachedPosts();
        Post post = idsToPosts.get(postId);
        if(post == null) {
            Logger.debug(getClass(), "Failed to find post in viewed list: " + postId);
            post = postsRepository.getPostById(postId);
            if(post != null) {
                Logger.debug(getClass(), "Found post in save list: " + postId);
            }
        } else {
            Logger.debug(getClass(), "Found post in viewed list: " + postId);
        }
        return post;
    }

    /**
     * Reads only the repository, bypassing the in-memory map used by getViewedPost.
     */
    public Post getCachedPost(long postId) {
        return postsRepository.getPostById(postId);
    }

    public Post getCachedPost(Post viewedPost) {
        return postsRepository.getPostById(viewedPost.getId());
    }

    public boolean hasPreviewPost(Post post) {
        return getPreviewPost(post) != null;
    }

    /**
     * Returns the instance held in the preview list, which can be a different object that only
     * equals the argument.
     */
    public Post getPreviewPost(Post post) {
        for(Post p : getPreviewPosts()) {
            if(p.equals(post)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Storing the home element here means hasActiveMenuElement returns true after any call to this
     * method.
     */
    public MenuElement getCurrentMenuElement() {
        if(menuElement == null) {
            menuElement = MenuElement.getHomeElement();
        }
        return menuElement;
    }

    public void cachePostWithId(long id) {
        Post post = Post.createStub(id);
        cahcePost(post);
    }

    /**
     * Results come back to onPostCached or onPostFailedToCache below, tagged with the current menu
     * element at push time.
     */
    public void cahcePost(Post post) {
        articleCachingQueue.subscribeObserver(this);
        articleCachingQueue.push(getCurrentMenuElement(), post);
    }

    public void cacheUnwatchedPosts() {
        Logger.debug(getClass(), "Caching unwatched posts started!");
        for(Post post : getUnwatchedPosts()) {
            cahcePost(post);
        }
    }

    /**
     * A post at index 0 or one not in the list (index -1) gives null. For example, in [a, b, c]
     * the previous post of b is a and of a is null.
     */
    public Post getPreviousPost(Post post, List<Post> posts) {
        int index = posts.indexOf(post);

        if(index > 0 && index < posts.size()) {
            return posts.get(index - 1);
        }

        return null;
    }

    /**
     * The last post or one not in the list gives null; in [a, b, c] the next post of b is c and of
     * c is null.
     */
    public Post getNextPost(Post post, List<Post> posts) {
        int index = posts.indexOf(post);

        if(index >= 0 && index < posts.size() - 1) {
            return posts.get(index + 1);
        }

        return null;
    }

    /**
     * Shallow copy: the list is new, but the Post objects are shared with the preview list.
     */
    public List<Post> getPreviewPostsCopy() {
        List<Post> copy = new ArrayList<Post>(getPreviewPosts().size());
        copy.addAll(getPreviewPosts());
        return copy;
    }

    /**
     * Picks posts with the preview, saved and home fallbacks, then groups them as getPostsByGroups
     * decides.
     */
    public Map<GroupingNode, List<Post>> getAnyAvailablePostsCopyByGroups(Issue mIssue) {
        List<Post> posts = getAnyAvailablePostsCopy();
        return getPostsByGroups(posts, mIssue);
    }

    /**
     * Checked in order, the first match wins: grouping turned off gives one date-sorted group;
     * with an issue, category, issue, server or menu order is tried in turn; without one, server
     * or menu order. Each path falls back to date groups. Which order applies comes from
     * shouldApplyLocalOrder.
     */
    public Map<GroupingNode, List<Post>> getPostsByGroups(List<Post> posts, Issue issuem) {
        Map<GroupingNode, List<Post>> groups;

        if(Target.getTarget().isGroupingEnabled() == false) {
            groups = groupPostByDefault(posts);

        } else if(issuem != null) {
            if(isIssuePostsSortingByGroups()) {
                Logger.debug(getClass(), "<list> grouping By Issuem Category");
                groups = groupPostByIssuemCategory(posts);
            } else if(isIssuePostsSortingByIssue()) {
                Logger.debug(getClass(), "<list> grouping By Issue");
                groups = groupPostByIssue(posts, issuem);
            } else if(isPostsSortingByServer()) {
                Logger.debug(getClass(), "<list> grouping By Issue saving server order");
                groups = groupPostByIssueSavingServerOrder(posts, issuem);
            } else if(isPostsSortingByMenuOrder()){
                Logger.debug(getClass(), "<list> grouping By Issue saving menu order");
                groups = groupPostByIssueMenuOrder(posts, issuem);
            } else {
                Logger.debug(getClass(), "<list> grouping by date");
                groups = groupPostByDate(posts);
            }
        } else if(isPostsSortingByServer()) {
            Logger.debug(getClass(), "<list> grouping By saving server order");
            groups = groupPostBySavingServerOrder(posts);
        } else if(isPostsSortingByMenuOrder()){
            Logger.debug(getClass(), "<list> grouping By saving menu order");
            groups = groupPostByMenuOrder(posts);
        } else {
            Logger.debug(getClass(), "<list> grouping by date");
            groups = groupPostByDate(posts);
        }

        return groups;
    }

    /**
     * The current element counts as home when it is the home element and the target has a home
     * menu, or when it is the current issue and the target treats that issue as home.
     */
    private boolean isHomeMenuElement() {
        return (getCurrentMenuElement().isHomeElement() && Target.getTarget().isHomeMenuAvailable())
                || (getCurrentMenuElement().isCurrentIssue() && Target.getTarget().isCurrentIssueHomeElement());
    }

    /**
     * On home, a home-specific order other than None decides alone: true if it matches, false if
     * not. A home order of None falls back to the general order. Off home, grouping all post lists
     * turns every such order off, leaving date grouping. For example, on home with home order
     * ByServer and general order ByMenuOrder, only ByServer returns true.
     */
    private boolean shouldApplyLocalOrder(LocalPostOrder order) {
        if(isHomeMenuElement()) {
            if(Target.getTarget().localPostOrderForHome() == order) {
                return true;
            } else if(Target.getTarget().localPostOrderForHome() != LocalPostOrder.None) {
                return false;
            }
        } else {
            if(Target.getTarget().isGroupAllPostListsEnabled()) {
                return false;
            }
        }
        return Target.getTarget().localPostOrder() == order;
    }

    private boolean isIssuePostsSortingByIssue() {
        return shouldApplyLocalOrder(LocalPostOrder.ByIssue);
    }

    private boolean isIssuePostsSortingByGroups() {
        return shouldApplyLocalOrder(LocalPostOrder.ByGroups);
    }

    private boolean isPostsSortingByServer() {
        return shouldApplyLocalOrder(LocalPostOrder.ByServer);
    }

    private boolean isPostsSortingByMenuOrder() {
        return shouldApplyLocalOrder(LocalPostOrder.ByMenuOrder);
    }

    /**
     * Keys come in the map's order, which is key order for the TreeMaps built here. Only the first
     * node is checked; if it is date-based, the whole list is reversed.
     */
    public List<GroupingNode> getGroupingNodes(Map<GroupingNode, List<Post>> groups) {
        List<GroupingNode> nodes = new ArrayList<>();
        nodes.addAll(groups.keySet());
        if(nodes.size() > 0 && nodes.get(0).isDateBased()) {
            Collections.reverse(nodes);
        }
        return nodes;
    }

    /**
     * Flattens the groups into one list in node order, so date groups also come out reversed.
     */
    public List<Post> getPostsFromGroups(Map<GroupingNode, List<Post>> groups) {
        List<GroupingNode> nodes = getGroupingNodes(groups);
        List<Post> resultList = new ArrayList<Post>();
        if (groups != null) {
            for (GroupingNode node : nodes) {
                List<Post> posts = groups.get(node);
                for (Post post : posts) {
                    resultList.add(post);
                }
            }
        }
        return resultList;
    }

    public List<Post> getAnyAvailablePostsCopy(Issue issuem) {
        return getPostsFromGroups(getAnyAvailablePostsCopyByGroups(issuem));
    }

    /**
     * Falls back from preview posts to saved posts for the current element, then to saved posts
     * for home if the target allows it. Issue-related elements are sorted by issue category.
     * Duplicates by equals are dropped, keeping the first one found.
     */
    public List<Post> getAnyAvailablePostsCopy() {
        List<Post> posts = getPreviewPostsCopy();
        if(posts.size() == 0) {
            posts = getSavedPostsForCurrentMenuElement();
        }
        if(posts.size() == 0 && Target.getTarget().shouldUseContentFromHomeMenu(getCurrentMenuElement())) {
            posts = getSavedPostsForHomeMenuElement();
        }

        if(posts.size() > 0 && menuElement != null && menuElement.isIssueMRelated()) {
            Collections.sort(posts, Post.getIssuemCategoryComparator());
        }


        List<Post> resultList = new ArrayList<Post>();
        for (Post post : posts) {

            if (!resultList.contains(post)) {
                resultList.add(post);
            }
        }
        return resultList;
    }

    /**
     * Created lazily, so callers always get a list, never null.
     */
    public List<Post> getPreviewPosts() {
        if(previewPosts == null) {
            previewPosts = new ArrayList<>();
        }
        return previewPosts;
    }

    /**
     * Resets only the page and the preview list; unwatched posts and the id map stay as they are.
     */
    public void clearPreviewPosts() {
        page = 0;
        getPreviewPosts().clear();
    }

    public boolean hasUnwatchedPosts() {
        return getUnwatchedPosts().size() > 0;
    }

    public boolean hasPreviewPosts() {
        return getPreviewPosts().size() > 0;
    }

    /**
     * Saved posts count only while no request is running, so a loading screen is not swapped for
     * stored content during a fetch.
     */
    public boolean isAnyPreviewPostsCanBeDisplayed() {
        if(hasPreviewPosts()) {
            return true;
        } else if(!isLoading() && hasSavedPostsForCurrentMenuElement()) {
            return true;
        } else if(!isLoading() && Target.getTarget().shouldUseContentFromHomeMenu(getCurrentMenuElement()) && hasSavedPostsForHomeMenuElement()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Caching is on when the app option doesn't limit it to subscribers, or when the session is
     * authorized.
     */
    public boolean isCachingContentEnabled() {
        return !preferences.getApplicationOptions().isCacheForSubscribersOnly() || sessionService.isAuthorized();
    }

    /**
     * Starts from the first preview post and replaces it only when isMoreUpToDate says another
     * post is newer; gives null on an empty list.
     */
    public Post searchMostUpToDatePostFromPreviewList() {
        Post mostUpToDatePost = null;

        if(getPreviewPosts().size() > 0) {
            mostUpToDatePost = getPreviewPosts().get(0);
            for(Post post : getPreviewPosts()) {
                if(post.isMoreUpToDate(mostUpToDatePost)) {
                    mostUpToDatePost = post;
                }
            }
        }

        return mostUpToDatePost;
    }

    /**
     * Copies the input, sorts the copy by grouping date and buckets it into a TreeMap by date
     * node. Each bucket is then sorted in reverse full-date order, or in plain full-date order
     * when the target inverts sorting. A post is added once per bucket.
     */
    public Map<GroupingNode, List<Post>> groupPostByDate(List<Post> posts) {
        List<Post> sortedPosts = new ArrayList<>();
        sortedPosts.addAll(posts);

        Comparator<Post> comparator = Post.getGroupingDateComparator();
        if (Target.getTarget().isPostsSortingInversed()) {
            Collections.reverseOrder(Post.getGroupingDateComparator());
        }

        Collections.sort(sortedPosts, Post.getGroupingDateComparator());



        Map<GroupingNode, List<Post>> groups = new TreeMap<>();
        for(Post post : sortedPosts) {
            Date date = post.getGroupingDate();

            // The node is built twice, once for the lookup and once for the insert, so two nodes
            // for the same date must compare equal in the TreeMap.
            List<Post> list = groups.get(GroupingNode.createWithDate(date, Target.getTarget().isPostsSortingInversed()));
            if(list == null) {
                list = new ArrayList<>();
                groups.put(GroupingNode.createWithDate(date, Target.getTarget().isPostsSortingInversed()), list);
            }
            if(!list.contains(post)) {
                list.add(post);
            }
        }
        for(GroupingNode node : groups.keySet()) {
            List<Post> list = groups.get(node);
            if(list != null) {
                Comparator<Post> postComparator = Collections.reverseOrder(Post.getFullDateComparator());

                if (Target.getTarget().isPostsSortingInversed()) {
                    postComparator = Post.getFullDateComparator();
                }

                Collections.sort(list, postComparator);
            }
        }

        return groups;
    }

    /**
     * Clears GroupingNode's category-to-node state before building new nodes. A post with several
     * non-empty issue categories appears in each of those groups.
     */
    public Map<GroupingNode, List<Post>> groupPostByIssuemCategory(List<Post> posts) {
        List<Post> sortedPosts = new ArrayList<>();
        sortedPosts.addAll(posts);

        Collections.sort(sortedPosts, Post.getIssuemCategoryComparator());

        Map<GroupingNode, List<Post>> groups = new TreeMap<>();
        GroupingNode.clearCategoryToNode();
        for(Post post : posts) {
            List<Taxonomy> notEmptyIssuemCategories = post.getNotEmptyIssuemCategories();
            for(Taxonomy category : notEmptyIssuemCategories) {
                List<Post> list = groups.get(GroupingNode.createWithCategory(category));
                if(list == null) {
                    list = new ArrayList<>();
                    groups.put(GroupingNode.createWithCategory(category), list);
                }
                if(!list.contains(post)) {
                    list.add(post);
                }
            }
        }

        // Only ByMenuOrder has a secondary comparator here; any other secondary value leaves each
        // group in insertion order.
        LocalPostOrder localPostOrderSecondary = Target.getTarget().localPostOrderSecondary();
        if(localPostOrderSecondary != LocalPostOrder.None) {
            Comparator<Post> comparator = null;
            if(localPostOrderSecondary == LocalPostOrder.ByMenuOrder) {
                comparator = Post.getMenuOrderComparator();
            }
            if(comparator != null) {
                for (GroupingNode node : groups.keySet()) {
                    List<Post> posts1 = groups.get(node);
                    Collections.sort(posts1, comparator);
                }
            }
        }

        return groups;
    }

    /**
     * One group keyed by the issue node, holding a sorted copy of the posts in server order.
     */
    public Map<GroupingNode, List<Post>> groupPostByIssueSavingServerOrder(List<Post> posts, Issue Issue) {
        List<Post> sortedPosts = sortPostsByServerOrder(posts);

        Map<GroupingNode, List<Post>> groups = new TreeMap<>();
        GroupingNode node = GroupingNode.createWithIssue(Issue);
        groups.put(node, sortedPosts);
        return groups;
    }

    /**
     * One group keyed by the issue node, holding a sorted copy of the posts in menu order.
     */
    public Map<GroupingNode, List<Post>> groupPostByIssueMenuOrder(List<Post> posts, Issue Issue) {
        List<Post> sortedPosts = sortPostsByMenuOrder(posts);

        Map<GroupingNode, List<Post>> groups = new TreeMap<>();
        GroupingNode node = GroupingNode.createWithIssue(Issue);
        groups.put(node, sortedPosts);
        return groups;
    }

    /**
     * One issue group sorted like groupPostByDefault, with the same shared-list case when extra
     * sorting is ignored.
     */
    public Map<GroupingNode, List<Post>> groupPostByIssue(List<Post> posts, Issue Issue) {
        List<Post> sortedPosts = sortPostsByDate(posts);

        Map<GroupingNode, List<Post>> groups = new TreeMap<>();
        GroupingNode node = GroupingNode.createWithIssue(Issue);
        groups.put(node, sortedPosts);
        return groups;
    }

    /**
     * A transparent node holds every post in one group, sorted by server order.
     */
    public Map<GroupingNode, List<Post>> groupPostBySavingServerOrder(List<Post> posts) {
        List<Post> sortedPosts = sortPostsByServerOrder(posts);
        Map<GroupingNode, List<Post>> groups = new TreeMap<>();
        GroupingNode node = GroupingNode.createTransparent();
        groups.put(node, sortedPosts);
        return groups;
    }

    /**
     * A transparent node holds every post in one group, sorted by menu order.
     */
    public Map<GroupingNode, List<Post>> groupPostByMenuOrder(List<Post> posts) {
        List<Post> sortedPosts = sortPostsByMenuOrder(posts);
        Map<GroupingNode, List<Post>> groups = new TreeMap<>();
        GroupingNode node = GroupingNode.createTransparent();
        groups.put(node, sortedPosts);
        return groups;
    }

    /**
     * A transparent node holds every post in one group, sorted by date.
     */
    public Map<GroupingNode, List<Post>> groupPostByDefault(List<Post> posts) {
        List<Post> sortedPosts = sortPostsByDate(posts);
        Map<GroupingNode, List<Post>> groups = new TreeMap<>();
        GroupingNode node = GroupingNode.createTransparent();
        groups.put(node, sortedPosts);
        return groups;
    }

    /**
     * When the target ignores extra sorting, the argument itself is returned, so the map shares
     * the caller's list. Otherwise a copy is sorted, by default in reverse full-date order.
     */
    private List<Post> sortPostsByDate(List<Post> posts) {
        if(Target.getTarget().ignoreAdditionalPostsSorting()) {
            return posts;
        } else {
            List<Post> sortedPosts = new ArrayList<>();
            sortedPosts.addAll(posts);
            Comparator<Post> comparator = Collections.reverseOrder(Post.getFullDateComparator());
            if (Target.getTarget().isPostsSortingInversed()) {
                comparator = Post.getFullDateComparator();
            }
            Collections.sort(sortedPosts, comparator);
            return sortedPosts;
        }
    }

    private List<Post> sortPostsByMenuOrder(List<Post> posts) {
        return sortPostsByComparatorOrder(posts, Post.getMenuOrderComparator());
    }

    private List<Post> sortPostsByServerOrder(List<Post> posts) {
        return sortPostsByComparatorOrder(posts, Post.getServerOrderComparator());
    }

    /**
     * Sorts a copy, leaving the caller's list in its original order.
     */
    private List<Post> sortPostsByComparatorOrder(List<Post> posts, Comparator<Post> comparator) {
        List<Post> sortedPosts = new ArrayList<>();
        sortedPosts.addAll(posts);
        Collections.sort(sortedPosts, comparator);
        return sortedPosts;
    }

    private void proceedToNextPage() {
        Logger.debug(getClass(), "Next page activated!");
        page++;
    }

    /**
     * Clearing the request makes isLoading false and lets loadNextPage send again.
     */
    private void completeRequest() {
        contentRequest = null;
    }

    /**
     * Carries the bookmark flag over from the stored copy so the update below keeps it. Persisting
     * happens only when caching is enabled, but the in-memory list, id map and per-element list
     * are updated either way.
     */
    private void saveArticle(MenuElement menuElement, Post post) {
        Logger.debug(getClass(), "Should cache for subscribers only: " + preferences.getApplicationOptions().isCacheForSubscribersOnly());
        Logger.debug(getClass(), "Device authorized: " + sessionService.isAuthorized());
        Post dbPost = postsRepository.getPostById(post.getId());
        if(dbPost != null && dbPost.isBookmarked()) {
            post.setBookmarked(true);
        }
        if(isCachingContentEnabled()) {
            Logger.debug(getClass(), "Article has been cached, saving to db: " + post.getId());
            // The fetched article replaces a copy stored from the feed list, which holds less.
            postsRepository.updatePost(post);
            postsRepository.savePostToMenuElementRelation(menuElement, post);
            if(menuElement.isIssueM()) {
                // The issue relation uses the issue of the menuElement argument that is tested on
                // the line above.
                postsRepository.savePostToIssueRelation(menuElement.getIssue(), post);
            }
        } else {
            Logger.debug(getClass(), "Skipped post saving: " + post.getId());
        }

        getCachedPosts().add(post);
        idsToPosts.put(post.getId(), post);

        List<Post> posts = menuElementsToPosts.get(menuElement);

        if(posts == null) {
            posts = new ArrayList<>();
            menuElementsToPosts.put(menuElement, posts);
        }

        if(!posts.contains(post)) {
            posts.add(post);
        }
    }

    /**
     * Clears preview, id map and unwatched lists and resets the page before loading, so the answer
     * fills an empty feed from page 0.
     */
    private void reloadPostsWithCurrentCategory() {
        getPreviewPosts().clear();
        idsToPosts.clear();
        getUnwatchedPosts().clear();
        page = 0;
        loadPostsWithCurrentCategory();
    }

    /**
     * A running request is cancelled and dropped first, so only the newest load's answer is
     * tracked. The lists are not cleared, which checkForNewPosts relies on.
     */
    private void loadPostsWithCurrentCategory() {
        if(contentRequest != null) {
            contentRequest.cancel();
            completeRequest();
        }
        builder = createBuilderForCurrentCategory();
        reloadPostsWithBuilder(builder);
    }

    /**
     * Without internet nothing is sent, no callback runs, observers are not notified and
     * contentRequest stays null. The builder was built by createBuilderForCurrentCategory, which
     * calls getCurrentMenuElement, so the menuElement field is already set here.
     */
    private void reloadPostsWithBuilder(PostsParamsBuilder builder) {
        Logger.debug(getClass(), "<Posts> Started post loading!");

        if (connectionManagerAndroid.isInternetAvailable()) {
            contentRequest = new GetContentListRequest(MenuItemHelper.getRequestType(menuElement), builder, getPostsCallback());
            contentRequest.execute();
        }
    }

    /**
     * Branches are checked in order and the first match sets the post type and the taxonomy
     * filter. The branches read the menuElement field directly, which getCurrentMenuElement has
     * just filled in.
     */
    private PostsParamsBuilder createBuilderForCurrentCategory() {
        PostsParamsBuilder builder = PostsParamsBuilder.createStub();
        if(getCurrentMenuElement() != null) {
            // An issue element with the latest-news option gets the general post type and no issue
            // filter.
            if (getCurrentMenuElement().isIssueM() && Target.getTarget().isShowLatestNewsForCurrentIssue()) {
                builder.setPostType(Target.getTarget().postListTypeForGeneralPostList());
            } else if (getCurrentMenuElement().isIssueM()) {
                Logger.debug(getClass(), "<post> type isIssueM");
                builder.setTaxonomy("issuem_issue");
                builder.setTerm(menuElement.getIssue().getTermId());
                builder.setPostType(Target.getTarget().postListTypeForIssueMPostList());
            } else if (getCurrentMenuElement().isCustomPosts()) {
                Logger.debug(getClass(), "<post> type isCustomPosts");
                builder.setPostType(getCurrentMenuElement().getCustomPostsType());
            } else if (getCurrentMenuElement().isCustomTaxonomy()) {
                Logger.debug(getClass(), "<post> type isCustomTaxonomy");
                builder.setTaxonomy(menuElement.getObject());
                builder.setTerm(menuElement.getObjectId());
                builder.setPostType(Target.getTarget().postListTypeForTaxonomyList());
            } else if (getCurrentMenuElement().isTribleEvent()) {
                Logger.debug(getClass(), "<post> type isTribleEvent");
                builder.setPostType("tribe_events");
            } else if (getCurrentMenuElement().isPosts()) {
                Logger.debug(getClass(), "<post> type isPosts");
                builder.setPostType(Target.getTarget().postListTypeForGeneralPostList());
            } else if (getCurrentMenuElement().isArticlePostType()) {
                Logger.debug(getClass(), "<post> type isArticlePostType");
                builder.setPostType(Target.getTarget().postListTypeForArticlesPostList());
                // Two taxonomies with two terms, paired by position: the menu element's term and
                // the current issue's id.
                if (Target.getTarget().isArticlesOnlyFromChosenIssue()) {
                    builder.setTaxonomies(Arrays.asList(menuElement.getObject(), "issuem_issue"));
                    builder.setTerms(
                            Arrays.asList(
                                    menuElement.getObjectId(),
                                    ZeenApplication.getApplication().getCurrentIssueId()
                            )
                    );
                } else {
                    builder.setTaxonomy(menuElement.getObject());
                    builder.setTerm(menuElement.getObjectId());
                }
            } else {
                Logger.debug(getClass(), "<post> type general");
                // The helper returns whether it set up the builder; if not, taxonomy, term and the
                // general post type are set from the element.
                boolean processed = MenuItemHelper.configureUrlBuilderForGeneralType(builder, menuElement);

                if(!processed) {
                    builder.setTaxonomy(menuElement.getObject());
                    builder.setTerm(menuElement.getObjectId());
                    builder.setPostType(Target.getTarget().postListTypeForGeneralPostList());
                }
            }
        }

        Logger.debug(getClass(), "<post> isCurrentIssue: " + getCurrentMenuElement().isCurrentIssue());
        Logger.debug(getClass(), "<post> isHomeElement: " + getCurrentMenuElement().isHomeElement());

        // The general order is set first and the home order then overrides it, so on home with
        // both set, the home order wins.
        if(isApplyOrderParam()) {
            if(Target.getTarget().getPostsOrder() != null) {
                builder.setOrder(Target.getTarget().getPostsOrder().getOrder());
            }
            if(isHomeMenuElement() && Target.getTarget().getPostsOrderForHome() != null) {
                builder.setOrder(Target.getTarget().getPostsOrderForHome().getOrder());
            }
        }
        if(isApplyOrderByParam()) {
            if(Target.getTarget().getPostsOrderBy() != null) {
                builder.setOrderBy(Target.getTarget().getPostsOrderBy());
            }
            if(isHomeMenuElement() && Target.getTarget().getPostsOrderByForHome() != null) {
                builder.setOrderBy(Target.getTarget().getPostsOrderByForHome());
            }
        }

        // Article post types always take the article order, overriding any order set above.
        if(getCurrentMenuElement().isArticlePostType()) {
            builder.setOrder(Target.getTarget().getArticlePostsOrder());
        }

        // Set on every build; null leaves the request without a search.
        builder.setSearchParam(searchParam);

        return builder;
    }

    /**
     * True for every section when the target says so, otherwise only on the home element with the
     * home option on.
     */
    private boolean isApplyOrderParam() {
        if(Target.getTarget().isApplyOrderParamsForAllSections()) {
            return true;
        } else if(Target.getTarget().isApplyOrderParamsForHome() && isHomeMenuElement()) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isApplyOrderParam, for the order-by setting.
     */
    private boolean isApplyOrderByParam() {
        if(Target.getTarget().isApplyOrderByParamsForAllSections()) {
            return true;
        } else if(Target.getTarget().isApplyOrderByParamsForHome() && isHomeMenuElement()) {
            return true;
        }
        return false;
    }

    private WorkerCallback<ContentListResponse> getPostsCallback() {
        if(postsCallback == null) {
            postsCallback = new WorkerCallback<ContentListResponse>() {
                @Override
                public void onSuccess(final ContentListResponse response) {
                    // Start time for the debug log of how long handling took.
                    final long now = System.currentTimeMillis();

                    // Clearing the request first makes isLoading false before the lists change,
                    // and lets a new load start.
                    completeRequest();
                    Logger.debug(getClass(), "<post> received posts response: " + (response.isSuccess() && !response.isEmpty()));
                    // A failed or empty answer pushes nothing and leaves the page as is; the check
                    // flag is cleared and observers get the current list.
                    if (response.isSuccess() && !response.isEmpty()) {
                        pushPosts(response.getPosts(), new WorkerCallback<Void>() {
                            @Override
                            public void onSuccess(Void value) {
                                // In check mode the new posts are not a next page, so the
                                // unwatched ones are queued for caching instead of advancing the
                                // page.
                                if(checkingForNewPostsForCurrentCategory) {
                                    cacheUnwatchedPosts();
                                } else {
                                    proceedToNextPage();
                                }

                                checkingForNewPostsForCurrentCategory = false;

                                long time = (System.currentTimeMillis() - now);
                                Logger.debug(getClass(), "<post> posts handled: " + time);

                                // Passes the live preview list field, now holding the posts pushed
                                // above.
                                notifyPostListUpdated(previewPosts);
                            }

                            @Override
                            public void onCanceled() {

                            }

                            @Override
                            public void onError(com.ixrania.api.models.Error error) {

                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                    } else {
                        checkingForNewPostsForCurrentCategory = false;
                        notifyPostListUpdated(previewPosts);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // An exception clears the request and notifies observers; page and the check
                    // flag are left as they were.
                    Logger.debug(getClass(), "<post> failed to receive posts response: " + e);
                    completeRequest();
                    notifyPostListUpdated(previewPosts);
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    // A server error is handled like an exception: request cleared, observers
                    // notified, page and check flag left unchanged.
                    Logger.debug(getClass(), "<post> failed to receive posts response: " + error);
                    completeRequest();
                    notifyPostListUpdated(previewPosts);
                }

                // A canceled request leaves contentRequest as it is. loadPostsWithCurrentCategory
                // clears it straight after cancelling.
                @Override
                public void onCanceled() {

                }
            };
        }

        return postsCallback;
    }

    /**
     * Ignores null and observers already subscribed, so each is notified once.
     */
    public void subscribeObserver(PostsServiceObserver observer) {
        if(observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Removes the observer if present; null and unknown observers are ignored.
     */
    public void unsubscribeObserver(PostsServiceObserver observer) {
        if(observer != null && observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    /**
     * Every observer gets the same live preview list, not a copy.
     */
    private void notifyPostListUpdated(List<Post> posts) {
        if(observers.size() > 0) {
            for(PostsServiceObserver observer : observers) {
                observer.onPostListUpdated(posts);
            }
        }
    }

    /**
     * Iterates a copy, so observers may subscribe or unsubscribe from inside onPostViewed.
     */
    private void notifyPostViewed(ArticleResponse response) {
        if(observers.size() > 0) {
            List<PostsServiceObserver> copy = new ArrayList<PostsServiceObserver>(observers);
            for(PostsServiceObserver observer : copy) {
                observer.onPostViewed(response);
            }
        }
    }

    /**
     * Iterates a copy, so observers may subscribe or unsubscribe from inside onPostFailedToView.
     */
    private void notifyPostFailedToView(Post post, String message) {
        if(observers.size() > 0) {
            List<PostsServiceObserver> copy = new ArrayList<PostsServiceObserver>(observers);
            for(PostsServiceObserver observer : copy) {
                observer.onPostFailedToView(post, message);
            }
        }
    }

    @Override
    public void onPostCached(MenuElement menuElement, ArticleResponse response) {
        // A failed answer or one without a post ends the subscription through subscriptionService.
        if(response.isSuccess() == false || response.getPost() == null) {
            Logger.debug(getClass(), "Unsubscribed due to subscription expiration: " + response.getResponseCode());
            subscriptionService.unsubscribe();
        }
        if(response.getPost() != null) {
            // Saves only when a post came back; observers are notified below in every case,
            // including failure.
            saveArticle(menuElement, response.getPost());
        }
        notifyPostViewed(response);
    }

    /**
     * Passes the failure straight to observers; nothing is saved and no list changes.
     */
    @Override
    public void onPostFailedToCache(MenuElement menuElement, Post post, String message) {
        notifyPostFailedToView(post, message);
    }

    /**
     * Each category's term id is compared as a string with the elements' object ids, and the first
     * category in the post's order that matches wins. For example, categories 7 and 12 against
     * elements with ids "12" and "3" return category 12. Returns null when taxonomies, categories
     * or the element list are null.
     */
    public Taxonomy checkIfPostBelongToCategory(Post currentPost, List<MenuElement> menuElements) {
        Taxonomies taxonomies = currentPost.getTaxonomies();
        if(taxonomies != null && taxonomies.getCategories() != null && menuElements != null) {
            List<Taxonomy> categories = new ArrayList<>(taxonomies.getCategories());
            for (Taxonomy taxonomy : categories) {
                String categoryId = String.valueOf(taxonomy.getTermId());
                for (MenuElement menuElement : menuElements) {
                    if (categoryId.equals(menuElement.getObjectId())) {
                        return taxonomy;
                    }
                }
            }
        }
        return null;
    }

    public List<MenuElement> getAllCategoriesWithTitles(List<String> titles) {
        return postsRepository.getAllCategoriesWithTitles(titles);
    }

    /**
     * Implemented by screens that show the feed and articles; the three methods match the notify
     * methods above.
     */
    public interface PostsServiceObserver {
        void onPostListUpdated(List<Post> previewPosts);
        void onPostViewed(ArticleResponse response);
        void onPostFailedToView(Post post, String message);
    }

}
