package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.TextView;
import com.google.gson.Gson;
import com.ua.zenvenix.gear.brand.GearBrand;
import com.ua.zenvenix.gear.brand.GearBrandImpl;

/**
 * The shoe search within one brand, reached from the brand search.
 */
public class GearSearchShoeFragment extends BaseFragment {

    private static final String ARG_GEAR_BRAND = "gearBrand";

    public static Bundle createArgs(GearBrand gearBrand) {
        Bundle args = new Bundle();
        args.putString(ARG_GEAR_BRAND, new Gson().toJson(gearBrand));
        return args;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GearBrand gearBrand = new Gson().fromJson(getArguments().getString(ARG_GEAR_BRAND), GearBrandImpl.class);
        getHostActivity().setContentTitle(gearBrand.getBrandName());
        TextView title = new TextView(getContext());
        title.setText(gearBrand.getBrandName());
        return title;
    }
}
