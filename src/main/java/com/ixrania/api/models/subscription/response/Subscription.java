/*
 * Declares an empty type with no fields or methods.
 */
package com.ixrania.api.models.subscription.response;

public class Subscription {
}
