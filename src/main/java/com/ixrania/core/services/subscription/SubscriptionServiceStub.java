/*
 * Implements SubscriptionService without BillingManager: a purchase or restore notifies its
 * listeners immediately and synchronously, prices are fixed strings, and subscription status is
 * read from the session.
 */
package com.ixrania.core.services.subscription;

import android.app.Activity;

import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.subscription.model.SubscriptionResultCode;
import com.ixrania.enums.SubscriptionProductEnum;
import com.ixrania.main.ZeenApplication;

import javax.inject.Inject;

public class SubscriptionServiceStub extends SubscriptionService {

	@Inject SessionService sessionService;
	@Inject PreferenceHelper preferences;
	
	private boolean subscribed;
	
	public SubscriptionServiceStub(){
		ZeenApplication.getDiAppComponent().inject(this);
	}

	@Override
	public void purchaseSubscription(Activity activity, SubscriptionProductEnum product) {
		subscribed = true;
		
    	// The plan is updated before listeners hear SUCCESS.
    	new SubscriptionServiceHelper().updateSubscriptionPlan(product);
		
		notifyPurchaseComplete(SubscriptionResultCode.SUCCESS);
	}

	@Override
	public void restoreSubscription(Activity activity) {
		notifyRestoreStarted();
		
		subscribed = true;
		
		notifyRestoreComplete();
	}

	@Override
	public boolean isPriceAvailable(Activity activity, SubscriptionProductEnum product) {
		return true;
	}
	
	@Override
	public boolean isSubscribed(Activity activity, SubscriptionProductEnum product) {
		// Ignores both arguments and returns true only when the session reports a subscription and
		// full access.
		return sessionService.isSubscribed() && sessionService.hasFullAccess();
	}

	@Override
	public String getPrice(Activity activity, SubscriptionProductEnum product) {
		// MONTH gives "3.99$", and any other value, including null, gives "23.99$".
		return product == SubscriptionProductEnum.MONTH ? "3.99$" : "23.99$";
	}
	
	@Override
	public boolean isBusy() {
		// Never busy, so overlapping calls all run.
		return false;
	}
	
	@Override
	public void unsubscribe() {
    	// Resets the plan only, without clearing the session or notifying listeners.
    	new SubscriptionServiceHelper().resetSubscriptionPlan();
	}
	
	@Override
	public void activateToken(String token) {
		//No-op
	}
	
	@Override
	public void activateUsername(String username) {
		//No-op
	}

	@Override
	public void activatePurchasesAfterLogin(String ss) {
		new SubscriptionServiceHelper().updateSubscriptionPlanAfterLogin(ss);
		
		notifyUnsubscribed(true);
	}
	
	@Override
	public void activatePurchasesAfterLogin(String ss, String startMonth) {
		// startMonth is ignored.
		activatePurchasesAfterLogin(ss);
	}

	@Override
	public void subscribe() {
	}

}
