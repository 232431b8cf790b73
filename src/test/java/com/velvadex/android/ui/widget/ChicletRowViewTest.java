package com.velvadex.android.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChicletRowViewTest {

    @Test
    public void chicletsOverlapWithFallingElevation() {
        ChicletRowView row = new ChicletRowView(RuntimeEnvironment.getApplication());
        float density = row.getResources().getDisplayMetrics().density;
        row.buildChiclets(Arrays.asList(android.R.drawable.star_on, android.R.drawable.star_off, android.R.drawable.star_on));

        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(3, row.getChildCount());
        for (int i = 0; i < 3; i++) {
            View chiclet = row.getChildAt(i);
            assertEquals((int) (i * 28 * density), ((ViewGroup.MarginLayoutParams) chiclet.getLayoutParams()).leftMargin);
            assertEquals(3 - i, chiclet.getElevation(), 0f);
        }
    }

    @Test
    public void emptyListHidesTheRow() {
        ChicletRowView row = new ChicletRowView(RuntimeEnvironment.getApplication());
        row.buildChiclets(Collections.<Integer>emptyList());
        assertEquals(View.GONE, row.getVisibility());
    }
}
