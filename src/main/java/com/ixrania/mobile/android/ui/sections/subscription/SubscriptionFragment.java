/*
 * Shows subscription offers with their store prices and starts purchase or restore flows. Once the
 * view is bound, updateUI shows a progress bar, or the offer layout if the billing manager already
 * holds product details. When details are missing it requests them, and the purchase listener
 * calls updateUI again when they arrive. A click records selectedProduct and goes to
 * attempSubscription, which either offers a restore for an owned product or starts a purchase. The
 * subscription service reports outcomes through the observer methods; the fragment is registered
 * as an observer from onStart until onStop.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvitec.billing.BillingManager;
import com.velvitec.billing.util.IabResult;
import com.ixrania.api.models.check_device.VerifyDeviceResponse;
import com.ixrania.api.requests.device_check.VerifyDeviceRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.core.services.subscription.model.SubscriptionResult;
import com.ixrania.core.services.subscription.model.SubscriptionResultCode;
import com.ixrania.enums.SubscriptionProductEnum;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.PermissionsHelper;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class SubscriptionFragment extends BaseFragment implements View.OnClickListener,
        SubscriptionService.SubscriptionObserver
{

    @Inject IntentsHelper intentsHelper;
    @Inject SubscriptionService subscriptionService;
    @Inject SessionService sessionService;

    @BindView( R.id.subscribe_week ) ViewGroup subscribeWeek;
    @BindView( R.id.subscribe_month ) ViewGroup subscribeMonth;
    @BindView( R.id.subscribe_six_month ) ViewGroup subscribeSixMonths;
    @BindView( R.id.subscribe_year ) ViewGroup subscribeYear;
    @BindView( R.id.week_price ) TextView weekPrice;
    @BindView( R.id.month_price ) TextView monthPrice;
    @BindView( R.id.six_month_price ) TextView sixMonthsPrice;
    @BindView( R.id.year_price ) TextView yearPrice;
    @BindView( R.id.restore_purchases ) ViewGroup restorePurchases;
    @BindView( R.id.restore_purchases_title ) View restorePurchasesTitle;
    @BindView( R.id.login ) TextView login;
    @BindView( R.id.login_layout ) View loginLayout;
    @BindView( R.id.subscribe_layout ) ViewGroup subscribeLayout;
    @BindView( R.id.progressbar ) ProgressBar progressBar;
    @BindView( android.support.v4.R.id.title ) TextView title;

    /**
     * Holds the product chosen by the last click. A restore click sets it to null, which skips the
     * purchase step in onClick and also blocks the web-access push after a purchase completes.
     */
    protected SubscriptionProductEnum selectedProduct;
    /**
     * Built on first use and reused for every device check.
     */
    private WorkerCallback<VerifyDeviceResponse> verifyCallback;
    /**
     * The device check in flight. It is kept so onStop can cancel it, and cleared when the check
     * answers.
     */
    private VerifyDeviceRequest verifyRequest;
    /**
     * Kept as one instance so that the listener passed to requestSubscriptionDetails is the same
     * object released in onDestroy.
     */
    private BillingManager.BillingPurchaseListener purchaseListener;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public void inject()
    {
        ZeenApplication.getDiAppComponent().inject( this );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = View.inflate( getActivity(), R.layout.fragment_subscription, null );
        ViewGroup parent = (ViewGroup) view.getParent();
        if( parent != null )
        {
            parent.removeAllViews();
        }
        // Binding must happen here, because onViewCreated and updateUI use the bound views right
        // after.
        ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        subscribeWeek.setOnClickListener( this );
        subscribeMonth.setOnClickListener( this );
        subscribeSixMonths.setOnClickListener( this );
        subscribeYear.setOnClickListener( this );
        restorePurchases.setOnClickListener( this );
        // Targets that don't offer restore hide both the restore button and its title.
        if( !Target.getTarget().isRestoreAvailableInSubscription() )
        {
            restorePurchases.setVisibility( View.GONE );
            restorePurchasesTitle.setVisibility( View.GONE );
        }
        // Draws the screen first with whatever details are cached, so the progress bar shows while
        // details are fetched.
        updateUI();
        // Details are requested only when missing. The listener's onSkuDetailsReceived then
        // redraws the screen.
        if( !BillingManager.getInstance( getBaseActivity() ).isProductDetailsAvailable() )
        {
            BillingManager.getInstance( getBaseActivity() ).
                    requestSubscriptionDetails( SubscriptionProductEnum.getSkuList( getBaseActivity() ),
                            getPurchaseListener() );
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the same listener instance that was used for the details request;
        // getPurchaseListener creates it if none exists yet.
        BillingManager.getInstance( getBaseActivity() ).releasePurchaseCallback( getPurchaseListener() );
    }

    private BillingManager.BillingPurchaseListener getPurchaseListener()
    {
        if( purchaseListener == null )
        {
            // Of these callbacks only onSkuDetailsReceived does anything. Purchase outcomes reach
            // this fragment through the subscription service observer methods instead.
            purchaseListener = new BillingManager.BillingPurchaseListener()
            {
                @Override
                public void onSetupComplete()
                {

                }

                @Override
                public void onSetupFailed()
                {

                }

                @Override
                public void onPurchaseCompleted( String sku, IabResult result )
                {

                }

                @Override
                public void onPurchaseFailed( String sku, IabResult result )
                {

                }

                @Override
                public void onSkuDetailsReceived()
                {
                    Log.i( "subscribe","onSkuDetailsReceived" );
                    updateUI();
                }
            };
        }
        return purchaseListener;
    }

    @Override
    protected void updateUI()
    {
        if( BillingManager.getInstance( getBaseActivity() ).isProductDetailsAvailable() )
        {
            progressBar.setVisibility( View.GONE );
            subscribeLayout.setVisibility( View.VISIBLE );
            // Subscribed users without full access lose the month offer and get the shorter
            // information title.
            if( sessionService.isSubscribed() && !sessionService.hasFullAccess() )
            {
                subscribeMonth.setVisibility(View.GONE);
                title.setText( getStringFromRid( R.string.subscription_information_cut ) );
            }
            // The year button is forced visible here. updatePurchaseButton may then hide it, or
            // hide only its price.
            subscribeYear.setVisibility( View.VISIBLE );
            updatePurchaseButton( subscribeYear, yearPrice, SubscriptionProductEnum.YEAR );

        }
        else
        {
            progressBar.setVisibility( View.VISIBLE );
            subscribeLayout.setVisibility( View.GONE );
        }

        // Runs on both branches, so the login row and the title follow the string resources even
        // while loading.
        updateDynamicUI();
    }

    protected void updateDynamicUI()
    {
        // If the login text resource is empty, the login row is hidden. Otherwise the row shows
        // that text and opens the login screen when tapped.
        if( !TextUtils.isEmpty( getActivity().getResources().getString( R.string.subscription_login_text ) ) )
        {
            login.setText( getActivity().getResources().getString( R.string.subscription_login_text ) );
            loginLayout.setVisibility( View.VISIBLE );
            loginLayout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    intentsHelper.openLoginActivity( getActivity() );
                }
            } );
        }
        else
        {
            loginLayout.setVisibility( View.GONE );
        }
        // This only hides the title. When the information string has content, the title's
        // visibility is left as it was.
        if( TextUtils.isEmpty( getActivity().getResources().getString( R.string.subscription_information ) ) )
        {
            title.setVisibility( View.GONE );
        }
    }

    /**
     * With a store price, the price is shown and the container made visible. Without one, targets
     * that sell the annual plan only on the web keep the button but make the price INVISIBLE, so
     * it still takes its space. Other targets remove the whole button with GONE.
     */
    protected void updatePurchaseButton( ViewGroup container, TextView priceView, SubscriptionProductEnum productEnum )
    {
        if( subscriptionService.isPriceAvailable( getBaseActivity(), productEnum ) )
        {
            priceView.setText( subscriptionService.getPrice( getBaseActivity(), productEnum ) );
            container.setVisibility( View.VISIBLE );
        }
        else
        {
            if( Target.getTarget().isAnnualSubscriptionAvailableOnlyOnWeb() )
            {
                priceView.setVisibility( View.INVISIBLE );
            }
            else
            {
                container.setVisibility( View.GONE );
            }
        }
    }

    @Override
    public void onStart()
    {
        Logger.debug( getClass(), "onStart" );
        // Registered before super.onStart and removed in onStop, so observer callbacks are only
        // wired while the fragment is started.
        subscriptionService.addObserver( this );
        super.onStart();
    }

    @Override
    public void onResume()
    {
        Logger.debug( getClass(), "onResume" );
        getBaseActivity().setSlidingEnabled( true );
        // The account check runs on every resume, not only the first.
        checkForAccount();
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Logger.debug( getClass(), "onPause" );
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Logger.debug( getClass(), "onStop" );
        subscriptionService.removeObserver( this );
        // The pending device check is cancelled and forgotten. Its onCanceled callback only logs.
        if( verifyRequest != null )
        {
            verifyRequest.cancel();
            verifyRequest = null;
        }
    }

    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
        // On targets that sell the annual plan only on the web, a year click opens the terms page
        // and returns before any in-app purchase.
        case R.id.subscribe_year:
        {
            selectedProduct = SubscriptionProductEnum.YEAR;
            if( Target.getTarget().isAnnualSubscriptionAvailableOnlyOnWeb() )
            {
                intentsHelper.openWebViewFragment( getBaseActivity(), getString( R.string.subscription_term_year_url ), true );
                return;
            }
        }
        break;
        case R.id.subscribe_month:
        {
            selectedProduct = SubscriptionProductEnum.MONTH;
        }
        break;
        // Restore clears selectedProduct, so the purchase step below is skipped.
        case R.id.restore_purchases:
        {
            selectedProduct = null;
            subscriptionService.restoreSubscription( getBaseActivity() );
        }
        break;
        }
        if( selectedProduct != null )
        {
            if( Target.getTarget().isUseDKAuthorizationSystem() )
            {
                attempSubscription( selectedProduct );
            }
            else
            {
                attempSubscription( selectedProduct );
            }
        }
    }


    private void checkForAccount()
    {
        AccountManager accountManager = AccountManager.get( getBaseActivity() );
        // Only accounts of type com.google are counted.
        Account[] accounts = accountManager.getAccountsByType( "com.google" );
        Logger.debug( getClass(), "<Subscription> Google accounts count: " + accounts.length );

        boolean dynamicPermissionsSupported = PermissionsHelper.isDynamicPermissionsSupported();

        // With no Google account, an error dialog is shown and confirming it leaves through
        // popBackStack. Where runtime permissions are supported, a count of zero is not treated as
        // an error.
        if(accounts.length == 0 && !dynamicPermissionsSupported)
        {
            showErrorDialog( R.string.no_google_account, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick( DialogInterface dialog, int which )
                {
                    popBackStack();
                }
            } );
        }
    }

    protected void verifyDevice()
    {
        verifyRequest = new VerifyDeviceRequest( sessionService.getDeviceId(), getVerifyDeviceCallback() );
        verifyRequest.execute();
    }

    protected void attempSubscription( SubscriptionProductEnum product )
    {
        // If the store reports the product as owned, a two-button dialog appears: OK starts a
        // restore and the other button does nothing. Otherwise the purchase flow starts.
        boolean alreadySubscribed = subscriptionService.isSubscribed( getBaseActivity(), product );
        if( alreadySubscribed )
        {
            DialogHelper.showDoubleButtonDialog( getBaseActivity(), getString( R.string.product_already_purchased_message ),
                    android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick( DialogInterface dialog, int which )
                        {
                            subscriptionService.restoreSubscription( getBaseActivity() );
                        }
                    }, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick( DialogInterface dialog, int which )
                        {

                        }
                    }
            );
        }
        else
        {
            Log.i( "subscribe","alreadySubscribed=" + alreadySubscribed );
            subscriptionService.purchaseSubscription( getBaseActivity(), product );
        }
    }

    @Override
    public void onSubscriptionPurchaseComplete( SubscriptionResult result )
    {
        Logger.debug( getClass(), "Subscription complete with result: " + result );
        Log.i( "subscribe","SubscriptionService=onSubscriptionPurchaseComplete=" );

        // A cancelled purchase leaves the screen through onBackPressed, but the checks below still
        // run.
        if(result.getCode().equals( SubscriptionResultCode.CANCELED ))
        {
            getBaseActivity().onBackPressed();
        }
        if(result.getCode().equals("PURCHASE_ERROR_UNKNOWN"))
        {
            Toast.makeText(getBaseActivity(), "Some error in getting subscribe", Toast.LENGTH_LONG).show();
            return;
        }
        // The progress dialog is hidden before any result message is shown.
        hideProgressDialog();
        if( result.getCode().hasMessage() )
        {
            DialogHelper.showSingleButtonDialog( getBaseActivity(), result.getCode().getMessage( getBaseActivity() ) );
        }

        // Web access is offered only after a successful purchase with selectedProduct set, when
        // access is not yet granted and the target supports it.
        if( result.isSuccess() && !preferences.isGrantedWebAccess() &&
                Target.getTarget().isGetWebAccessAvailable() && selectedProduct != null )
        {
            intentsHelper.pushWebAccessFragment( getBaseActivity(), true );
        }

        // After a success, a restore is started.
        if( result.isSuccess() )
        {
            subscriptionService.restoreSubscription( getBaseActivity() );
        }
    }

    @Override
    public void onSubscriptionStatusChanged( boolean isSubscribed )
    {
        Log.i( "subscribe","SubcriptionFragment=onSubscriptionStatusChanged=" );

        // A status change only ends the progress dialog.
        hideProgressDialog();
    }

    @Override
    public void onRestoreComplete()
    {
        Log.i( "subscribe","onRestoreComplete" );

        hideProgressDialog();
    }

    @Override
    public void onRestoreStarted()
    {
        Log.i( "subscribe","onRestoreStarted" );

        showProgressDialog();
    }

    @Override
    public void onRestoreProductsNotFound()
    {
        Log.i( "subscribe","onRestoreProductsNotFound" );

        // Shows the not-found message and ends the progress that onRestoreStarted showed.
        showErrorDialog( R.string.restore_purchases_not_found_message );
        hideProgressDialog();

    }

    private WorkerCallback<VerifyDeviceResponse> getVerifyDeviceCallback()
    {
        if( verifyCallback == null )
        {
            verifyCallback = new WorkerCallback<VerifyDeviceResponse>()
            {
                @Override
                public void onSuccess( VerifyDeviceResponse response )
                {
                    // If a user already exists for this device, the purchase is blocked with an
                    // error. Otherwise the pending selection, if there is one, goes to
                    // attempSubscription.
                    if( response.isUserExist() )
                    {
                        hideProgressDialog();
                        showErrorDialog( R.string.device_verify_failure );
                    }
                    else
                    {
                        if( selectedProduct != null )
                        {
                            attempSubscription( selectedProduct );
                        }
                    }
                    verifyRequest = null;
                }

                @Override
                public void onError( Exception exception )
                {
                    // Both error forms show the same network message and clear the request.
                    hideProgressDialog();
                    showErrorDialog( R.string.info_network_unavailable );
                    verifyRequest = null;
                }

                @Override
                public void onError( com.ixrania.api.models.Error error )
                {
                    hideProgressDialog();
                    showErrorDialog( R.string.info_network_unavailable );
                    verifyRequest = null;
                }

                @Override
                public void onCanceled() {
                    Log.i("subscribe", "SubcriptionFragment=onCanceled=");
                }

            };
        }
        return verifyCallback;
    }
}
