/*
 * Holds a user profile as parsed from JSON and stored in the user table. The email lives in one of
 * two columns, chosen by the build target's authorization setting, and both the getter and the
 * setter follow that choice. Roles arrive as a JSON list but are stored as one comma-joined
 * column: setupObjectGraph writes that column from the list, and getRoles rebuilds the list from
 * it after a load.
 */
package com.ixrania.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.model.db.DBObject;
import com.ixrania.targets.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "user")
public class User implements DBObject {

	@DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
	@Expose
	private long id;

    @SerializedName("user_email")
    @DatabaseField
    @Expose
    private String userEmail;
    
	/**
	 * The fields suffixed DK are filled from the email, first_name, last_name and username keys.
	 * getFirstName, getLastName and getUsername read them whatever the target setting is.
	 */
	@SerializedName("email")
	@DatabaseField
	@Expose
	private String emailDK;

	@SerializedName("first_name")
	@DatabaseField
	@Expose
	private String firstNameDK;

	@SerializedName("last_name")
	@DatabaseField
	@Expose
	private String lastNameDK;

	@SerializedName("username")
	@DatabaseField
	@Expose
	private String usernameDK;
    
    @SerializedName("display_name")
    @DatabaseField
    @Expose
    private String displayName;
    
    @SerializedName("user_gravatar")
    @DatabaseField
    @Expose
    private String userGravatar;
    
    @SerializedName("user_registered")
    @DatabaseField
    @Expose
    private String userRegistered;
    
    @SerializedName("user_url")
    @DatabaseField
    @Expose
    private String userUrl;

	/**
	 * Not a column, so roles reach the database only through rolesString.
	 */
	@SerializedName("roles")
	@Expose
	private List<String> roles;

	@DatabaseField
	private String rolesString;

	public String getUserEmail() {
		// With the target flag on, the value from the email key is used; otherwise the value from
		// user_email is.
		if (Target.getTarget().isUseDKAuthorizationSystem()) {
			return emailDK;
		}
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		if (Target.getTarget().isUseDKAuthorizationSystem()) {
			this.emailDK = userEmail;
		} else {
			this.userEmail = userEmail;
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getFirstName() {
		return firstNameDK;
	}

	public void setFirstName(String firstNameDK) {
		this.firstNameDK = firstNameDK;
	}

	public String getLastName() {
		return lastNameDK;
	}

	public void setLastName(String lastNameDK) {
		this.lastNameDK = lastNameDK;
	}

	public String getUsername() {
		return usernameDK;
	}

	public void setUsername(String usernameDK) {
		this.usernameDK = usernameDK;
	}

	public String getUserGravatar() {
		return userGravatar;
	}

	public void setUserGravatar(String userGravatar) {
		this.userGravatar = userGravatar;
	}

	public String getUserRegistered() {
		return userRegistered;
	}

	public void setUserRegistered(String userRegistered) {
		this.userRegistered = userRegistered;
	}

	public String getUserUrl() {
		return userUrl;
	}

	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}

	public List<String> getRoles() {

		// Example: a stored value of editor,author becomes the mutable list [editor, author]. The
		// list is cached, so later calls return the same instance.
		if (roles == null && rolesString != null) {
			roles = new ArrayList<>(Arrays.asList(rolesString.split(",")));
		}

		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

		// Identity is the user_email field read directly, not getUserEmail, so two distinct
		// instances without user_email are never equal.
		String objId = ((User) obj).userEmail;

        if (objId == null) {
            return false;
        }

		if (userEmail == null) {
			return false;
		}

        return objId.equals(this.userEmail);
	}

	@Override
	public int hashCode() {
		// Users without user_email all hash to 17, which stays consistent with equals.
		if (userEmail != null) {
			return userEmail.hashCode();
		} else {
			return 17;
		}
	}
	
	@Override
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		String json = gson.toJson(this);
        return json;
	}

	/**
	 * Stores the roles as a comma-separated string for the database.
	 */
	@Override
	public void setupObjectGraph() {
		// A null or empty roles list leaves any earlier rolesString in place.
		if (roles != null && roles.size() > 0) {
			rolesString = StringUtils.join(roles, ",");
		}
	}
}
