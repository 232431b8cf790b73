/*
 * Shows the jump test introduction as swipeable slides in a ViewPager, with a circular page
 * indicator, and a Continue button that takes the indicator's place only on the slide at index 3.
 * Continue records an analytics action for the current slide and clears the first-time-user flag.
 * It then either starts the fatigue rating screen for a result or simply closes. The fatigue
 * screen is started only when the launching intent set the RUN_JUMP_TEST extra to true. Any result
 * that comes back is passed to this activity's caller, and the carousel then closes.
 */
package com.ua.qualevel.ui.jumptest.carousel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasMenuUtility;
import com.ua.qualevel.ui.AtlasSharedPrefUtil;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.jumptest.AtlasJumpTestBaseActivity;
import com.ua.qualevel.ui.jumptest.AtlasRateFatigueActivity;
import com.ua.dalnelia.ui.UiCircularPageIndicator;

/**
 * This the main parent activity for the Jump Test Carousel. Includes the logic to display and track the correct slide.
 */
public class AtlasJumpTestCarouselActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key read in onCreate; its boolean value decides whether Continue starts the
     * fatigue rating screen or just finishes this activity.
     */
    public static String RUN_JUMP_TEST = "runJumpTest";
    /**
     * Stays false when the intent has no extras or does not carry the RUN_JUMP_TEST key.
     */
    private boolean launchJumpTest;

    private ViewPager pager;
    private UiCircularPageIndicator indicator;
    private Button actionButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_jump_test_carousel);
        // Must run after setContentView, because the toolbar is looked up in the inflated layout.
        setUpToolbar();

        actionButton = (Button) findViewById(R.id.atlas_jump_test_carousel_action_button);
        setFontBlack(actionButton);
        actionButton.setOnClickListener(this);

        AtlasJumpTestCarouselPagerAdapter adapter = new AtlasJumpTestCarouselPagerAdapter(getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.atlas_jump_test_carousel_view_pager);
        pager.setAdapter(adapter);

        indicator = (UiCircularPageIndicator) findViewById(R.id.atlas_jump_test_carousel_view_pager_indicator);
        // Binds the indicator to the pager and gives it the drawables for the selected and
        // unselected dots.
        indicator.setUiPageViewController(pager, R.drawable.selected_jump_page_indicator, R
                .drawable.unselected_jump_page_indicator);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Index 3 is the fourth slide; there the indicator is hidden and the button shown,
                // and every other index reverses this, so Continue is reachable only from that
                // slide.
                if (position == 3) {
                    indicator.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The false default covers extras that exist but lack this key.
            launchJumpTest = extras.getBoolean(RUN_JUMP_TEST, false);
        }
        AtlasAnalyticsUtil.trackViewAnalytics(this, "Jump Test Carousel");
    }

    /**
     * Sets up the Toolbar for this activity.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.atlas_toolbar);
        toolbar.setTitle(R.string.ua_devices_atlas_jumpTest_carousel_title);
        // Relies on the toolbar's first child being a TextView (the title) for the cast to
        // succeed.
        setFontBlack((TextView) toolbar.getChildAt(0));
    }

    /**
     * Gets the current item from the ViewPager and returns the appropriate String to send to the analytics classes.
     * @return String representation of the slide name
     */
    private String getAnalyticsViewPagerLabel() {
        // Any index outside 0 to 3 falls through the switch and yields this empty label.
        String label = "";
        int viewPagerIndex = pager.getCurrentItem();

        switch (viewPagerIndex) {
            case 0:
                label = "How 1";
                break;
            case 1:
                label = "How 2";
                break;
            case 2:
                label = "What 3";
                break;
            case 3:
                label = "When 4";
                break;
        }
        return label;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.jump_test_menu, menu);
        return true;
    }

    @Override

    public boolean onOptionsItemSelected(final MenuItem item) {
        // Cancel logs a "Dismiss" action tagged with the visible slide, for example "What 3" when
        // index 2 is showing, and then closes without setting a result.
        if (item.getItemId() == R.id.jump_test_cancel) {
            AtlasAnalyticsUtil.trackActionAnalytics(this, "Dismiss", "Jump Test Carousel", getAnalyticsViewPagerLabel
                    ());
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            // Any other menu id is passed to the shared menu handler along with this activity.
            AtlasMenuUtility.menuItemSelected(item.getItemId(), this);
        }
        // The superclass handler runs after every branch, including after finish() or
        // onBackPressed().
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        AtlasAnalyticsUtil.trackActionAnalytics(this, "Continue", "Jump Test Carousel", getAnalyticsViewPagerLabel());
        // Runs before the branch, so the user stops counting as first-time whether Continue
        // launches the test or just closes.
        AtlasSharedPrefUtil.setFirstTimeUser(this, false);


        if (launchJumpTest) {
            Intent intent = new Intent(this, AtlasRateFatigueActivity.class);
            // Uses the request code from AtlasJumpTestBaseActivity so that onActivityResult can
            // recognise the reply.
            startActivityForResult(intent, AtlasJumpTestBaseActivity.JUMP_TEST_REQUEST_CODE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AtlasJumpTestBaseActivity.JUMP_TEST_REQUEST_CODE) {
            // Only the result code is forwarded; the returned data intent is not passed on to this
            // activity's caller.
            setResult(resultCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any returned result, whatever its request code.
        finish();
    }

    /**
     * Gives each passed view the black typeface; with no arguments the loop does nothing.
     */
    private void setFontBlack(final TextView... textViews) {
        AtlasFontHelper fontHelper = AtlasFontHelper
                .getInstance();
        for (TextView textView : textViews) {
            textView.setTypeface(fontHelper.getArmourBlackTypeface(this));

        }
    }

}
