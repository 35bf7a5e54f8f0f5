/*
 * Declares an empty type with no fields or methods.
 */
package com.ixrania.api.models.dk;

public class GetUserInfo {
}
