/*
 * Groups a post's tags, categories and issuem issue categories. Each group is a collection of
 * Taxonomy rows that ORMLite loads eagerly as a foreign collection and that Gson fills from the
 * post_tag, category and issuem_issue_categories keys. setupObjectGraph gives every Taxonomy in
 * the three collections a reference back to this container and then lets each one link its own
 * children.
 */
package com.ixrania.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.model.db.DBObject;

import java.io.Serializable;
import java.util.Collection;

@DatabaseTable(tableName = "taxonomies")
public class Taxonomies implements Serializable, DBObject {

	private static final long serialVersionUID = 1L;

	@Expose
    @DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
    private long id;
	
	/**
	 * The owning post is refreshed from the database on load but not exposed, so JSON never sets
	 * or prints it.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Post post;
	
	@Expose
	@SerializedName("post_tag")
	@ForeignCollectionField(eager = true)
	private Collection<Taxonomy> tags;
	
	@Expose
	@SerializedName("category")
	@ForeignCollectionField(eager = true)
	private Collection<Taxonomy> categories;
	
	@Expose
	@SerializedName("issuem_issue_categories")
	@ForeignCollectionField(eager = true)
	private Collection<Taxonomy> issuemCategories;

	public Post getPost() {
		return post;
	}

	public void setPost(Post post) {
		this.post = post;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public Collection<Taxonomy> getTags() {
		return tags;
	}

	public void setTags(Collection<Taxonomy> tags) {
		this.tags = tags;
	}

	public Collection<Taxonomy> getCategories() {
		return categories;
	}

	public void setCategories(Collection<Taxonomy> categories) {
		this.categories = categories;
	}

	public Collection<Taxonomy> getIssuemCategories() {
		return issuemCategories;
	}

	public void setIssuemCategories(Collection<Taxonomy> issuemCategories) {
		this.issuemCategories = issuemCategories;
	}

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		String json = gson.toJson(this);
        return json;
	}

	/**
	 * Setup parent-child relations between objects.
	 */
	@Override
	public void setupObjectGraph() {
		// The three collections are linked in turn, and each Taxonomy gets its back-reference
		// before its own setupObjectGraph runs.
		setupObjectGraph(getTags());
		setupObjectGraph(getCategories());
		setupObjectGraph(getIssuemCategories());
	}

	private void setupObjectGraph(Collection<Taxonomy> taxonomyCollection) {
		// A collection that Gson left null because its key was absent is skipped, and an empty one
		// links nothing.
		if (taxonomyCollection != null) {
			for (Taxonomy taxonomy : taxonomyCollection) {
				taxonomy.setTaxonomies(this);
				taxonomy.setupObjectGraph();
			}
		}
	} //setupObjectGraph(Collection<Taxonomy>)
}
