/*
 * A recycler row that binds a single title view once, in the constructor, and sets its text from a
 * string resource on each setText call.
 */
package com.velvadex.android.ui;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;

/**
 * A section header row holding one title text.
 */
public class HeaderViewHolderSimple extends BaseViewHolder {

    private final TextView title;

    public HeaderViewHolderSimple(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.header_title);
    }

    public void setText(@StringRes int resId) {
        title.setText(resId);
    }
}
