/*
 * Keeps in-memory copies of posts, issues, menu elements and their link records. Each list is
 * loaded lazily from its DAO on first access, and every change is also written through to the DAO.
 * Lookups such as posts for a menu element or an issue walk the cached link list, then resolve
 * each id through getPostById, which uses an id map built from the posts list. Every read of the
 * posts or issues list re-sorts and trims it to the cache size and deletes evicted rows from the
 * database, so even getters can change stored data.
 */
package com.ixrania.core.services.post;

import android.support.annotation.Nullable;

import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.dao.IssuePostDao;
import com.ixrania.dao.IssuesDao;
import com.ixrania.dao.MenuElementDao;
import com.ixrania.dao.MenuElementIssueDao;
import com.ixrania.dao.MenuElementPostDao;
import com.ixrania.dao.PostsDao;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Issue;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;
import com.ixrania.model.db.IssuePost;
import com.ixrania.model.db.MenuElementIssue;
import com.ixrania.model.db.MenuElementPost;
import com.ixrania.targets.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PostsRepository {

    /**
     * Base limit; the constructor adds the stored extra size from preferences to it.
     */
    public static final int POSTS_CACHE_DEFAULT_SIZE = 200;

    @Inject
    PostsDao postsDao;
    @Inject
    IssuePostDao issuePostDao;
    @Inject
    IssuesDao issuesDao;
    @Inject
    MenuElementDao menuElementDao;
    @Inject
    MenuElementPostDao menuElementPostDao;
    @Inject
    MenuElementIssueDao menuElementIssueDao;
    @Inject
    PreferenceHelper preferences;

    private List<Post> posts;
    private List<IssuePost> issuePosts;
    private List<Issue> issues;
    private List<MenuElement> menuElements;
    private List<MenuElementPost> menuElementsPosts;
    private List<MenuElementIssue> menuElementsIssues;
    /**
     * Id index over posts, kept in step by save, delete and trim. It can be empty while posts is
     * loaded, and initPostsMap fills it in that case.
     */
    private Map<Long, Post> idsToPosts;
    /**
     * One limit shared by the posts list and the issues list.
     */
    private int cacheSize;

    public PostsRepository() {
        idsToPosts = new HashMap<>();
        cacheSize = POSTS_CACHE_DEFAULT_SIZE;
        // Fields are injected here, so preferences can only be read after this line; if it stays
        // null, the limit stays at 200. Example: a stored size of 50 gives cacheSize 250.
        ZeenApplication.getDiDaoComponent().inject(this);

        if (preferences != null) {
            cacheSize += preferences.getPostsCacheSize();
        }
    }

    public List<Post> getAllPostsForMenuElement(MenuElement menuElement) {
        List<Post> posts = new ArrayList<>();

        // This block only logs; the local copy of cacheSize is not used anywhere else.
        if (preferences != null) {
            int cacheSize = this.cacheSize;
            Logger.debug(PostsRepository.class, "cacheSize: " + cacheSize);
        } else {
            Logger.debug(PostsRepository.class, "preferences is null");
        }

        List<MenuElementPost> postRelations = getAllMenuElementPost(menuElement);
        Logger.debug(getClass(), "Found post to menu elements realtionships: " + postRelations);

        // Relations whose post is no longer cached, for example because trimming evicted it, are
        // skipped instead of being returned as null.
        for (MenuElementPost postMenuElement : postRelations) {
            Post post = getPostById(postMenuElement.getPostId());
            Logger.debug(getClass(), "Post by realtionsships id: " + postMenuElement.getPostId() + " result: " + (post != null));

            if (post != null) {
                posts.add(post);
            }
        }

        return posts;
    }

    public List<Post> getAllPostsForIssue(Issue issue) {
        List<Post> posts = new ArrayList<>();

        List<IssuePost> postRelations = getAllIssuePost(issue);
        Logger.debug(getClass(), "Found post to issue realtionships: " + postRelations);

        for (IssuePost postIssue : postRelations) {
            Post post = getPostById(postIssue.getPostId());
            Logger.debug(getClass(), "Post by realtionsships id: " + postIssue.getPostId() + " result: " + (post != null));

            if (post != null) {
                posts.add(post);
            }
        }

        return posts;
    }

    /**
     * Tries the id map first, then a linear scan of getAllPosts, which loads and indexes the posts
     * on the very first call. Returns null when no post has the id.
     */
    public Post getPostById(long postId) {
        initPostsMap();

        if (idsToPosts.containsKey(postId)) {
            return idsToPosts.get(postId);
        } else {
            for (Post post : getAllPosts()) {
                if (post.getId() == postId) {
                    return post;
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds the index only when posts is already loaded and the map is empty; a partly filled
     * map is left as it is.
     */
    private void initPostsMap() {
        if (posts != null) {
            if (idsToPosts.isEmpty()) {
                for (Post post : posts) {
                    idsToPosts.put(post.getId(), post);
                }
            }
        }
    }

    /**
     * The first call loads from postsDao and indexes the result, and a null result becomes an
     * empty list. Every call then sorts and trims, so the returned live list can shrink and change
     * order between calls.
     */
    public List<Post> getAllPosts() {
        if (posts == null) {
            posts = postsDao.getAll();

            if (posts != null) {
                for (Post post : posts) {
                    idsToPosts.put(post.getId(), post);
                }
            }
        }

        if (posts == null) {
            posts = new ArrayList<>();
        }

        ensurePostsCacheSize();
        return posts;
    }

    /**
     * Returns a new list. Trimming never removes bookmarked posts, so they stay here until deleted
     * explicitly.
     */
    public List<Post> getBookmarkedPosts() {
        List<Post> result = new ArrayList<>();
        List<Post> posts = getAllPosts();

        for (Post post : posts) {
            if (post.isBookmarked()) {
                result.add(post);
            }
        }

        return result;
    }

    /**
     * Saves the menu element and the post first, then the link record; each save skips entries
     * that are already cached.
     */
    public void savePostToMenuElementRelation(MenuElement menuElement, Post post) {
        saveMenuElement(menuElement);
        savePost(post, true);
        saveMenuElementPost(new MenuElementPost(menuElement, post));
    }

    public void savePostToIssueRelation(Issue issue, Post post) {
        saveIssue(issue);
        savePost(post, true);
        saveIssuePost(new IssuePost(post, issue));
    }

    /**
     * Membership is tested with Post.equals, and an equal post that is already cached is not
     * written to the database again. The optional trim runs before the add, so it cannot evict the
     * new post.
     */
    public void savePost(Post post, boolean ensureCacheSize) {
        if (!getAllPosts().contains(post)) {
            if (ensureCacheSize) {
                ensurePostsCacheSize();
            }
            posts.add(post);
            idsToPosts.put(post.getId(), post);
            postsDao.save(post);
        } else {
            Logger.debug(getClass(), "savePost skip");
        }
    }

    /**
     * An equal cached post is replaced: it is removed from the list, the index and the database,
     * then saved again. Passing false skips the extra trim, but the getAllPosts call inside
     * savePost still sorts and trims.
     */
    public void updatePost(Post post) {
        if (!getAllPosts().contains(post)) {
            posts.add(post);
            idsToPosts.put(post.getId(), post);
            postsDao.save(post);
        } else {
            deletePost(post);
            savePost(post, false);
        }
    }

    /**
     * Loops until no equal post remains, so every duplicate in the list is removed, and the DAO
     * delete is called once per copy.
     */
    public void deletePost(Post post) {
        while (getAllPosts().contains(post)) {
            postsDao.delete(post);
            idsToPosts.remove(post.getId());
            posts.remove(post);
        }
    }

    public void deleteAllPosts() {
        // Iterates over a copy because deletePost removes from the cached list.
        for (Post post : new ArrayList<>(getAllPosts())) {
            deletePost(post);
        }
    }

    public boolean containPost(Post post) {
        return getAllPosts().contains(post);
    }

    public List<Issue> getAllIssuesForMenuElement(MenuElement menuElement) {
        List<Issue> issuesResult = new ArrayList<>();

        List<MenuElementIssue> issuesRelations = getAllMenuElementIssue(menuElement);
        Logger.debug(getClass(), "Found issue to menu elements realtionships: " + issuesRelations);

        for (MenuElementIssue issueMenuElement : issuesRelations) {
            Issue issue = getIssueById(issueMenuElement.getIssueId());
            Logger.debug(getClass(), "Issue by realtionsships id: " + issueMenuElement.getIssueId() + " result: " + (issue != null));

            if (issue != null) {
                issuesResult.add(issue);
            }
        }

        return issuesResult;
    }

    public Issue getAnyIssueForMenuElement(MenuElement menuElement) {
        List<Issue> issues = getAllIssuesForMenuElement(menuElement);

        if (issues != null && issues.size() > 0) {
            return issues.get(0);
        }

        return null;
    }

    /**
     * Matches termId exactly, whereas getAllIssuePost(Issue) compares ids ignoring case.
     */
    public Issue getIssueById(String termId) {
        for (Issue issue : getAllIssues()) {
            if (issue.getTermId().equals(termId)) {
                return issue;
            }
        }

        return null;
    }

    /**
     * Works like getAllPosts but without sorting; trimming keeps the list order and never spares
     * an issue.
     */
    public List<Issue> getAllIssues() {
        if (issues == null) {
            issues = issuesDao.getAll();
        }

        if (issues == null) {
            issues = new ArrayList<>();
        }

        ensureIssuesCacheSize();
        return issues;
    }

    public void saveIssuesToMenuElementRelation(MenuElement menuElement, List<Issue> issues) {
        for (Issue issue : issues) {
            saveIssueToMenuElementRelation(menuElement, issue);
        }
    }

    public void saveIssueToMenuElementRelation(MenuElement menuElement, Issue issue) {
        saveMenuElement(menuElement);
        saveIssue(issue);
        saveMenuElementIssue(new MenuElementIssue(menuElement, issue));
    }

    /**
     * Adds only issues that are not already cached by equals, and writes them through before
     * trimming.
     */
    public void saveIssue(Issue issue) {
        if (!getAllIssues().contains(issue)) {
            issues.add(issue);
            issuesDao.save(issue);
            ensureIssuesCacheSize();
        }
    }

    public void deleteIssue(Issue issue) {
        if (getAllIssues().contains(issue)) {
            issuesDao.delete(issue);
            issues.remove(issue);
        }
    }

    public void deleteAllIssues() {
        for (Issue issue : new ArrayList<>(getAllIssues())) {
            deleteIssue(issue);
        }
    }

    public boolean containIssue(Issue issue) {
        return getAllIssues().contains(issue);
    }

    /**
     * Loaded lazily like the other lists, but unlike posts and issues it is never trimmed.
     */
    public List<MenuElement> getAllMenuElements() {
        if (menuElements == null) {
            menuElements = menuElementDao.getAll();
        }

        if (menuElements == null) {
            menuElements = new ArrayList<>();
        }

        return menuElements;
    }

    public boolean hasMenuElements() {
        return getAllMenuElements().size() > 0;
    }

    /**
     * Queries menuElementDao directly, so it can return an element that the cached list does not
     * hold.
     */
    @Nullable
    public MenuElement getMenuElementByTitle(String categoryName) {
        return menuElementDao.getByTitle(categoryName);
    }

    /**
     * A detached copy, so callers can delete elements while iterating over it.
     */
    public List<MenuElement> getAllMenuElementsCopy() {
        ArrayList<MenuElement> copy = new ArrayList<>();
        copy.addAll(getAllMenuElements());
        return copy;
    }

    /**
     * Deletes through the copy because deleteMenuElement removes from the live list.
     */
    public void replaceMenuElements(List<MenuElement> menuElements) {
        deleteMenuElements(getAllMenuElementsCopy());
        saveMenuElements(menuElements);
    }

    /**
     * Clears only the cached list, not the database, before saving. Stored elements missing from
     * the new list stay in the DAO unless deleted first, as replaceMenuElements does.
     */
    public void saveMenuElements(List<MenuElement> menuElements) {
        if (getAllMenuElements() != null) {
            getAllMenuElements().clear();
        }

        if (menuElements != null) {
            for (MenuElement menuElement : menuElements) {
                saveMenuElement(menuElement);
            }
        }
    }

    /**
     * Non-persistent elements are returned untouched and are never cached or stored. A new element
     * is cached and the DAO's returned instance is handed back, while the cached list keeps the
     * argument.
     */
    public MenuElement saveMenuElement(MenuElement menuElement) {
        if (!menuElement.isPersistent()) {
            return menuElement;
        }

        if (!getAllMenuElements().contains(menuElement)) {
            getAllMenuElements().add(menuElement);
            return menuElementDao.save(menuElement);
        }

        return menuElement;
    }

    public void deleteMenuElements(List<MenuElement> menuElements) {
        for (MenuElement menuElement : menuElements) {
            deleteMenuElement(menuElement);
        }
    }

    /**
     * The DAO delete runs even when the element was not cached.
     */
    public void deleteMenuElement(MenuElement menuElement) {
        if (getAllMenuElements().contains(menuElement)) {
            getAllMenuElements().remove(menuElement);
        }

        menuElementDao.delete(menuElement);
    }

    /**
     * A null result from the DAO becomes an empty list, which later calls keep reusing.
     */
    public List<MenuElementPost> getAllMenuElementPost() {
        if (menuElementsPosts == null) {
            menuElementsPosts = menuElementPostDao.getAll();
        }

        if (menuElementsPosts == null) {
            menuElementsPosts = new ArrayList<>();
        }

        return menuElementsPosts;
    }

    /**
     * A linear filter by menu element id over every cached link; it returns a new list, which is
     * empty when nothing matches.
     */
    public List<MenuElementPost> getAllMenuElementPost(MenuElement menuElement) {
        List<MenuElementPost> postsForMenuElement = new ArrayList<>();
        List<MenuElementPost> allMenuElementPost = getAllMenuElementPost();

        for (MenuElementPost menuElementPost : allMenuElementPost) {
            if (menuElementPost.getMenuElementId() == menuElement.getId()) {
                postsForMenuElement.add(menuElementPost);
            }
        }

        return postsForMenuElement;
    }

    public void saveMenuElementPost(List<MenuElementPost> menuElementsPosts) {
        for (MenuElementPost menuElementPost : menuElementsPosts) {
            saveMenuElementPost(menuElementPost);
        }
    }

    /**
     * Every link type follows the same pattern: a record is cached and stored only when no equal
     * record is cached, and new records get the DAO's result back.
     */
    public MenuElementPost saveMenuElementPost(MenuElementPost menuElementPost) {
        if (!getAllMenuElementPost().contains(menuElementPost)) {
            getAllMenuElementPost().add(menuElementPost);
            return menuElementPostDao.save(menuElementPost);
        }

        return menuElementPost;
    }

    public void deleteMenuElementPostList(List<MenuElementPost> menuElementsPosts) {
        for (MenuElementPost menuElementPost : menuElementsPosts) {
            deleteMenuElementPost(menuElementPost);
        }
    }

    public void deleteMenuElementPost(MenuElementPost menuElementPost) {
        if (getAllMenuElementPost().contains(menuElementPost)) {
            getAllMenuElementPost().remove(menuElementPost);
        }

        menuElementPostDao.delete(menuElementPost);
    }

    public List<IssuePost> getAllIssuePost() {
        if (issuePosts == null) {
            issuePosts = issuePostDao.getAll();
        }

        if (issuePosts == null) {
            issuePosts = new ArrayList<>();
        }

        return issuePosts;
    }

    /**
     * Issue ids are compared with the issue's termId ignoring case.
     */
    public List<IssuePost> getAllIssuePost(Issue issue) {
        List<IssuePost> postsForIssue = new ArrayList<>();
        List<IssuePost> allIssuePost = getAllIssuePost();

        for (IssuePost issuePost : allIssuePost) {
            if (issuePost.getIssueId().equalsIgnoreCase(issue.getTermId())) {
                postsForIssue.add(issuePost);
            }
        }

        return postsForIssue;
    }

    public void saveIssuePost(List<IssuePost> issuePosts) {
        for (IssuePost issuePost : issuePosts) {
            saveIssuePost(issuePost);
        }
    }

    public IssuePost saveIssuePost(IssuePost issuePost) {
        if (!getAllIssuePost().contains(issuePost)) {
            getAllIssuePost().add(issuePost);
            return issuePostDao.save(issuePost);
        }

        return issuePost;
    }

    public void deleteIssuePostList(List<IssuePost> issuePosts) {
        for (IssuePost issuePost : issuePosts) {
            deleteIssuePost(issuePost);
        }
    }

    /**
     * The DAO delete runs even for records that are not cached.
     */
    public void deleteIssuePost(IssuePost issuePost) {
        if (getAllIssuePost().contains(issuePost)) {
            getAllIssuePost().remove(issuePost);
        }

        issuePostDao.delete(issuePost);
    }

    public List<MenuElementIssue> getAllMenuElementIssue() {
        if (menuElementsIssues == null) {
            menuElementsIssues = menuElementIssueDao.getAll();
        }

        if (menuElementsIssues == null) {
            menuElementsIssues = new ArrayList<>();
        }

        return menuElementsIssues;
    }

    public List<MenuElementIssue> getAllMenuElementIssue(MenuElement menuElement) {
        List<MenuElementIssue> issuesForMenuElement = new ArrayList<>();
        List<MenuElementIssue> allMenuElementIssue = getAllMenuElementIssue();

        for (MenuElementIssue menuElementIssue : allMenuElementIssue) {
            if (menuElementIssue.getMenuElementId() == menuElement.getId()) {
                issuesForMenuElement.add(menuElementIssue);
            }
        }

        return issuesForMenuElement;
    }

    public void saveMenuElementIssue(List<MenuElementIssue> menuElementsIssues) {
        for (MenuElementIssue menuElementIssue : menuElementsIssues) {
            saveMenuElementIssue(menuElementIssue);
        }
    }

    public MenuElementIssue saveMenuElementIssue(MenuElementIssue menuElementIssue) {
        if (!getAllMenuElementIssue().contains(menuElementIssue)) {
            getAllMenuElementIssue().add(menuElementIssue);
            return menuElementIssueDao.save(menuElementIssue);
        }

        return menuElementIssue;
    }

    public void deleteMenuElementIssueList(List<MenuElementIssue> menuElementsIssues) {
        for (MenuElementIssue menuElementIssue : menuElementsIssues) {
            deleteMenuElementIssue(menuElementIssue);
        }
    }

    public void deleteMenuElementIssue(MenuElementIssue menuElementIssue) {
        if (getAllMenuElementIssue().contains(menuElementIssue)) {
            getAllMenuElementIssue().remove(menuElementIssue);
        }

        menuElementIssueDao.delete(menuElementIssue);
    }

    /**
     * Passes straight through to the DAO without using the cached menu element list.
     */
    public List<MenuElement> getAllCategoriesWithTitles(List<String> menuTitles) {
        return menuElementDao.getAllCategoriesWithTitles(menuTitles);
    }

    /**
     * Sort order comes from Target.getTarget(). Server order wins over menu order, and the
     * reversal runs after either sort, or on the unsorted list when neither is set.
     */
    public void ensurePostsCacheSize() {
        if (posts != null) {
            if (Target.getTarget().isPostsSortingByServer()) {
                Collections.sort(posts, Post.getServerOrderComparator());
            } else if (Target.getTarget().isPostsSortingByMenuOrder()) {
                Collections.sort(posts, Post.getMenuOrderComparator());
            }
            if (Target.getTarget().isPostsSortingInversed()) {
                Collections.reverse(posts);
            }
            // Drop non-bookmarked posts from the tail once the cache limit is exceeded
            if (posts.size() > cacheSize) {
                // Walks from the last index down to cacheSize + 1, so indices 0 to cacheSize are
                // always kept. Walking downward means each removal shifts only positions already
                // visited. Example: with cacheSize 200 and 205 posts, indices 204 to 201 are
                // checked, and 201 posts remain if none of them is bookmarked.
                int size = posts.size() - 1;
                for (int index = size; index > cacheSize; index--) {
                    Post post = posts.get(index);
                    if (!post.isBookmarked()) {
                        postsDao.delete(post);
                        posts.remove(post);
                        idsToPosts.remove(post.getId());
                    }
                }
            }
        }
    }

    /**
     * Uses the same index bounds as for posts: with cacheSize 200 and 203 issues, indices 202 and
     * 201 are deleted, leaving 201. Issues are not sorted first, and bookmarks play no part.
     */
    private void ensureIssuesCacheSize() {
        if ((issues != null) && (issues.size() > cacheSize)) {
            int size = issues.size() - 1;
            for (int index = size; index > cacheSize; index--) {
                Issue issue = issues.get(index);
                issuesDao.delete(issue);
                issues.remove(issue);
            }
        }
    }
}
