/*
 * Shows the gear tracker welcome screen. onCreateViewSafe sets the host title, inflates the
 * welcome layout, wires its button and applies typefaces to the title and message. Tapping the
 * button asks the host activity to show GearSearchBrandFragment with that fragment's own
 * arguments.
 */
package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;
import com.ua.qualevel.ui.AtlasFontHelper;

import javax.inject.Inject;

public class GearWelcomeFragment extends BaseFragment  {

    @Inject FeatureChecker featureChecker;
    @Inject PremiumManager premiumManager;

    private Button button;

    /**
     * Returns an empty Bundle, since nothing in this fragment reads arguments.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.gearTracker);

        View v = inflater.inflate(R.layout.fragment_gear_welcome, container, false);
        // Opting into the options menu is what lets showNotificationsMenuIcon below take effect in
        // the host's menu handling.
        setHasOptionsMenu(true);

        // The cast assumes gearWelcomeBtn in fragment_gear_welcome is a Button; a different widget
        // type there would throw ClassCastException here.
        button = (Button) v.findViewById(R.id.gearWelcomeBtn);
        button.setOnClickListener(new GearWelcomeFragment.MyOnAddClick());


        // Must run after inflation because setFonts looks the title and message up inside v; a
        // missing id makes findViewById return null and setTypeface throw.
        setFonts(v);

        return v;
    }

    /**
     * The title gets the black armour typeface and the message the regular one, both fetched from
     * the shared AtlasFontHelper instance with this fragment's context.
     */
    private void setFonts(View v) {
        TextView title = (TextView) v.findViewById(R.id.empty_gear_title);
        title.setTypeface(AtlasFontHelper.getInstance().getArmourBlackTypeface(getContext()));

        TextView message = (TextView) v.findViewById(R.id.empty_gear_message);
        message.setTypeface(AtlasFontHelper.getInstance().getRegularTypeface(getContext()));
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    /**
     * Non-static inner class so onClick can call getHostActivity on the enclosing fragment.
     */
    private class MyOnAddClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getHostActivity().show(GearSearchBrandFragment.class, GearSearchBrandFragment.createArgs());
        }
    }
}
