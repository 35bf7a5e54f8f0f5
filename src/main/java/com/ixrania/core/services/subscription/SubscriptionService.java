package com.ixrania.core.services.subscription;

import android.app.Activity;

import com.ixrania.core.services.subscription.model.SubscriptionResult;
import com.ixrania.core.services.subscription.model.SubscriptionResultCode;
import com.ixrania.enums.SubscriptionProductEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for Subscription services.
 */
public abstract class SubscriptionService {

    /** Observers of this class to be notified of events */
    private List<SubscriptionObserver> observers = new ArrayList<>();

    /**
     * Gets whether the SKU is subscribed on the store.
     *
     * @param activity  Activity from which request is called
     * @param productId ID of the product to check
     *
     * @return True if SKU is subscribed
     */
    public abstract boolean isSubscribed(Activity activity, SubscriptionProductEnum productId);

    /**
     * Gets whether the price for the SKU is available on the store.
     *
     * @param activity  Activity from which request is called
     * @param productId ID of the product to check
     *
     * @return True if price is available
     */
    public abstract boolean isPriceAvailable(Activity activity, SubscriptionProductEnum productId);

    /**
     * Gets the price for the SKU.
     *
     * @param activity  Activity from which request is called
     * @param productId ID of the product to check
     *
     * @return The price formatted as a string
     */
    public abstract String getPrice(Activity activity, SubscriptionProductEnum productId);

    /**
     * Attempt to activate a purchases for the current user based on a token .
     *
     * @param token The userToken of the currently logged in user
     */
    public abstract void activateToken(String token);

    /**
     * Attempt to activate a purchases for the current user based on a api username .
     *
     * @param username The api usernae of the currently logged in user
     */
    public abstract void activatePurchasesAfterLogin(String token, String username);

    /**
     * Method to be called after the guest transitions into a logged in user
     * @param token The userToken of the logged in user
     */
    public abstract void activatePurchasesAfterLogin(String token);

    /**
     * Attempt to activate a purchases for the current user based on a api username .
     *
     * @param username The api username of the currently logged in user
     */
    public abstract void activateUsername(String username);

    /**
     * Whether there is an sku request in process.
     *
     * @return True if is purchasing
     */
    public abstract boolean isBusy();

    /**
     * Attempts to purchase subscription.
     *
     * @param activity  Activity from which request is called
     * @param productId ID of product to purchase
     */
    public abstract void purchaseSubscription(Activity activity, SubscriptionProductEnum productId);

    /**
     * Restores the subscription of the logged in user.
     * @param activity Activity from which request is called
     */
    public abstract void restoreSubscription(Activity activity);

    /**
     * Subscribes the current user.
     */
    public abstract void subscribe();

    /**
     * Unsubscribes the current user.
     */
    public abstract void unsubscribe();

    /**
     * Add an observer to be notified of events.
     *
     * @param so Observer to be added
     */
    public void addObserver(SubscriptionObserver so) {
        // Null observers and observers already in the list are ignored, so an observer is notified
        // at most once per event however often it is added.
        if (so != null && !observers.contains(so)) {
            observers.add(so);
        }
    }

    /**
     * Remove an observer from being notified of events.
     *
     * @param so Observer to be removed
     */
    public void removeObserver(SubscriptionObserver so) {
        // Removing a null observer or one never added does nothing.
        if (so != null && observers.contains(so)) {
            observers.remove(so);
        }
    }

    /**
     * Notifies all observers that the purchase has been completed.
     *
     * @param resultCode Result for the request completed
     */
    protected void notifyPurchaseComplete(SubscriptionResultCode resultCode) {
        // Iterating a copy lets an observer add or remove observers from inside its callback
        // without a ConcurrentModificationException. Observers added during this loop are not
        // notified of this event.
        List<SubscriptionObserver> observers = new ArrayList<>(this.observers);
        for (SubscriptionObserver so : observers) {
            // A separate result object is built for each observer, so one observer changing its
            // result cannot affect the next; the second argument is always null here.
            SubscriptionResult skuResult = SubscriptionResult.create(resultCode, null);
            so.onSubscriptionPurchaseComplete(skuResult);
        }
    }

    /**
     * Notifies all observers that the subscription status has changed.
     */
    protected void notifyUnsubscribed(boolean hasUnsubscribed) {
        // Copy taken for the same reason as in notifyPurchaseComplete: callbacks may change the
        // observer list.
        List<SubscriptionObserver> observers = new ArrayList<>(this.observers);
        for (SubscriptionObserver so : observers) {
            so.onSubscriptionStatusChanged(hasUnsubscribed);
        }
    }

    /**
     * Notifies all observers that the restore found no products.
     */
    protected void notifyRestoreProductsNotFoundComplete() {
        // Iterates a snapshot so observers can unregister while being told the restore found
        // nothing.
        List<SubscriptionObserver> observers = new ArrayList<>(this.observers);
        for (SubscriptionObserver so : observers) {
            so.onRestoreProductsNotFound();
        }
    }

    /**
     * Notifies all observers that the restore has been completed.
     */
    protected void notifyRestoreComplete() {
        // Iterates a snapshot so observers can unregister while being told the restore finished.
        List<SubscriptionObserver> observers = new ArrayList<>(this.observers);
        for (SubscriptionObserver so : observers) {
            so.onRestoreComplete();
        }
    }

    /**
     * Notifies all observers that the restore has begun.
     */
    protected void notifyRestoreStarted() {
        // Iterates a snapshot so observers can unregister while being told the restore started.
        List<SubscriptionObserver> observers = new ArrayList<>(this.observers);
        for (SubscriptionObserver so : observers) {
            so.onRestoreStarted();
        }
    }


    /**
     * Interface for notifying observers of request events.
     */
    public interface SubscriptionObserver {

      /**
       * Fires when the SKU request has completed.
       *
       * @param skuResult Data object from request
       */
      void onSubscriptionPurchaseComplete(SubscriptionResult skuResult);

      /**
       * Fires when the Restore has completed with no results.
       */
      void onRestoreProductsNotFound();

      /**
       * Fires when the Restore has completed.
       */
      void onRestoreComplete();

      /**
       * Fires when the Restore has started.
       */
      void onRestoreStarted();

      /**
       * Fires when the subscription status has changed.
       */
      void onSubscriptionStatusChanged(boolean hasUnsubscribed);
  }
}
