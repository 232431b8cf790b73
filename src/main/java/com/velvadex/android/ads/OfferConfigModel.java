/*
 * Carries an ad's e-mail offer between Android components as a parcel. The Parcel constructor and
 * writeToParcel must handle the same five strings in the same order, because CREATOR rebuilds an
 * instance by reading the values back exactly as they were written.
 */
package com.velvadex.android.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An e-mail subscription offer sent by an ad: the dialog texts and the campaign to subscribe to.
 */
public class OfferConfigModel implements Parcelable {
    private String dialogTitle;
    private String dialogMessage;
    private String buttonPositive;
    private String buttonNegative;
    private String campaignId;

    /**
     * Reads the fields in the order writeToParcel writes them; reordering either side would shift
     * each value into the wrong field.
     */
    protected OfferConfigModel(Parcel in) {
        dialogTitle = in.readString();
        dialogMessage = in.readString();
        buttonPositive = in.readString();
        buttonNegative = in.readString();
        campaignId = in.readString();
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getButtonPositive() {
        return buttonPositive;
    }

    public String getButtonNegative() {
        return buttonNegative;
    }

    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public int describeContents() {
        // Zero: only strings are written, with no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dialogTitle);
        dest.writeString(dialogMessage);
        dest.writeString(buttonPositive);
        dest.writeString(buttonNegative);
        dest.writeString(campaignId);
    }

    /**
     * The framework uses this to turn parcel data back into an instance through the protected
     * constructor.
     */
    public static final Creator<OfferConfigModel> CREATOR = new Creator<OfferConfigModel>() {
        @Override
        public OfferConfigModel createFromParcel(Parcel in) {
            return new OfferConfigModel(in);
        }

        @Override
        public OfferConfigModel[] newArray(int size) {
            return new OfferConfigModel[size];
        }
    };
}
