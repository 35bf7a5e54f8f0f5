/*
 * Local post orders are looked up by constant name, ignoring case. Any unknown or null name falls
 * back to None.
 */
package com.ixrania.enums;

public enum LocalPostOrder {

    None,
    ByGroups,
    ByIssue,
    ByServer,
    ByMenuOrder;

    public static LocalPostOrder getOrderByName(String name) {
        for (LocalPostOrder order : values()) {
            if (order.name().equalsIgnoreCase(name)) {
                return order;
            }
        }
        return None;
    }
}
