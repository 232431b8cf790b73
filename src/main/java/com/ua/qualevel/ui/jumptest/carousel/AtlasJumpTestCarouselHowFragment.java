/*
 * Builds the view for the "How" slide by inflating its layout and assigning typefaces from the
 * shared font helper. The title gets the black typeface, and the content and four list items get
 * the title typeface. The third list item's text is assembled by AtlasTextUtil.setUpText from a
 * formatter string and a separate special-text string. The fragment holds no state, and
 * newInstance just calls the no-argument constructor.
 */
package com.ua.qualevel.ui.jumptest.carousel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasTextUtil;
import com.ua.qualevel.ui.R;

/**
 * Fragment that contains the "How" slide for the Atlas Jump Test Carousel
 */
public class AtlasJumpTestCarouselHowFragment extends Fragment {
    public static AtlasJumpTestCarouselHowFragment newInstance() {
        return new AtlasJumpTestCarouselHowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_atlas_carousel_how, container, false);

        // The context from getContext is reused for every typeface and string lookup, and it is
        // only available while the fragment is attached, which holds during onCreateView.
        Context context = getContext();

        TextView title = (TextView) rootView.findViewById(R.id.atlas_carousel_how_title);
        // The title alone uses the black typeface, while the body text and list items below it use
        // the title typeface.
        title.setTypeface(AtlasFontHelper.getInstance().getArmourBlackTypeface(context));

        TextView content = (TextView) rootView.findViewById(R.id.atlas_carousel_how_content);
        content.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(context));

        TextView listItem1 = (TextView) rootView.findViewById(R.id.atlas_carousel_how_listItem1);
        listItem1.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(context));

        TextView listItem2 = (TextView) rootView.findViewById(R.id.atlas_carousel_how_listItem2);
        listItem2.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(context));

        TextView listItem3 = (TextView) rootView.findViewById(R.id.atlas_carousel_how_listItem3);
        listItem3.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(context));
        // The formatter and special text are kept as separate resources and both are handed to
        // AtlasTextUtil.setUpText, which replaces whatever text the layout gave this item.
        final String listItemString = context.getString(R.string.ua_devices_atlas_jumpTest_carousel_how_listItem3_formatter);
        final String specialText = context.getString(R.string.ua_devices_atlas_jumpTest_carousel_how_listItem3_specialText);
        // Runs after the typeface is set on listItem3, so the text set here is shown in that
        // typeface.
        AtlasTextUtil.setUpText(listItem3, listItemString, specialText);

        TextView listItem4 = (TextView) rootView.findViewById(R.id.atlas_carousel_how_listItem4);
        listItem4.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(context));

        return rootView;
    }
}
