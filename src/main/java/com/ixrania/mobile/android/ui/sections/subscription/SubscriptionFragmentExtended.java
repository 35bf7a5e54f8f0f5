/*
 * Adds a second annual offer, YEAR_ARCHIVE, to the subscription screen. It binds two more views
 * and adds a click listener for the new button after the base setup. It also replaces the base
 * updateUI so the regular year button and the archive button are both priced. Clicks it doesn't
 * recognise go to the base handler.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.velvitec.billing.BillingManager;
import com.ixrania.enums.SubscriptionProductEnum;
import com.garrolia.app.android.R;

public class SubscriptionFragmentExtended extends SubscriptionFragment
{
    @BindView( R.id.subscribe_year_archive ) ViewGroup subscribeYearArchive;
    @BindView( R.id.year_price_archive ) TextView yearArchivePrice;

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // The base class registered only its own buttons, so the archive button is added here
        // after super.
        subscribeYearArchive.setOnClickListener( this );
    }

    @Override
    protected void updateUI()
    {
        if( BillingManager.getInstance( getBaseActivity() ).isProductDetailsAvailable() )
        {
            progressBar.setVisibility( View.GONE );
            subscribeLayout.setVisibility( View.VISIBLE );
            updatePurchaseButton( subscribeYear, yearPrice, SubscriptionProductEnum.YEAR );
            // Here subscribed users without full access lose the regular year offer rather than
            // the month offer.
            if( sessionService.isSubscribed() && !sessionService.hasFullAccess() )
            {
                subscribeYear.setVisibility(View.GONE);
                title.setText( getStringFromRid( R.string.subscription_information_cut ) );
            }
            // Forced visible first; updatePurchaseButton then decides from the YEAR_ARCHIVE price
            // whether the button or only its price stays.
            subscribeYearArchive.setVisibility( View.VISIBLE );
            updatePurchaseButton( subscribeYearArchive, yearArchivePrice, SubscriptionProductEnum.YEAR_ARCHIVE );
        }
        else
        {
            progressBar.setVisibility( View.VISIBLE );
            subscribeLayout.setVisibility( View.GONE );
        }
    }

    @Override
    public void onClick( View v )
    {
        // The price text id is checked before the archive button id; a click on it buys the
        // regular YEAR plan.
        if( v.getId() == R.id.year_price_archive )
        {
            selectedProduct = SubscriptionProductEnum.YEAR;
            attempSubscription(selectedProduct);
        }
        else if( v.getId() == R.id.subscribe_year_archive )
        {
            selectedProduct = SubscriptionProductEnum.YEAR_ARCHIVE;
            attempSubscription(selectedProduct);
        }
        else
        {
            // Every other id goes to the base handler, including the month, year and restore
            // buttons.
            super.onClick( v );
        }
    }
}
