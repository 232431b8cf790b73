/*
 * Builds the view for the "Why" slide: it inflates the layout, sets the black typeface on the
 * title and the title typeface on the content, and leaves all text as the layout defines it. The
 * fragment keeps no state, and newInstance just constructs it.
 */
package com.ua.qualevel.ui.jumptest.carousel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;

/**
 * Fragment that contains the "Why" slide for the Atlas Jump Test Carousel
 */
public class AtlasJumpTestCarouselWhyFragment extends Fragment {

    public static AtlasJumpTestCarouselWhyFragment newInstance() {
        return new AtlasJumpTestCarouselWhyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentRoot = inflater.inflate(R.layout.fragment_atlas_carousel_why, container, false);

        TextView title = (TextView) fragmentRoot.findViewById(R.id.atlas_carousel_why_title);
        title.setTypeface(AtlasFontHelper.getInstance().getArmourBlackTypeface(getContext()));

        TextView content = (TextView) fragmentRoot.findViewById(R.id.atlas_carousel_why_content);
        content.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(getContext()));

        return fragmentRoot;
    }
}
