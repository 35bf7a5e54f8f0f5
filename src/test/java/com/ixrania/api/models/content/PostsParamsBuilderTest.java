/*
 * Checks the exact query string that PostsParamsBuilder assembles for the content list, and that
 * the same builder builds again after a later change.
 */
package com.ixrania.api.models.content;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed's content-list query: paging, order and search as the server reads them. */
@RunWith(RobolectricTestRunner.class)
public class PostsParamsBuilderTest {

    @Test
    public void buildsPagedOrderedSearchQuery() {
        PostsParamsBuilder builder = new PostsParamsBuilder();
        builder.setPage(2);
        builder.setPostsPerPage(PostsParamsBuilder.PAGE_SIZE);
        builder.setOrder("DESC");
        builder.setPostType("post|page");
        // A search of only spaces adds no s parameter. The expected string also shows post_type
        // split on | into repeated post_type[] entries, the fixed Menu_order=0, and a taxonomy and
        // term indexed from 1.
        builder.setSearchParam("  ");
        builder.addTaxonomy("category");
        builder.addTerm("news");

        assertEquals("&page=2&posts_per_page=20&order=DESC&Menu_order=0"
                + "&post_type[]=post&post_type[]=page&taxonomies[1]=category&terms[1]=news", builder.build());

        // A real search word adds &s=storm on the next build.
        builder.setSearchParam("storm");
        assertEquals(true, builder.build().contains("&s=storm"));
    }
}
