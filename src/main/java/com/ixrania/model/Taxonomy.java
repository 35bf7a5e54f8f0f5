/*
 * Maps one post's term for both Gson, through the @Expose fields, and ORMLite, which stores each
 * row with a foreign reference to its Taxonomies parent. After the parent is built,
 * setupObjectGraph fills a missing kind by finding this very object in one of the parent's three
 * collections. Terms sort by case-insensitive name, while equality and hashing use the term id
 * alone.
 */
package com.ixrania.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.model.db.DBObject;

import java.io.Serializable;
import java.util.Collection;

/**
 * A WordPress term (category, tag or IssueM category) of one post. Stored in "taxonomy" with its
 * parent Taxonomies row in taxonomies_id and its kind in "taxonomy".
 */
@DatabaseTable(tableName = "taxonomy")
public class Taxonomy implements Serializable, DBObject, Comparable<Taxonomy> {

	private static final long serialVersionUID = -1953297786213880741L;

	/**
	 * These are the values setupObjectGraph writes to the taxonomy column.
	 */
	private static final String TAXONOMY_TAG = "post_tag";
	private static final String TAXONOMY_CATEGORY = "category";
	private static final String TAXONOMY_ISSUEM_CATEGORY = "issuem_issue_categories";

	@Expose
	@DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
	private long id;

	@DatabaseField(foreign = true)
	private Taxonomies taxonomies;

	@Expose
	@SerializedName("term_id")
	@DatabaseField
	private long termId;

	@Expose
	@SerializedName("name")
	@DatabaseField
	private String name;

	@Expose
	@SerializedName("taxonomy")
	@DatabaseField
	private String taxonomy;

	public void setTaxonomies(Taxonomies taxonomies) {
		this.taxonomies = taxonomies;
	}

	public long getTermId() {
		return termId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Names the kind from the parent's collection that holds this term when the JSON gave none, so
	 * the row can be read back by kind.
	 */
	@Override
	public void setupObjectGraph() {
		// A kind given by the JSON is never overwritten, and without a parent nothing can be
		// inferred. Categories are checked first, so an object held by several collections is
		// taken as a category.
		if (taxonomy == null && taxonomies != null) {
			if (holds(taxonomies.getCategories())) {
				taxonomy = TAXONOMY_CATEGORY;
			} else if (holds(taxonomies.getTags())) {
				taxonomy = TAXONOMY_TAG;
			} else if (holds(taxonomies.getIssuemCategories())) {
				taxonomy = TAXONOMY_ISSUEM_CATEGORY;
			}
		}
	}

	private boolean holds(Collection<Taxonomy> collection) {
		if (collection != null) {
			for (Taxonomy t : collection) {
				// The match is by identity, not equals. Equals matches any term with the same term
				// id, so a same-id term in another collection would be mistaken for this one.
				if (t == this) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * By name, then by term id.
	 */
	@Override
	public int compareTo(Taxonomy another) {
		// Any term sorts after null.
		if (another == null) {
			return 1;
		}
		// Null names compare as empty, so they sort before named terms. For example, "apple" and
		// "Apple" tie here and the order falls back to the term id.
		String name1 = name != null ? name : "";
		String name2 = another.getName() != null ? another.getName() : "";
		int compare = name1.compareToIgnoreCase(name2);
		if (compare != 0) {
			return compare;
		}
		return Long.compare(termId, another.getTermId());
	}

	/**
	 * Two terms are equal when they have the same term id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		// Name and kind are ignored here, as they are in hashCode.
		return ((Taxonomy) obj).termId == termId;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits the same way Long.hashCode does.
		return (int) (termId ^ (termId >>> 32));
	}

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(this);
	}
}
