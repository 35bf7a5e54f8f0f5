package com.ixrania.api;

/**
 * this is a singleton. This class holds a field that indicates if the server side content API is secured or not
 */

public class ApiContentSecuredManager {
    /**
     * Starts false until set. Writes are not synchronized or volatile across threads.
     */
    private boolean isApiContentSecured = false;

    /**
     * Lazy-holder idiom: the JVM creates INSTANCE on first access to LazyHolder, so creation is
     * thread-safe without locking.
     */
    public static ApiContentSecuredManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private ApiContentSecuredManager() {

    }

    public boolean isApiContentSecured() {
        return isApiContentSecured;
    }

    public void setApiContentSecured(boolean apiContentSecured) {
        isApiContentSecured = apiContentSecured;
    }

    private static class LazyHolder {
        private static final ApiContentSecuredManager INSTANCE = new ApiContentSecuredManager();
    }
}
