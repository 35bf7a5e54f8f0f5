/*
 * Binds the two archive-offer views of SubscriptionFragmentExtended on top of the base bindings,
 * and clears them on unbind.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garrolia.app.android.R;

public class SubscriptionFragmentExtended_ViewBinding extends SubscriptionFragment_ViewBinding
{
    private SubscriptionFragmentExtended target;

    @UiThread
    public SubscriptionFragmentExtended_ViewBinding( SubscriptionFragmentExtended target, View source )
    {
        // The base views are bound first, so a missing base view fails before these lookups run.
        super( target, source );

        this.target = target;

        target.subscribeYearArchive = Utils.findRequiredViewAsType( source, R.id.subscribe_year_archive, "field 'subscribeYearArchive'", ViewGroup.class );
        target.yearArchivePrice = Utils.findRequiredViewAsType( source, R.id.year_price_archive, "field 'yearArchivePrice'", TextView.class );
    }

    @Override
    public void unbind()
    {
        SubscriptionFragmentExtended target = this.target;
        // A second unbind throws, because the first one set target to null.
        if( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.subscribeYearArchive = null;
        target.yearArchivePrice = null;

        // This class's fields are cleared before the base class clears its own.
        super.unbind();
    }
}
