/*
 * Ascending and descending post order, each holding its own text. getOrderByName matches that text
 * ignoring case, so "desc" gives DESC, and an unknown name gives null.
 */
package com.ixrania.enums;

public enum PostsOrder {

    ASC("ASC"),
    DESC("DESC");

    private String order;

    PostsOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public static PostsOrder getOrderByName(String name) {
        for (PostsOrder postsOrder : values()) {
            if (postsOrder.getOrder().equalsIgnoreCase(name)) {
                return postsOrder;
            }
        }
        return null;
    }
}
