/*
 * Names the app screens, each with a string name and a numeric analytics id.
 */
package com.ixrania.enums;

public enum Screen {

    ISSUES_LIST("ISSUES_LIST", 3),
    POSTS_LIST("POSTS_LIST", 1),
    /**
     * ARTICLE shares the name "POSTS_LIST" with POSTS_LIST, and analyticsId 2 versus 1 is what
     * distinguishes them.
     */
    ARTICLE("POSTS_LIST", 2),
    SETTINGS("SETTINGS", 4);

    private String name;
    private int analyticsId;

    Screen(String name, int analyticsId) {
        this.name = name;
        this.analyticsId = analyticsId;
    }

    public String getName() {
        return this.name;
    }

    public int getAnalyticsId(){
        return this.analyticsId;
    }
}
