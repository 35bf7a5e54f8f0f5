/*
 * Concrete helper that adds nothing and keeps every pass-through hook of HtmlHelperTargetedBase.
 */
package com.ixrania.core.services.common;

public class HtmlHelperTargeted extends HtmlHelperTargetedBase {
}
