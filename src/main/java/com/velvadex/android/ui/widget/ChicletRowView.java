/*
 * Draws a row of overlapping images, one per drawable resource id, inside a FrameLayout. Each
 * image is shifted right by 28dp per position and given an elevation that falls with its position,
 * so earlier images sit on top. An empty list hides the row with GONE instead.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ChicletRowView extends FrameLayout {
    public ChicletRowView(Context context) {
        this(context, null);
    }

    public ChicletRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChicletRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void buildChiclets(List<Integer> chicletResIdList) {
        if (chicletResIdList.size() > 0) {
            for (int i = 0; i < chicletResIdList.size(); i++) {
                addChicletImageView(i, chicletResIdList.get(i), chicletResIdList.size());
            }
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void addChicletImageView(int index, int imageResId, int listSize) {
        ImageView chicletImageView = new ImageView(getContext());
        chicletImageView.setImageResource(imageResId);
        setMargin(chicletImageView, index);
        setElevation(chicletImageView, index, listSize);
        addView(chicletImageView);
    }

    private void setElevation(ImageView chiclet, int index, int chicletListSize) {
        // For three chiclets, indexes 0, 1 and 2 get elevations 3, 2 and 1; below Lollipop no
        // elevation is set and drawing follows child order.
        int elevation = chicletListSize - index;
        //noinspection NewApi
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            chiclet.setElevation(elevation);
        }
    }

    private void setMargin(ImageView chiclet, int index) {
        int leftMargin = pxFromDp(index * 28);
        LayoutParams lp = new LayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chiclet.setLayoutParams(lp);
        // The cast works because FrameLayout.LayoutParams extends MarginLayoutParams, and the
        // margins are changed on the same object the view now holds.
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) chiclet.getLayoutParams();
        marginLayoutParams.setMargins(leftMargin, 0, 0, 0);
    }

    private int pxFromDp(int dp) {
        // Truncates toward zero: index 2 gives 56dp, which at density 1.5 is 84px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
