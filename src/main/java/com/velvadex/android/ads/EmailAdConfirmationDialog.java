/*
 * Shows a confirmation dialog for an email ad offer and subscribes the user to the offer's
 * campaign when they accept. newInstance stores the offer in the fragment arguments, and
 * onCreateSafe reads it back into offerConfig. onCreateDialogSafe builds the dialog text from it,
 * and the positive button sends the subscribe request, whose callback reports the result as a
 * toast. The dialog depends on onCreateSafe having run first, since offerConfig is null until
 * then.
 */
package com.velvadex.android.ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager;

import javax.inject.Inject;

public class EmailAdConfirmationDialog extends BaseDialogFragment
{

    private static final String KEY_OFFER_CONFIG = "offerConfig";

    @ForApplication @Inject Context appContext;
    @Inject EmailMarketingManager emailMarketingManager;

    private OfferConfigModel offerConfig;


    public static EmailAdConfirmationDialog newInstance(OfferConfigModel offerConfig){
        EmailAdConfirmationDialog fragment = new EmailAdConfirmationDialog();

        // Keeping the offer in the arguments bundle, not only in a field, lets it be restored when
        // the system recreates the fragment. The capacity of 1 matches the single entry.
        Bundle args = new Bundle(1);
        args.putParcelable(KEY_OFFER_CONFIG, offerConfig);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        super.onCreateSafe(savedInstanceState);

        // Gather arguments
        Bundle args = getArguments();
        offerConfig = (OfferConfigModel) args.getParcelable(KEY_OFFER_CONFIG);

    }

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }


    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState)
    {
        // The negative button has no listener, so it only dismisses the dialog. Only the positive
        // button leads to a subscribe request.
        return new AlertDialog.Builder(getActivity())
                .setTitle(offerConfig.getDialogTitle())
                .setMessage(offerConfig.getDialogMessage())
                .setNegativeButton(offerConfig.getButtonNegative(), null)
                .setPositiveButton(offerConfig.getButtonPositive(), new PositiveClickListener())
                .create();
    }

    private class PositiveClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            requestOfferRedemption();
        }
    }

    private void requestOfferRedemption(){

        emailMarketingManager.subscribeUser(offerConfig.getCampaignId(), new OfferRequestCallback());

    }


    private class OfferRequestCallback implements CreateCallback<Resource>{

        @Override
        public void onCreated(Resource entity, UaException exception)
        {
            // A null exception counts as success whatever entity is returned. Both toasts use the
            // application context.
            if(exception == null){
                // Success toast
                Toast.makeText(appContext, R.string.email_ad_offer_success_toast, Toast.LENGTH_SHORT).show();
            }
            else{
                // Failure toast
                Toast.makeText(appContext, R.string.email_ad_offer_failure_toast, Toast.LENGTH_SHORT).show();
            }

        }
    }

}
