/*
 * Collects options for a posts listing and turns them in build() into a query fragment, with each
 * option written as "&name=value". The value -1 (for numbers) and null (for text and lists) mean
 * "unset", and unset options are left out. The SerializedName annotations affect only the pretty
 * JSON from toString, because build writes its own hard-coded parameter names. createStub gives a
 * first-page default, and createCopy makes a shallow copy.
 */
package com.ixrania.api.models.content;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostsParamsBuilder {

    /**
     * This sentinel marks an unset number, so build can never emit a page or page size of -1.
     */
    public static final int NON_EXISTING_VALUE = -1;
    public static final int PAGE_SIZE = 20;

    private int page = NON_EXISTING_VALUE;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPostsPerPage() {
        return postsPerPage;
    }

    public void setPostsPerPage(int postsPerPage) {
        this.postsPerPage = postsPerPage;
    }

    @SerializedName("posts_per_page")
    private int postsPerPage = NON_EXISTING_VALUE;


    @SerializedName("orderby")
    private String orderBy;
    private String order;

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @SerializedName("post_type")
    private String postType;

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    private String taxonomy;

    public String getTaxonomy() {
        return taxonomy;
    }

    public void setTaxonomy(String taxonomy) {
        this.taxonomy = taxonomy;
    }

    private String searchParam;

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    private String term;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    private List<String> taxonomies;
    private List<String> terms;

    public List<String> getTaxonomies() {
        return taxonomies;
    }

    public void setTaxonomies(List<String> taxonomies) {
        this.taxonomies = taxonomies;
    }

    public List<String> getTerms() {
        return terms;
    }

    public void setTerms(List<String> terms) {
        this.terms = terms;
    }

    /**
     * The list is created on first use. Otherwise the term goes into whatever list was set, which
     * may be shared with a copy.
     */
    public void addTerm(String term) {
        if (getTerms() == null) {
            setTerms(new ArrayList<>());
        }
        getTerms().add(term);
    }

    public void addTaxonomy(String taxonomy) {
        if (getTaxonomies() == null) {
            setTaxonomies(new ArrayList<>());
        }
        getTaxonomies().add(taxonomy);
    }

    private Map<String, String> additionalParams;

    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    public void setAdditionalParams(Map<String, String> additionalParams) {
        this.additionalParams = additionalParams;
    }

    @Override
    public String toString() {
        // Fields without an annotation appear under their Java names in this JSON.
        Gson g = new GsonBuilder().setPrettyPrinting().create();
        return g.toJson(this);
    }

    /**
     * A non-empty result always starts with "&", and nothing set gives "". For the createStub
     * values (page 0, size 20, type "post") the result is
     * "&page=0&posts_per_page=20&post_type=post".
     */
    public String build() {
        StringBuilder stringBuilder = new StringBuilder();

        if (page != NON_EXISTING_VALUE) {
            stringBuilder.append("&page=" + page);
        }

        if (postsPerPage != NON_EXISTING_VALUE) {
            stringBuilder.append("&posts_per_page=" + postsPerPage);
        }

        if (orderBy != null) {
            stringBuilder.append("&orderby=" + orderBy);
        }

        if (order != null) {
            // Setting an order also always adds "&Menu_order=0" right after it.
            stringBuilder.append("&order=" + order);
            stringBuilder.append("&Menu_order=0");
        }

        if (postType != null) {
            // A value with "|" becomes array parameters, so "post|page" gives
            // "&post_type[]=post&post_type[]=page".
            if (postType.contains("|")) {
                String[] parts = postType.split("\\|");

                for (String part : parts) {
                    stringBuilder.append("&post_type[]=" + part);
                }
            } else {
                // Any "/" becomes "&", so "post/lang=en" yields "&post_type=post&lang=en" and adds
                // an extra parameter.
                stringBuilder.append("&post_type=" + postType.replace("/", "&"));
            }

        }

        if (taxonomy != null) {
            stringBuilder.append("&taxonomy=" + taxonomy);
        }

        // Text that is only whitespace is skipped, but the untrimmed text is what gets encoded.
        if (searchParam != null && !TextUtils.isEmpty(searchParam.trim())) {
            // The search text is URL-encoded; other values are appended without URL encoding, so
            // spaces or "&" in them change the query.
            stringBuilder.append("&s=" + Uri.encode(searchParam));
        }

        if (term != null) {
            stringBuilder.append("&term=" + term);
        }

        if (taxonomies != null) {
            // Indices start at 1, so ["a","b"] gives "&taxonomies[1]=a&taxonomies[2]=b".
            int count = 1;
            for (String value : taxonomies) {
                stringBuilder.append("&taxonomies[" + count + "]=" + value);
                count++;
            }
        }

        if (terms != null) {
            int count = 1;
            for (String value : terms) {
                stringBuilder.append("&terms[" + count + "]=" + value);
                count++;
            }
        }

        if (additionalParams != null) {
            // Parameters follow the map's own iteration order, and a null value is written as the
            // text "null".
            for (String key : additionalParams.keySet()) {
                stringBuilder.append("&" + key + "=" + additionalParams.get(key));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * The lists and the map are shared by reference, so addTerm or addTaxonomy on the copy also
     * changes the source.
     */
    public static PostsParamsBuilder createCopy(PostsParamsBuilder source) {
        PostsParamsBuilder destination = new PostsParamsBuilder();

        destination.setPostsPerPage(source.getPostsPerPage());
        destination.setPostType(source.getPostType());
        destination.setPage(source.getPage());
        destination.setOrderBy(source.getOrderBy());
        destination.setOrder(source.getOrder());
        destination.setTaxonomy(source.getTaxonomy());
        destination.setTerm(source.getTerm());
        destination.setTaxonomies(source.getTaxonomies());
        destination.setTerms(source.getTerms());
        destination.setAdditionalParams(source.getAdditionalParams());

        return destination;
    }

    /**
     * Page 0 is a real value here rather than the -1 sentinel, so it is always sent.
     */
    public static PostsParamsBuilder createStub() {
        PostsParamsBuilder builder = new PostsParamsBuilder();
        builder.setPostsPerPage(PAGE_SIZE);
        builder.setPostType("post");
        builder.setPage(0);

        return builder;
    }
}
