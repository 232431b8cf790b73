package com.velvadex.android.activity.format;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Base of the formatters: the resources they read and the user's choice of units.
 */
public abstract class BaseFormat {
    @Inject
    @ForApplication
    protected Context applicationContext;
    @Inject
    protected Resources res;
    @Inject
    UserManager currentUserManager;

    protected String getString(int resId) {
        return res.getString(resId);
    }

    /**
     * Miles and feet for imperial and hybrid users; without a user, for a US locale.
     */
    public boolean useImperialForDistance() {
        User user = currentUserManager.getCurrentUser();
        if (user == null || user.getDisplayMeasurementSystem() == null) {
            return Locale.US.getCountry().equals(Locale.getDefault().getCountry());
        }
        return user.getDisplayMeasurementSystem() != MeasurementSystem.METRIC;
    }
}
