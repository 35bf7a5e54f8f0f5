package com.ixrania.model;

import com.velvitec.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrania.targets.Target;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates a single date boundary (or an issue or category boundary)
 *
 */
public class GroupingNode implements Comparable<GroupingNode> {
	
	/**
	 * Date this node groups by
	 */
	private Date date;
	
	/**
	 * Category this node groups by
	 */
	private Taxonomy category;
	
	/**
	 * Marks that we're dealing with an issue separation
	 */
	private Issue issue;
	
	/**
	 * Supports selecting each date once when building a unique list
	 * of date nodes.
	 */
	static private Map<Date,GroupingNode> dateToNode = new HashMap<Date,GroupingNode>();
	
	/**
	 * Supports selecting each category once when building a unique list
	 * of category nodes.
	 */
	static private Map<Taxonomy,GroupingNode> categoryToNode= new HashMap<Taxonomy,GroupingNode>();
	
	/**
	 * Supports selecting each issue once when building a unique list
	 * of issue nodes.
	 */
	static private Map<Issue,GroupingNode> issueToNode = new HashMap<Issue,GroupingNode>();
	
	/**
	 * Whether date-based comparison is inverted
	 */
	private boolean inversedSorting;
	
	/**
	 * Represents a grouping node that is transparent
	 */
	private boolean transparentGroup;
	
	/**
	 * No-Arg constructor
	 */
	private GroupingNode() {
		
	}
	
	/**
	 * Create and return a date-based GroupingNode, reusing an existing
	 * node for the same date.
	 * 
	 * @param date - Date to include on the new GroupingNode.
	 * @param reverseAdd - If true, date comparison of the new node is inverted.
	 */
	public static GroupingNode createWithDate(Date date, boolean reverseAdd){
		// Nodes are cached per date in a static map that is never cleared, so a later call with
		// the same date returns the first node and ignores its reverseAdd flag.
		if (dateToNode.containsKey(date)) {
			return dateToNode.get(date);
		}
		GroupingNode node = new GroupingNode();
		node.setDate(date);
		node.setInversedSorting(reverseAdd);
		dateToNode.put(date,node);
		return node;		
	}

	/**
	 * Sets the category to node map to a clean state
	 */
	public static void clearCategoryToNode() {
		// Only the category cache can be reset; the date and issue caches keep their nodes for the
		// life of the class.
		categoryToNode.clear();
	}
	
	/**
	 * Create and return a GroupingNode for a category
	 * @param category
	 * @return a GroupingNode for a category
	 */
	public static GroupingNode createWithCategory(Taxonomy category) {
		// A category seen before returns the same node, so callers building unique lists can rely
		// on identity as well as equals.
		if (categoryToNode.containsKey(category)) {
			return categoryToNode.get(category);
		}
		GroupingNode node = new GroupingNode();
		node.setCategory(category);
		categoryToNode.put(category, node);
		return node;		
	}

	/**
	 * Create and return an issue-based GroupingNode.
	 * 
	 */
	public static GroupingNode createWithIssue(Issue issue){
		if (issueToNode.containsKey(issue)) {
			return issueToNode.get(issue);
		}
		GroupingNode node = new GroupingNode();
		node.setIssue(issue);
		issueToNode.put(issue, node);
		return node;		
	}

	/**
	 * Returns a new transparent GroupingNode
	 */
	public static GroupingNode createTransparent() {
		// Transparent nodes are not cached; each call returns a new node with no date, category or
		// issue.
		GroupingNode node = new GroupingNode();
		node.setTransparentGroup(true);
		return node;
	}
	
	public Date getDate() {
		return date;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public Taxonomy getCategory() {
		return category;
	}

	public void setCategory(Taxonomy category) {
		this.category = category;
	}

	public Issue getIssue() {
		return issue;
	}

	public void setIssue(Issue issue) {
		this.issue = issue;
	}

	public boolean isInversedSorting() {
		return inversedSorting;
	}

	public void setInversedSorting(boolean inversedSorting) {
		this.inversedSorting = inversedSorting;
	}

	public boolean isDateBased() {
		return getDate() != null;
	}
	
	public boolean isCategoryBased() {
		return getCategory() != null;
	}

	public boolean isIssueBased() {
		return getIssue() != null;
	}
	
	public boolean isTransparentGroup() {
		return transparentGroup;
	}

	public void setTransparentGroup(boolean transparentGroup) {
		this.transparentGroup = transparentGroup;
	}

	/**
	 * Gets the title of the group node
	 */
	public String getTitle() {
		
		// date group nodes
		if (isDateBased()) {
			return DateUtils.getDatePartFromDate(getDate());
		}
		
		// category nodes
		if (isCategoryBased()) {
			return getCategory().getName();
		}
		
		// all other nodes default to no text
		return "";
	}

	/**
	 * Gets a JSON representation of the GroupingNode
	 */
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(this);
	}

	/**
	 * Handles proper comparison of GroupingNodes
	 */
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}
		
	    if(o.getClass() != this.getClass()) {
	        return false;
	    }

		GroupingNode that = (GroupingNode)o;
		
		// Each check only rejects when this node has a kind the other lacks, so a node with no
		// kind set passes all four.
		if (this.isDateBased() && !that.isDateBased()) {
			return false;
		}

		if (this.isCategoryBased() && !that.isCategoryBased()) {
			return false;
		}
		
		if (this.isIssueBased() && !that.isIssueBased()) {
			return false;
		}
		
		if (this.isTransparentGroup() && !that.isTransparentGroup()) {
			return false;
		}
		
		if(this.isDateBased()) {
			return this.getDate().equals(that.getDate());
		}

		if (this.isIssueBased()) {
			return this.getIssue().equals(that.getIssue());
		}
		
		// Transparent nodes all compare equal to each other and share one hash code.
		if (this.isTransparentGroup() && that.isTransparentGroup()) {
			return true;
		}
		
		return this.getCategory().equals(that.getCategory());
	}

	/**
	 * Gets the group node's hash code (either date, issue, or category-based each has a hash code)
	 */
	public int hashCode() {
		// The hash follows the same priority as equals: date, then issue, then transparent, then category.
		if (this.isDateBased()) {
			return date.hashCode();
		}
		if (this.isIssueBased()) {
			return issue.hashCode();
		}
		if (this.isTransparentGroup()) {
			return 0;
		}
		return getCategory().hashCode();
	}

	@Override
	public int compareTo(GroupingNode another) {
		
		// pure issue-based
		if(this.isIssueBased()) {
			// Issue nodes order by the issue alone, regardless of the other node's kind.
			return this.issue.compareTo(another.getIssue());
		}
		
		//category name-based
		else if(this.isCategoryBased() && another.isCategoryBased()) {
			
			int compare = this.category.compareTo(another.getCategory());
			// The global target setting flips the sign of category order, e.g. a compare of 3
			// becomes -3.
			return (Target.getTarget().isPostsSortingInversed())?(-1*compare):compare;
		}
		
		// date-based
		if ((this.date == null) || (another.getDate() == null)) {
			// A missing date on either side makes the nodes rank as equal rather than throwing.
			return 0;
		}
		if(isDateBased()) {
			// Only this node's inversion flag is read, so mixing inverted and non-inverted nodes
			// can give asymmetric results.
			if(this.inversedSorting) {
				if(this.date.compareTo(another.getDate()) < 0) {
					return 1;
				}
				else if(this.date.compareTo(another.getDate()) > 0) {
					return -1;
				}
			}
			return this.date.compareTo(another.getDate());
		}
		
		else {
			return 0;
		}
	}
}
