/*
 * Builds the view for the "Rationale" slide by inflating its layout and assigning typefaces from
 * the shared font helper. The title gets the black typeface; the content and sub-content get the
 * title typeface. The sub-content's text is assembled by AtlasTextUtil.setUpText from a formatter
 * string and a special-text string. The fragment holds no state, and newInstance just constructs
 * it.
 */
package com.ua.qualevel.ui.jumptest.carousel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasTextUtil;
import com.ua.qualevel.ui.R;

/**
 *  Fragment that contains the "Rationale" slide for the Atlas Jump Test Carousel
 */
public class AtlasJumpTestCarouselRationaleFragment extends Fragment {
    public static AtlasJumpTestCarouselRationaleFragment newInstance() {
        return new AtlasJumpTestCarouselRationaleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentRoot = inflater.inflate(R.layout.fragment_atlas_jump_test_carousel_rationale, container, false);

        TextView title = (TextView) fragmentRoot.findViewById(R.id.atlas_carousel_rationale_title);
        title.setTypeface(AtlasFontHelper.getInstance().getArmourBlackTypeface(getContext()));

        TextView content = (TextView) fragmentRoot.findViewById(R.id.atlas_carousel_rationale_content);
        content.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(getContext()));

        TextView subContent = (TextView) fragmentRoot.findViewById(R.id.atlas_carousel_rationale_sub_content);
        subContent.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(getContext()));
        // Both strings come from the fragment's own resources, and they are passed to
        // AtlasTextUtil.setUpText after the typeface is set.
        final String mainText = getString(R.string.ua_devices_atlas_jumpTest_carousel_rationale_subcontent_formatter);
        final String specialText = getString(R.string.ua_devices_atlas_jumpTest_carousel_rationale_content_specialText);
        AtlasTextUtil.setUpText(subContent, mainText, specialText);

        return fragmentRoot;
    }


}
