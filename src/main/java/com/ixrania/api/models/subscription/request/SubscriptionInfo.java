/*
 * Holds a subscription request body that Gson turns into JSON: a user id, a device id, a fixed
 * device type and a nested Receipt carrying package name, subscription id and token. The
 * constructor is private, so instances are built through create. toString renders the whole
 * object, including the receipt, as pretty-printed JSON.
 */
package com.ixrania.api.models.subscription.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class SubscriptionInfo {
	private String userid;
	private Receipt receipt;
	@SerializedName("device-id")
	private String deviceId;
	/**
	 * Serialized under the key device-type with the constant value Android; Gson writes final
	 * instance fields, so every instance carries it.
	 */
	@SerializedName("device-type")
	private final String type = "Android";

	private SubscriptionInfo() {}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public Receipt getReceipt() {
		return receipt;
	}

	public void setReceipt(Receipt receipt) {
		this.receipt = receipt;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public static SubscriptionInfo create(String userId, String deviceId, String packageName, String subscriptionId, String token) {
		SubscriptionInfo info = new SubscriptionInfo();
		info.setUserid(userId);
		info.setDeviceId(deviceId);

		Receipt receipt = new Receipt();
		receipt.setPackageName(packageName);
		receipt.setSubscriptionId(subscriptionId);
		receipt.setToken(token);
		info.setReceipt(receipt);

		return info;
	}

	@Override
	public String toString() {
		final Gson gson = new GsonBuilder().setPrettyPrinting().create();
		return gson.toJson(this);
	}

	public String getType() {
		return type;
	}
}
