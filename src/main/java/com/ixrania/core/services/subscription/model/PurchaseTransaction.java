/*
 * Tracks one subscription purchase as it moves through a fixed sequence of states, together with
 * the product, the billing result and whether it restores an earlier purchase. create starts a
 * transaction in NOT_STARTED. createRestoreTransaction jumps straight to VALIDATION and attaches
 * the result. proceedToNextState then steps by enum declaration order and stops at COMPLETE.
 */
package com.ixrania.core.services.subscription.model;

import com.velvitec.billing.util.IabResult;
import com.google.gson.GsonBuilder;
import com.ixrania.enums.SubscriptionProductEnum;

public class PurchaseTransaction {

	private IabResult iabResult;

	private boolean restoring;

	private SubscriptionProductEnum product;

	/**
	 * New transactions start here. The constructor is private, so the two factories are the only
	 * way to build one.
	 */
	private TransactionState state = TransactionState.NOT_STARTED;

	private PurchaseTransaction() { }

	public static PurchaseTransaction create(SubscriptionProductEnum type) {
		PurchaseTransaction purchaseTransaction = new PurchaseTransaction();
		purchaseTransaction.product = type;
		return purchaseTransaction;
	}

	/**
	 * A restore skips NOT_STARTED and PURCHASE, so getState reports VALIDATION as soon as it
	 * returns.
	 */
	public static PurchaseTransaction createRestoreTransaction(SubscriptionProductEnum subscriptionType, IabResult iabResult) {
		PurchaseTransaction purchaseTransaction = create(subscriptionType);
		purchaseTransaction.restoring = true;
		purchaseTransaction.proceedToValidationState();
		purchaseTransaction.setIabResult(iabResult);
		return purchaseTransaction;
	}

	/**
	 * Moves one step in declaration order. At COMPLETE the search gives null and the state is
	 * kept, so extra calls are harmless. Example: NOT_STARTED, PURCHASE, VALIDATION, COMPLETE,
	 * COMPLETE.
	 */
	public TransactionState proceedToNextState() {
		TransactionState transactionState = searchNextState(state);
		if (transactionState != null) {
			state = transactionState;
		}
		return state;
	}

	public boolean isRestoring() {
		return restoring;
	}

	public TransactionState getState() {
		return state;
	}

	public SubscriptionProductEnum getProduct() {
		return product;
	}

	public IabResult getIabResult() {
		return iabResult;
	}

	public void setIabResult(IabResult iabResult) {
		this.iabResult = iabResult;
	}

	public TransactionState proceedToValidationState() {
		state = TransactionState.VALIDATION;
		return state;
	}

	/**
	 * Gives the constant with the next ordinal, or null for the last of the four, so reordering
	 * the enum changes the flow.
	 */
	private static TransactionState searchNextState(TransactionState state) {
		return state.ordinal() < TransactionState.values().length - 1 ? TransactionState.values()[state.ordinal() + 1] : null;
	}

	public enum TransactionState {

		NOT_STARTED("not started"),
		PURCHASE("purchase"),
		VALIDATION("validation"),
		COMPLETE("complete");

		private String name;

		TransactionState(String name) {
			this.name = name;
		}

		public String getName() { return name; }

		@Override
		public String toString() {
			// Gson writes an enum constant as its quoted name, so this yields e.g. "VALIDATION"
			// and not the name field.
			return new GsonBuilder().setPrettyPrinting().create().toJson(this);
		}
	}

}
