/*
 * Immutable pairing of a SubscriptionResultCode with an optional message, built only through
 * create. Success is read from the code.
 */
package com.ixrania.core.services.subscription.model;

import com.google.gson.GsonBuilder;

public class SubscriptionResult {

	private SubscriptionResultCode code;

	private String message;

	private SubscriptionResult() { }

	public SubscriptionResultCode getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * True whenever a message was supplied, even an empty string.
	 */
	public boolean containMessage() {
		return getMessage() != null;
	}

	public static SubscriptionResult create(SubscriptionResultCode code, String message) {
		SubscriptionResult subscriptionResult = new SubscriptionResult();
		subscriptionResult.code = code;
		subscriptionResult.message = message;
		return subscriptionResult;
	}

	public boolean isSuccess() {
		// Delegates to the code, so a result created with a null code throws here.
		return code.isSuccess();
	}

	@Override
	public String toString() {
		// Dumps both fields as pretty-printed JSON.
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}
}
