/*
 * Enumerates the outcomes of a subscription purchase. Each outcome carries a success flag, an
 * Android string resource for user-facing text, a numeric code and a label equal to its own name.
 * Callers branch on isSuccess, and use hasMessage and getMessage to decide whether to show text
 * and what it says.
 */
package com.ixrania.core.services.subscription.model;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.garrolia.app.android.R;

public enum SubscriptionResultCode {

	SUCCESS(true, R.string.subscription_result_message_success,                0,     "SUCCESS"),
	ITEM_EXPIRED(false, R.string.subscription_result_message_item_expired,          1,     "ITEM_EXPIRED"),
	BILLING_UNAVAILABLE(false, R.string.subscription_result_message_billing_unavailable, 2,     "BILLING_UNAVAILABLE"),
	ITEM_UNAVAILABLE(false, R.string.subscription_result_message_item_unavailable,    3,     "ITEM_UNAVAILABLE"),
	PURCHASE_ERROR_UNKNOWN(false, R.string.subscription_result_message_error_unknown,        4,     "PURCHASE_ERROR_UNKNOWN"),
	/**
	 * Counts as success, so callers that branch on isSuccess treat it like a completed purchase.
	 */
	ITEM_ALREADY_OWNED(true, R.string.subscription_result_message_item_already_owned,  5,     "ITEM_ALREADY_OWNED"),
	VALIDATION_FAILED(false, R.string.subscription_result_message_validation_failed,   6,     "VALIDATION_FAILED"),
	/**
	 * Resource id 0 means there is no text, so hasMessage is false for a cancel.
	 */
	CANCELED(false, 0,                                                                 7,     "CANCELED");

	private boolean success;

	private String resultMessage;

	/**
	 * Android string resource id. 0 marks the absence of a message.
	 */
	private int messageId;

	private int resultCode;

	SubscriptionResultCode(boolean success, int messageId, int resultCode, String resultMessage){
		this.success = success;
		this.messageId = messageId;
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	public boolean isSuccess() {
		return success;
	}

	public int getMessageId() {
		return messageId;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	/**
	 * Resolves the resource through the given context. A null context gives an empty string.
	 * hasMessage tells whether messageId names a resource at all.
	 */
	public String getMessage(Context context) {
		return context != null ? context.getString(messageId) : "";
	}

	public boolean hasMessage() {
		return messageId != 0;
	}

	@Override
	public String toString() {
		// Gson writes an enum constant as its quoted name, not its fields.
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}
}
