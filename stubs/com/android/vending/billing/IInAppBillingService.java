/*
 * Stand-in for Google Play's in-app billing service interface (IInAppBillingService.aidl, billing
 * API 3), which the Play Store app serves on a device and no registry serves here. It holds only
 * the calls com.velvitec.billing.util.IabHelper makes; BillingStore answers them.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Unlike the AIDL-generated interface, it neither extends IInterface nor has a Stub.
 */
public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
}
