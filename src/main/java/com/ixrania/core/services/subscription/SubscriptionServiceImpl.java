/*
 * Drives an in-app subscription purchase or restore through BillingManager, validates it with a
 * CreateSubscriptionRequest, then refreshes the user or fetches a token, and reports each outcome
 * to listeners and analytics. One PurchaseTransaction field holds the running flow, and isBusy()
 * is true while it is non-null. startNextState and startCurrentState run the transaction's current
 * state: PURCHASE opens billing, and VALIDATION sends the server request. Billing and worker
 * callbacks call back into the handlers, which either advance the state or end the flow through
 * notifyPurchaseCompleteAndFinishTransaction. Listeners and callbacks are created lazily once and
 * reused, and the calling Activity is held only weakly.
 */
package com.ixrania.core.services.subscription;

import android.app.Activity;

import com.velvitec.billing.BillingManager;
import com.velvitec.billing.BillingManager.BillingPurchaseListener;
import com.velvitec.billing.util.IabResult;
import com.velvitec.billing.util.Purchase;
import com.ixrania.api.models.dk.GetUserResponse;
import com.ixrania.api.models.dk.TokenResponse;
import com.ixrania.api.models.subscription.request.SubscriptionInfo;
import com.ixrania.api.models.subscription.response.CreateSubscriptionResponse;
import com.ixrania.api.models.subscription.response.Subscription;
import com.ixrania.api.models.user.UserResponse;
import com.ixrania.api.requests.authorization.dk.DKGetUserRequest;
import com.ixrania.api.requests.authorization.dk.DKGetUserTokenRequest;
import com.ixrania.api.requests.subscription.CreateSubscriptionRequest;
import com.ixrania.api.requests.user.GetUserRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.subscription.model.PurchaseTransaction;
import com.ixrania.core.services.subscription.model.SubscriptionResultCode;
import com.ixrania.enums.SubscriptionProductEnum;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.targets.Target;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class SubscriptionServiceImpl extends SubscriptionService {

	@Inject SessionService sessionService;
	@Inject PreferenceHelper preferences;
	@Inject AnalyticsTracker analyticsTracker;
	
	/**
	 * Held weakly so the service does not keep the activity alive, which means getActivity() can
	 * return null once the activity has been collected.
	 */
	private WeakReference<Activity> activityHolder;
	/**
	 * Non-null only from the start of a purchase or found restore until completeTransaction clears
	 * it; all busy checks read this field.
	 */
	private PurchaseTransaction transaction;
	/**
	 * Cache filled from preferences by getSubscription; nothing else in this class assigns it.
	 */
	private Subscription subscription;
	private BillingPurchaseListener purchaseListener;
	private BillingPurchaseListener purchaseRestoringListener;
	
	/**
	 * Request fields are kept so updateUser and requestToken can cancel a still-running request of
	 * the same kind before starting a new one.
	 */
	private WorkerCallback<CreateSubscriptionResponse> createCallback;
	private CreateSubscriptionRequest createRequest;
	
	private WorkerCallback<UserResponse> userCallback;
	private GetUserRequest userRequest;
	
	private WorkerCallback<GetUserResponse> userCallbackDK;
	private DKGetUserRequest userRequestDK;
	
	private WorkerCallback<TokenResponse> tokenCallbackDK;
	private DKGetUserTokenRequest userTokenRequestDK;
	
	public SubscriptionServiceImpl(){
		// Fills the three @Inject fields; every method that uses sessionService, preferences or
		// analyticsTracker depends on this having run.
		ZeenApplication.getDiAppComponent().inject(this);
	}

	/*
	 *********************************************************** Public Api ***********************************************************
	 */
	
	@Override
	public void purchaseSubscription(Activity activity, SubscriptionProductEnum product){
		// A call made while busy is dropped silently, whereas restoreSubscription logs the
		// refusal.
		if(!isBusy()){
			activityHolder = new WeakReference<Activity>(activity);
			// The new transaction is advanced once before its state runs, so the state it was
			// created in never executes.
			transaction = PurchaseTransaction.create(product);
			startNextState();
		}
	}
	
	@Override
	public void restoreSubscription(Activity activity){
		if(!isBusy()){
			activityHolder = new WeakReference<Activity>(activity);
			// Listeners hear the restore has started before billing setup, and the paths below
			// report the end through notifyRestoreComplete.
			notifyRestoreStarted();
			
			// Setup runs only if it is neither done nor running, and the restoring listener then
			// searches once setup completes; otherwise the search happens right away, even while
			// setup is still in progress.
			if(!BillingManager.getInstance(getActivity()).isSetupComplete() && !BillingManager.getInstance(getActivity()).isSetupInProcess()){
				BillingManager.getInstance(getActivity()).setup(getPurchaseResoringListener());
			}else{
				doRestoreAnyUnconsumedPurchase();
			}
		}else{
			Logger.debug(getClass(), "Failed to restore, service is busy!");
		}
	}
	
	public Subscription getSubscription(){
		// Loaded from preferences on the first call only, so later changes to the stored value are
		// not seen through this cache.
		if(subscription == null){
			subscription = preferences.getSubscription();
		}
		
		return subscription;
	}

	@Override
	public boolean isSubscribed(Activity activity, SubscriptionProductEnum product) {
		// A null activity gives false without touching BillingManager; the SKU is resolved per
		// activity.
		return activity != null ? BillingManager.getInstance(activity).isPurchased(product.getSku(activity)) : false;
	}
	
	@Override
	public boolean isPriceAvailable(Activity activity, SubscriptionProductEnum product) {
		return activity != null ? BillingManager.getInstance(activity).isPriceAvailabe(product.getSku(activity)) : false;
	}

	@Override
	public String getPrice(Activity activity, SubscriptionProductEnum product) {
		// Returns an empty string rather than null when there is no activity.
		return activity != null ? BillingManager.getInstance(activity).getPrice(product.getSku(activity)) : "";
	}
	
	@Override
	public boolean isBusy() {
		return transaction != null;
	}

	@Override
	public void unsubscribe() {
		// Clears the session and notifies with false; subscribe and the activate methods notify
		// with true instead.
		this.sessionService.clear();
		
		notifyUnsubscribed(false);
	}
	
	@Override
	public void subscribe() {
		this.preferences.setSubscribed(true);
		
		notifyUnsubscribed(true);
	}
	
	@Override
	public void activateToken(String token) {
		Logger.debug(getClass(), "token activated: " + token);
		this.sessionService.setAuthtoken(token);
		
		// The user refresh is started only after the new token has been stored in the session.
		updateUser();
		
		notifyUnsubscribed(true);
	}
	
	@Override
	public void activateUsername(String username) {
		Logger.debug(getClass(), "username activated: " + username);
		this.sessionService.setAuthorizedUsername(username);
		
		notifyUnsubscribed(true);
	}

	@Override
	public void activatePurchasesAfterLogin(String ss) {
		new SubscriptionServiceHelper().updateSubscriptionPlanAfterLogin(ss);
		
		notifyUnsubscribed(true);
	}
	
	@Override
	public void activatePurchasesAfterLogin(String ss, String startMonth) {
		SubscriptionServiceHelper helper = new SubscriptionServiceHelper();
		helper.updateSubscriptionPlanAfterLogin(ss);
		
		// Checked after the plan update, so the start month is applied only when preferences
		// report a partial subscription at that point.
		if(preferences.isSubscribedPartially()){
			helper.setSubscriptionStartMonth(startMonth);
		}
		
		notifyUnsubscribed(true);
	}
	
	/*
	 *********************************************************** Restore API ***********************************************************
	 */
	
	private void doRestoreAnyUnconsumedPurchase() {
		Purchase purchase = searchPurchaseForRestoring();
		
		if(purchase != null){
			Logger.debug(getClass(), "Product for restoring found: " + purchase);
			
			SubscriptionProductEnum product = SubscriptionProductEnum.getProduct(getActivity(), purchase.getSku());
			// The found purchase is wrapped in a success stub so the VALIDATION step can read the
			// purchase token just as after a real purchase; startCurrentState runs the restore
			// transaction's initial state without advancing it.
			transaction = PurchaseTransaction.createRestoreTransaction(product, IabResult.createSuccessStubResult(purchase));
			
			startCurrentState();
		}else{
			Logger.debug(getClass(), "Product for restoring is not found!");
			
			// No transaction is created here, so the service stays free and both the not-found and
			// complete notifications fire.
			notifyRestoreProductsNotFoundComplete();
			notifyRestoreComplete();
		}
	}
	
	/**
	 * Walks the unconsumed purchases from the last index to the first and returns the first whose
	 * SKU maps to a known product. For example, with three purchases where index 2 is unknown and
	 * index 1 is known, index 1 is returned. A null or empty list, or no match down to index 0,
	 * yields null.
	 */
	private Purchase searchPurchaseForRestoring(){
		List<Purchase> purchases = BillingManager.getInstance(getActivity()).getUnconsumedPurchases();
		
		if(purchases != null && purchases.size() > 0){
			
			for(int i = (purchases.size() - 1); i >= 0; i--){
				Purchase purchase = purchases.get(i);
				
				SubscriptionProductEnum product = SubscriptionProductEnum.getProduct(getActivity(), purchase.getSku());
						
				if(product != null){
					return purchase;
				}else if(i == 0 || i == -1){
					return null;
				}
			}
		}
		
		return null;
	}
	
	/*
	 *********************************************************** State Machine ***********************************************************
	 */
	
	private void startNextState(){
		// Advances the transaction before running it; callers must ensure transaction is non-null.
		transaction.proceedToNextState();
		
		startCurrentState();
	}
	
	/**
	 * Ends the transaction, which frees the service for the next purchase or restore; this is
	 * safe to call when no transaction exists.
	 */
	private void completeTransaction(){
		if(transaction != null){
			transaction.proceedToNextState();
			transaction = null;
		}
	}
	
	private Activity getActivity(){
		return activityHolder != null ? activityHolder.get() : null;
	}
	
	private void startCurrentState(){
		Logger.debug(getClass(), "Subscription state activated: " + transaction.getState());
		// transaction must be set here, because startNextState and doRestoreAnyUnconsumedPurchase
		// both dereference it.
		switch(transaction.getState()){
			case PURCHASE:
				// The billing result arrives through getPurchaseListener and is routed to
				// handlePurchaseComplete.
				BillingManager.getInstance(getActivity()).purchaseSubscription(transaction.getProduct().getSku(getActivity()), getPurchaseListener());
				
				break;
			case VALIDATION:
				// Built from the session token, device id, package name, SKU and purchase token,
				// so transaction's IabResult must already be set by handlePurchaseComplete or by
				// the restore setup.
				SubscriptionInfo info = SubscriptionInfo.create(
						sessionService.getUserToken(), 
						sessionService.getDeviceId(), 
						ZeenApplication.getApplication().getPackageName(), 
						transaction.getProduct().getSku(getActivity()), 
						transaction.getIabResult().getPurchase().getToken());

				createRequest = new CreateSubscriptionRequest(info, getCreateCallback());
				createRequest.execute();
				
				break;
			// Any other state starts no work here.
			default:
				break;
		}
	}
	
	/**
	 * A setup failure goes to handlePurchaseSetupFailed, while both a failed and a completed
	 * purchase go to handlePurchaseComplete, which branches on the result code.
	 */
	private BillingPurchaseListener getPurchaseListener(){
		if(purchaseListener == null){
			purchaseListener = new BillingPurchaseListener() {
				@Override
				public void onSetupFailed() {
					handlePurchaseSetupFailed();
				}
				
				@Override
				public void onSetupComplete() {}
				
				@Override
				public void onSkuDetailsReceived() {}
				
				@Override
				public void onPurchaseFailed(String sku, IabResult iabResult) {
					handlePurchaseComplete(sku, iabResult);
				}
				
				@Override
				public void onPurchaseCompleted(String sku, IabResult iabResult) {
					handlePurchaseComplete(sku, iabResult);
				}
			};
		}
		
		return purchaseListener;
	}
	
	/**
	 * Only the setup events act: failure ends the restore, and completion starts the search.
	 * Purchase events are ignored.
	 */
	private BillingPurchaseListener getPurchaseResoringListener(){
		if(purchaseRestoringListener == null){
			purchaseRestoringListener = new BillingPurchaseListener() {
				@Override
				public void onSetupFailed() {
					notifyRestoreComplete();
				}
				
				@Override
				public void onSetupComplete() {
					doRestoreAnyUnconsumedPurchase();
				}
				
				@Override
				public void onSkuDetailsReceived() {}
				
				@Override
				public void onPurchaseFailed(String sku, IabResult iabResult) {}
				
				@Override
				public void onPurchaseCompleted(String sku, IabResult iabResult) {}
			};
		}
		
		return purchaseRestoringListener;
	}
	
	private WorkerCallback<CreateSubscriptionResponse> getCreateCallback(){
		if(createCallback == null){
			createCallback = new WorkerCallback<CreateSubscriptionResponse>() {
				@Override
				public void onSuccess(CreateSubscriptionResponse result) {
					// On success the plan is first updated from the transaction's product. A DK
					// target then finishes in the token callback; otherwise the user refresh is
					// started and the transaction ends at once with SUCCESS, because the user
					// callback never touches the transaction.
					if(result.isSuccess()){
						SubscriptionProductEnum product = transaction.getProduct();
			        	new SubscriptionServiceHelper().updateSubscriptionPlan(product);
			        	
			        	if(Target.getTarget().isUseDKAuthorizationSystem()){//request token
			        		requestToken();
			        	}else{//finish purchase
				        	updateUser();
				        	notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.SUCCESS);
			        	}
					}else{
						// Expiry is checked before validation, so an expired result reports
						// ITEM_EXPIRED even if it is also unvalidated.
						if(result.isExpired()){
							notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.ITEM_EXPIRED);
						}else if(!result.isValidated()){
							notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.VALIDATION_FAILED);
						}
					}
				}

				@Override
				public void onError(Exception e) {
					// Both error forms map to PURCHASE_ERROR_UNKNOWN and end the transaction,
					// while cancellation does nothing.
					notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.PURCHASE_ERROR_UNKNOWN);
				}

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.PURCHASE_ERROR_UNKNOWN);
				}

				@Override
				public void onCanceled() {}
			};
		}
		return createCallback;
	}
	
	private WorkerCallback<UserResponse> getUserCallback(){
		if(userCallback == null){
			userCallback = new WorkerCallback<UserResponse>() {
				@Override
				public void onSuccess(UserResponse result) {
					// On success the session user is updated, and in every outcome except
					// cancellation userRequest is cleared.
					if(result.isSuccess()){
						Logger.debug(getClass(), "Received user: " + result.getUser());
						
						sessionService.updateUser(result.getUser());
					}else{
						Logger.debug(getClass(), "Failed to receive user: " + result.getCode());
					}
					
					userRequest = null;
				}

				@Override
				public void onError(Exception e) {
					Logger.debug(getClass(), "Failed to receive user: " + e);
					
					userRequest = null;
				}

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					Logger.debug(getClass(), "Failed to receive user: " + error);
					
					userRequest = null;
				}

				@Override
				public void onCanceled() {}
			};
		}
		return userCallback;
	}
	
	private WorkerCallback<GetUserResponse> getUserCallbackDK(){
		if(userCallbackDK == null){
			userCallbackDK = new WorkerCallback<GetUserResponse>() {
				@Override
				public void onSuccess(GetUserResponse result) {
					if(result.isSuccess()){
						Logger.debug(getClass(), "Received user: " + result.getUser());
						
						sessionService.updateUser(result.getUser());
					}else{
						Logger.debug(getClass(), "Failed to receive user: " + result.getResponseCode());
					}
					
					userRequest = null;
				}

				@Override
				public void onError(Exception e) {
					Logger.debug(getClass(), "Failed to receive user: " + e);
					
					userRequest = null;
				}

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					Logger.debug(getClass(), "Failed to receive user: " + error);
					
					userRequest = null;
				}

				@Override
				public void onCanceled() {}
			};
		}
		return userCallbackDK;
	}
	
	private WorkerCallback<TokenResponse> getUserTokenCallbackDK(){
		if(tokenCallbackDK == null){
			tokenCallbackDK = new WorkerCallback<TokenResponse>() {
				@Override
				public void onSuccess(TokenResponse result) {
					// On success the user and token are stored in the session, and web access is
					// granted exactly when the user is an old user, before SUCCESS is reported.
					// Any failure reports PURCHASE_ERROR_UNKNOWN.
					if(result.isSuccess()){
						Logger.debug(getClass(), "Received token: " + result.getToken());
						Logger.debug(getClass(), "Received user: " + result.getUser());
						Logger.debug(getClass(), "Old user: " + result.isOldUser());
						
						sessionService.updateUser(result.getUser());
						sessionService.setAuthtoken(result.getToken());
						
						if(result.isOldUser()){
							preferences.setGrantedWebAccess(true);
						}else{
							preferences.setGrantedWebAccess(false);
						}
						
						notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.SUCCESS);
					}else{
						Logger.debug(getClass(), "Failed to receive token: " + result.getResponseCode());
						
						notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.PURCHASE_ERROR_UNKNOWN);
					}
					
					userTokenRequestDK = null;
				}

				@Override
				public void onError(Exception e) {
					Logger.debug(getClass(), "Failed to receive token: " + e);
					
					notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.PURCHASE_ERROR_UNKNOWN);
					
					userTokenRequestDK = null;
				}

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					Logger.debug(getClass(), "Failed to receive token: " + error);

					notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.PURCHASE_ERROR_UNKNOWN);
					
					userTokenRequestDK = null;
				}

				@Override
				public void onCanceled() {}
			};
		}
		return tokenCallbackDK;
	}
	
	/*
	 *********************************************************** Purchase Service API ***********************************************************
	 */
	
	private void updateUser(){
		Logger.debug(getClass(), "updating user!");
		// The DK check wins over comment reply; a target with neither flag refreshes nothing.
		if(Target.getTarget().isUseDKAuthorizationSystem()){
			if(userRequestDK != null){
				userRequestDK.cancel();
			}
			
			userRequestDK = new DKGetUserRequest(sessionService.getUserToken(), getUserCallbackDK());
			userRequestDK.execute();
		}else if(Target.getTarget().isCommentReplyEnabled()){
			if(userRequest != null){
				userRequest.cancel();
			}
			
			userRequest = new GetUserRequest(sessionService.getDeviceId(), getUserCallback());
			userRequest.execute();
		}
	}
	
	private void requestToken(){
		Logger.debug(getClass(), "requesting token!");
		if(userTokenRequestDK != null){
			userTokenRequestDK.cancel();
		}
		
		// The token is requested by device id, not by user token.
		userTokenRequestDK = new DKGetUserTokenRequest(sessionService.getDeviceId(), getUserTokenCallbackDK());
		userTokenRequestDK.execute();
	}
	
	private void handlePurchaseSetupFailed(){
		// The result code depends on isBillingSupported. notifyPurchaseComplete is called
		// directly, so no analytics event or restore-complete notification is sent on this path.
		if(BillingManager.isBillingSupported(getActivity())){
			notifyPurchaseComplete(SubscriptionResultCode.BILLING_UNAVAILABLE);
		}else{
			notifyPurchaseComplete(SubscriptionResultCode.PURCHASE_ERROR_UNKNOWN);
		}
		
		completeTransaction();
	}
	
	private void handlePurchaseComplete(String sku, IabResult iabResult){
		Logger.debug(getClass(), "Handle purchase completion: " + iabResult);
		
        // Codes 0 and 7 store the result and advance the state; 4 maps to ITEM_UNAVAILABLE, 3 to
        // BILLING_UNAVAILABLE and 1 to CANCELED, and any other code maps to
        // PURCHASE_ERROR_UNKNOWN.
        switch(iabResult.getResult()){
        	case 0:
        	case 7:
        		transaction.setIabResult(iabResult);
        		startNextState();
        		
        		break;
        	case 4:
        		notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.ITEM_UNAVAILABLE);
        		
        		break;
        	case 3:
        		notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.BILLING_UNAVAILABLE);
        		
        		break;
			case 1:
				notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.CANCELED);
        		
        		break;
        	default:
        		notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode.PURCHASE_ERROR_UNKNOWN);
        		
        		break;
        }
	}
	
	/**
	 * Needs a live transaction, because isRestoring is read before completeTransaction clears it.
	 * The order is: purchase listeners, then restore listeners, then an analytics event "purchase"
	 * with "complete" or "failed" plus the result message.
	 */
	private void notifyPurchaseCompleteAndFinishTransaction(SubscriptionResultCode resultCode){
    	notifyPurchaseComplete(resultCode);
    	
    	if(transaction.isRestoring()){
    		notifyRestoreComplete();
    	}
    	
    	if(resultCode.isSuccess()){
    		analyticsTracker.sendEvent("purchase", "complete", resultCode.getResultMessage());
    	}else{
    		analyticsTracker.sendEvent("purchase", "failed", resultCode.getResultMessage());
    	}
    	
    	completeTransaction();
    }
	
}
