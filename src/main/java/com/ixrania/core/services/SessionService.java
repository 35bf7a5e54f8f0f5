/*
 * Holds the current session: device id, auth token, authorized username and user. Each is read
 * lazily from PreferenceHelper or UserDao and then cached in a field. Setters write both the field
 * and the store so later reads agree, and clear wipes both. Access checks combine target flags,
 * the stored subscription flag and the stored credentials.
 */
package com.ixrania.core.services;

import com.velvitec.utils.DeviceIdentifier;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.subscription.SubscriptionServiceHelper;
import com.ixrania.dao.UserDao;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.User;
import com.ixrania.targets.Target;

import java.util.Random;

import javax.inject.Inject;

public class SessionService {
    private String deviceId;
    private String userToken;
    private User user;
    private String authorizedUsername;

    private static final String ADMINISTRATOR_ROLE = "administrator";

    @Inject
    PreferenceHelper preferences;
    @Inject
    UserDao userDao;

    public SessionService() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    /**
     * A null field means not loaded yet, so a missing token is read from preferences again on
     * every call.
     */
    public String getUserToken() {
        if(userToken == null) {
            userToken = preferences.getUserToken();
        }
        return userToken;
    }

    public User getUser() {
        if(user == null) {
            user = userDao.getUser();
        }
        return user;
    }

    public String getAuthorizedUsername() {
        if(authorizedUsername == null) {
            authorizedUsername = preferences.getAuthorizedUsername();
        }
        return authorizedUsername;
    }

    /**
     * Appends a random integer to the hardware identifier so that each reset yields a new id, and
     * persists it before caching it.
     */
    public String resetDeviceId() {
        String str = DeviceIdentifier.getDeviceIdentifier(ZeenApplication.getContext()) + Math.abs((new Random()).nextInt());
        preferences.setDeviceId(str);
        this.deviceId = str;
        return this.deviceId;
    }

    /**
     * Tries the cached field, then preferences, and only then derives the id from the hardware
     * identifier and stores it. The first derived id therefore lasts across restarts until
     * resetDeviceId replaces it.
     */
    public String getDeviceId() {
        if(this.deviceId == null) {
            this.deviceId = preferences.getDeviceId();
        }
        if(this.deviceId == null) {
            this.deviceId = DeviceIdentifier.getDeviceIdentifier(ZeenApplication.getContext());
            preferences.setDeviceId(this.deviceId);
        }
        return this.deviceId;
    }

    public void setAuthtoken(String authtoken) {
        this.userToken = authtoken;
        preferences.setUserToken(authtoken);
    }

    public void setAuthorizedUsername(String authorizedUsername) {
        this.authorizedUsername = authorizedUsername;
        preferences.setAuthorizedUsername(authorizedUsername);
    }

    /**
     * The previous user row is deleted before the new one is saved, so this path leaves at most
     * one stored user.
     */
    public void updateUser(User user) {
        if(getUser() != null) {
            userDao.delete(getUser());
        }
        userDao.save(user);
        this.user = user;
    }

    public boolean hasActiveUser() {
        return getUser() != null ? true : false;
    }

    public void setGrantedWebAccess(boolean granted) {
        preferences.setGrantedWebAccess(granted);
    }

    public boolean isWebAccessGranted() {
        return preferences.isGrantedWebAccess();
    }

    public boolean isSubscribed() {
        return preferences.isSubscribed();
    }

    /**
     * A role equal to "administrator" in any letter case passes the check. No user, or a user with
     * no roles, gives false.
     */
    public boolean isAdministrator() {
        if(getUser() == null) {
            return false;
        }
        if(getUser().getRoles() != null && getUser().getRoles().size() > 0) {
            for (String role : getUser().getRoles()) {
                if(ADMINISTRATOR_ROLE.equalsIgnoreCase(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks run in order and the first that passes wins. Targets offering neither login nor
     * subscription are always authorized; otherwise a stored subscription, token or authorized
     * username is each enough on its own.
     */
    public boolean isAuthorized() {
        if (!Target.getTarget().isLoginAvailable() && !Target.getTarget().isSubscriptionAvailable()) {
            return true;
        }
        if (isSubscribed()) {
            return true;
        }
        if (isTokenValid()) {
            return true;
        }
        if (isUsernameAuthorized()) {
            return true;
        }
        return false;
    }

    public boolean hasFullAccess() {
        return new SubscriptionServiceHelper().hasFullAccess();
    }

    public boolean hasPartialAccess() {
        return new SubscriptionServiceHelper().hasPartialAccess();
    }

    /**
     * Reads preferences directly instead of the cached field, so a token written to preferences by
     * other code is seen at once.
     */
    public boolean isTokenValid() {
        return preferences.getUserToken() == null ? false : true;
    }

    public boolean isUsernameAuthorized() {
        return preferences.getAuthorizedUsername() == null ? false : true;
    }

    /**
     * getUser is called before deleting, so a user not yet loaded into the field is still removed
     * through the DAO.
     */
    public void clear() {
        this.userToken = null;
        this.authorizedUsername = null;
        preferences.removeUserToken();
        new SubscriptionServiceHelper().resetSubscriptionPlan();
        preferences.setGrantedWebAccess(false);
        preferences.setAuthorizedUsername(null);
        if(getUser() != null) {
            userDao.delete(this.user);
            this.user = null;
        }
    }

}
