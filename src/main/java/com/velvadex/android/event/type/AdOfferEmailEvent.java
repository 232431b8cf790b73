package com.velvadex.android.event.type;

import com.velvadex.android.ads.OfferConfigModel;

/**
 * Posted when an ad offers an e-mail subscription; carries the offer's texts.
 */
public class AdOfferEmailEvent {
    private final OfferConfigModel offerConfigModel;

    public AdOfferEmailEvent(OfferConfigModel offerConfigModel) {
        this.offerConfigModel = offerConfigModel;
    }

    public OfferConfigModel getOfferConfigModel() {
        return offerConfigModel;
    }
}
