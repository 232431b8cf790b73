/*
 * Builds one ImageView dot per adapter page and keeps them in dots, then repaints every dot
 * through select whenever the pager reports a new page; the two drawable ids are stored so select
 * can reuse them.
 */
package com.ua.dalnelia.ui;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot selected.
 */
public class UiCircularPageIndicator extends LinearLayout {

    private ImageView[] dots = new ImageView[0];
    private int selectedResId;
    private int unselectedResId;

    public UiCircularPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setUiPageViewController(ViewPager pager, @DrawableRes int selectedResId, @DrawableRes int unselectedResId) {
        this.selectedResId = selectedResId;
        this.unselectedResId = unselectedResId;
        // Old dots are removed so a repeated call rebuilds the row for the current page count; a
        // pager without an adapter gets no dots.
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        dots = new ImageView[count];
        // 4 dp of spacing on each side, converted to pixels and truncated, e.g. density 1.5 gives
        // 6 px.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dots[i], params);
        }
        // Dots have no image until this first select.
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < dots.length; i++) {
            // A position outside the dots leaves every dot unselected.
            dots[i].setImageResource(i == position ? selectedResId : unselectedResId);
        }
    }
}
