package com.velvadex.android.activity.debugsettings;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The deep links of the test screen, one a row.
 */
public class DeeplinksTestAdapter extends ArrayAdapter<String> {

    public DeeplinksTestAdapter(Context context, String[] deepLinks) {
        super(context, android.R.layout.simple_list_item_1, deepLinks);
    }
}
