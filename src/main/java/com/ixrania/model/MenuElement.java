package com.ixrania.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.garrolia.app.android.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DatabaseTable(tableName = "menu_element")
public class MenuElement implements Serializable {

	private static final long serialVersionUID = 994436320633207869L;

	@Expose
	@SerializedName("ID")
	@DatabaseField(id = true)
	private long id;

	@Expose
	@DatabaseField
	private String guid;

    @Expose
    @SerializedName("menu_order")
    @DatabaseField
    private String menuOrder;

    @Expose
    @SerializedName("post_type")
    @DatabaseField
    private String postType;

    @Expose
    @DatabaseField
    private String filter;

    @Expose
    @SerializedName("menu_item_parent")
    @DatabaseField
    private String menuItemParent;

    @Expose
    @SerializedName("object_id")
    @DatabaseField
    private String objectId;

    @Expose
    @DatabaseField
    private String object;

    @Expose
    @DatabaseField
    private String type;

    @Expose
    @SerializedName("type_label")
    @DatabaseField
    private String typeLabel;

    @Expose
    @DatabaseField
    private String url;

    @Expose
    @DatabaseField
    private String title;

    @Expose
    @DatabaseField
    private String target;

    @Expose
    @SerializedName("attr_title")
    @DatabaseField
    private String attrTitle;

    /**
     * Neither exposed to Gson nor declared as a column, so the description appears neither in
     * toString output nor in the table and is only ever set in code.
     */
    private String description;

    @Expose
    @SerializedName("db_id")
    @DatabaseField
    private long dbId;

    /**
     * The attached issue is kept only in memory; while it is non-null, isIssueM and therefore
     * isIssueMRelated report true.
     */
    private Issue issue;
    
    /**
     * True for every entry built from data; only the three built-in entries from getHomeElement,
     * getSettingsElement and getBookmarksElement set it to false.
     */
    private boolean persistent = true;

	/**
	 * Transient and not exposed, so Java serialization and Gson both skip these two flags and a
	 * deserialized copy has them false.
	 */
	private transient boolean goToNextMenuItemAfterFirstPage = false;

	private transient boolean showSubscriptionButton = false;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
    
    public String getMenuOrder() {
		return menuOrder;
	}

	public void setMenuOrder(String menuOrder) {
		this.menuOrder = menuOrder;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getMenuItemParent() {
		return menuItemParent;
	}

	public void setMenuItemParent(String menuItemParent) {
		this.menuItemParent = menuItemParent;
	}

	/**
	 * A term parameter in the URL takes precedence over the stored object ID.
	 * hasCustomUrlSchemeParam must run first because it builds the map that
	 * getCustomUrlSchemeParam reads.
	 */
	public String getObjectId() {
	    if (hasCustomUrlSchemeParam("term")) {
	        return getCustomUrlSchemeParam("term");
        }
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/**
	 * Same override as getObjectId, but keyed on the taxonomy URL parameter in place of the stored
	 * object field.
	 */
	public String getObject() {
	    if (hasCustomUrlSchemeParam("taxonomy")) {
	        return getCustomUrlSchemeParam("taxonomy");
        }

		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeLabel() {
		return typeLabel;
	}

	public void setTypeLabel(String typeLabel) {
		this.typeLabel = typeLabel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getAttrTitle() {
		return attrTitle;
	}

	public void setAttrTitle(String attrTitle) {
		this.attrTitle = attrTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Issue getIssue() {
		return issue;
	}

	public void setIssue(Issue issue) {
		this.issue = issue;
		Logger.debug(getClass(), "<issue> set issue for : " + getTitle());
	}

	public long getDbId() {
		return dbId;
	}

	public void setDbId(long dbId) {
		this.dbId = dbId;
	}

	/**
	 * Each built-in entry is created on the first call to its getter and reused for as long as the
	 * class stays loaded.
	 */
	private static MenuElement homeElement = null;
    private static MenuElement settingsElement = null;
    private static MenuElement bookmarksElement = null;

    /**
     * These fixed IDs are the built-in entries' identity; because equals compares only id, any
     * element carrying one of these IDs counts as that built-in entry.
     */
    private static long HOME_MENU_ID = 994436320633207869L;
	private static long SETTINGS_MENU_ID = 994436320633207868L;
	private static long BOOKMARKS_MENU_ID = 994436320633207867L;

	private static String HOME_MENU_GUID = "HOME_MENU";
    private static String HOME_TITLE = "HOME";

	/**
	 * Shared current menu, replaced as a whole by updateMenuElements; it stays null until the
	 * first update.
	 */
	private static List<MenuElement> menuElements = null;

	public static void updateMenuElements(List<MenuElement> menuElements) {
		MenuElement.menuElements = menuElements;
	}

	public static List<MenuElement> getMenuElements() {
		return menuElements;
	}

	/**
	 * Title match ignores case and returns the first hit in list order; the result is null when no
	 * list has been set or nothing matches.
	 */
	public static MenuElement searchMenuElement(String title) {

		if (menuElements == null) {
			return null;
		}

		for (MenuElement e : menuElements) {

			if (e.getTitle().equalsIgnoreCase(title)) {
				return e;
			}
		}

		return null;
	}

	public boolean isIssueMRelated() {
	    if (isIssueM()) {
	        return true;
        }

        if (isCurrentIssue()) {
            return true;
        }

        if (isPastIssues()) {
            return true;
        }

        return false;
    }

	/**
	 * Returns <code>true</code> if this menu element has an Issue M issue attached.
	 */
	public boolean isIssueM() {
		return getIssue() != null;
	}

	public boolean isCurrentIssue() {
		return getUrl() != null && getUrl().equalsIgnoreCase("http://current_issue");
	}

	public boolean isPastIssues() {
		return getUrl() != null && getUrl().equalsIgnoreCase("http://past_issues");
	}

	public boolean isPosts() {
		return getUrl() != null && getUrl().equalsIgnoreCase(getCustomScheme("post"));
	}

	public boolean isArticlePostType() {
		return getObject() != null && getObject().equals("issuem_issue_categories");
	}

	public boolean isCustomTaxonomy() {
		return hasCustomUrlSchemeParam("taxonomy");
	}

	public boolean isCustomPosts() {
		boolean result = false;
		if (isTribleEvent()) {
			return false;
		}
		if (isPosts()) {
			return false;
		}
		if (isPost()) {
			return false;
		}
		if (getUrl() != null && getUrl().contains(CUSTOM_POST_TYPE_SCHEME)) {
			result = true;
		}
		return result;
	}

	public String getCustomPostsType() {
		return getUrl().substring(CUSTOM_POST_TYPE_SCHEME.length());
	}

	/**
     * Returns <code>true</code> if this menu element is Home element.
     */
    public boolean isHomeElement() {

		// An element is home when its id equals the home entry's id or its title is exactly HOME,
		// case-sensitive, which lets an entry titled HOME in the menu data qualify.
		MenuElement settings = getHomeElement();
		if (this.equals(settings)) {
			return true;
		}

    	if (HOME_TITLE.equals(getTitle())) {
    		return true;
		}

		if (this.equals(getHomeElement())) {
    		return true;
    	} else {
        	return false;    		
    	}
    }

    /**
     *
     * Returns <code>true</code> if this menu element is the same as Settings element.
     * Returns <code>false</code> otherwise.
     */
    public boolean isSettingsElement() {
    	MenuElement settings = getSettingsElement();
    	if (this.equals(settings)) {
    		return true;
    	}
    	
    	return false;
    }
	
    /**
     * Returns <code>true</code> if this menu element is the same as Bookmarks element.
     * Returns <code>false</code> otherwise.
     */
    public boolean isBookmarksElement() {
    	MenuElement bookmarks = getBookmarksElement();
    	if (this.equals(bookmarks)) {
    		return true;
    	}
    	return false;
    }

    public boolean isSearch() {
        return isHomeElement() || isCurrentIssue();
    }

    public boolean isPost() {
		if (getUrl() != null && getUrl().equalsIgnoreCase(getCustomScheme("article"))) {
		    return true;
		}
        return getType() != null ? getType().equalsIgnoreCase("post_type") : false;
    }

    /**
     * Unlike settings and bookmarks, the home entry gets no title and uses a fixed GUID string
     * rather than its id.
     */
    public static MenuElement getHomeElement() {
    	if (homeElement == null) {
    		homeElement = new MenuElement();

    		homeElement.setId(HOME_MENU_ID);
    		homeElement.setDbId(HOME_MENU_ID);
    		homeElement.setGuid(HOME_MENU_GUID);

    		homeElement.persistent = false;
    	}

    	return homeElement;
    }

    public static MenuElement getSettingsElement() {
        if (settingsElement == null) {
            settingsElement = new MenuElement();

            settingsElement.setId(SETTINGS_MENU_ID);
            settingsElement.setDbId(SETTINGS_MENU_ID);
            settingsElement.setGuid("" + SETTINGS_MENU_ID);
            // The title comes from an Android string resource, so the first call needs the
            // application context to be available.
            settingsElement.setTitle(ZeenApplication.getContext().getString(R.string.fragment_title_settings));

            settingsElement.persistent = false;
        }
        return settingsElement;
    }

    public static MenuElement getBookmarksElement() {
    	if (bookmarksElement == null) {
    		bookmarksElement = new MenuElement();

    		bookmarksElement.setId(BOOKMARKS_MENU_ID);
    		bookmarksElement.setDbId(BOOKMARKS_MENU_ID);
    		bookmarksElement.setGuid("" + BOOKMARKS_MENU_ID);
    		bookmarksElement.setTitle(ZeenApplication.getContext().getString(R.string.menu_bookmarks));
    		bookmarksElement.persistent = false;
    	}
    	return bookmarksElement;
    }

	/**
	 * Returns the first element passing isHomeElement, or null if none does; the list itself must
	 * not be null.
	 */
	public static MenuElement searchHomeElement(List<MenuElement> elements) {
		for (MenuElement e : elements) {
			if (e.isHomeElement()) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Parses menuItemParent as a decimal long. Null, empty or non-numeric text throws
	 * NumberFormatException, which is logged and yields 0.
	 */
	public long getParentLongValue() {
		long menuParent = 0;
		try {
			menuParent = Long.parseLong(getMenuItemParent());
		} catch (NumberFormatException e) {
			Logger.debug(getClass(), "Failed to parse: " + e);
		}
		return menuParent;
	}

	public boolean isTribleEvent() {
		return getUrl() != null && getUrl().equalsIgnoreCase(getCustomScheme("tribe_events"));
	}

	public boolean isChild(MenuElement element) {
		if (element == null) {
			return false;
		}
		return element.isParent(this);
	}

	/**
	 * This element is the parent when the other element's parsed parent equals this dbId; for
	 * example, parent text 12 against dbId 12 gives true. isChild calls this with the roles
	 * swapped.
	 */
	public boolean isParent(MenuElement element) {
		if (element == null) {
			return false;
		}
		return element.getParentLongValue() == getDbId();
	}

	public boolean isTaxonomy() {

        if (hasCustomUrlSchemeParam("taxonomy")) {
            return true;
        }

        // A null type gives false when the URL has no taxonomy parameter.
        return "taxonomy".equalsIgnoreCase(getType());
	}

	public boolean isCustom() {
		// A null type or null object counts as no match.
		return "custom".equalsIgnoreCase(getType()) || "page".equalsIgnoreCase(getObject());
	}

	public boolean isPostList() {
		return isTaxonomy() || isTribleEvent() || isPosts() || isCustomPosts();
	}

	/**
	 * URL should start either with "http://" or "https://".
	 *
	 * @return whether this menu element refers to external URL.
	 */
	public boolean isExternalUrl() {
		return ((isCustom() && getUrl() != null) && (getUrl().startsWith("http://")
				|| getUrl().startsWith("https://")));
	}

	@Override
	public String toString() {
		// Output holds only @Expose fields, so issue, description, persistent and the parsed URL
		// map are left out.
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		String json = gson.toJson(this);
        return json;
	}

	public boolean isPersistent() {
		return persistent;
	}

	public boolean isGoToNextMenuItemAfterFirstPage() {
		return goToNextMenuItemAfterFirstPage;
	}

	public void setGoToNextMenuItemAfterFirstPage(boolean goToNextMenuItemAfterFirstPage) {
		this.goToNextMenuItemAfterFirstPage = goToNextMenuItemAfterFirstPage;
	}

	/**
	 * Performs comparison by ID only.
	 *
	 * @param obj to compare.
	 * @return true if IDs are the same.
	 */
	@Override
	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}
		if (obj.getClass() != getClass()) {
			return false;
		}
		return   ((MenuElement) obj).getId() == this.getId();
	}

	@Override
	public int hashCode() {
		// Narrows the long id to int; equal ids still give equal hashes, while distinct ids may
		// collide.
		return (int) getId();
	}

	private static final String CUSTOM_POST_TYPE_SCHEME = "http://post_type=";

	private String getCustomScheme(String scheme) {
		return "http://post_type=" + scheme;
	}

	/**
	 * Filled lazily by initCustomUrlParams and never rebuilt afterwards, so a URL set after the
	 * first lookup does not change its contents.
	 */
	private Map<String, String> customUrlParams;

	/**
	 * Parse URL following
	 *
	 * http://custom_content/term_id=34/taxonomy=category
	 *
	 * into a map.
	 */
	private void initCustomUrlParams() {
	    if (customUrlParams == null) {
	        customUrlParams = new HashMap<>();
	        if (getUrl() != null) {
				String camo = getUrl().replace("http://", "");
				String [] params = camo.split("/");
				for (String param : params) {
					String [] components = param.split("=");
					// Only segments with exactly one = are kept, so custom_content with none and
					// a=b=c with two are skipped; a later duplicate key overwrites an earlier one.
					if (components.length == CUSTOM_URL_SINGLE_PARAM_COMPONENTS_COUNT) {
						customUrlParams.put(components[0], components[1]);
					}
				}
            }
        }
    }

    /**
     * This is the only path that initialises the map, so it must precede any
     * getCustomUrlSchemeParam call.
     */
    private boolean hasCustomUrlSchemeParam(String param) {
	    initCustomUrlParams();
        return getCustomUrlSchemeParam(param) != null;
    }

	private static final int CUSTOM_URL_SINGLE_PARAM_COMPONENTS_COUNT = 2;

    private String getCustomUrlSchemeParam(String param) {
		return customUrlParams.get(param);
	}

	public boolean isShowSubscriptionButton() {
		return showSubscriptionButton;
	}

	public void setShowSubscriptionButton(boolean showSubscriptionButton) {
		this.showSubscriptionButton = showSubscriptionButton;
	}
}
