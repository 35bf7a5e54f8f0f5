/*
 * Creates a new PostsListFragment with its no-argument constructor and sets no arguments on it.
 */
package com.ixrania.mobile.android.ui.sections.post_list;

public class PostsListFragmentFactory {

  public static PostsListFragment createBasePostsListFragment() {
    return new PostsListFragment();
  }
}
