/*
 * Builds the fatigue question and one button per rating from MIN_RATING to MAX_RATING inside the
 * base layout's body frame. A tap stores the rating in the jump test controller and starts the
 * in-progress screen for a result with JUMP_TEST_REQUEST_CODE. restartJumpTestFromHere returns
 * true here, unlike on the results screen.
 */
package com.ua.qualevel.ui.jumptest;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ua.qualevel.ui.R;

/**
 * First step of the jump test: the user rates how tired they feel (1 to 5), then the jumps are
 * recorded. A restart of the test comes back here.
 */
public class AtlasRateFatigueActivity extends AtlasJumpTestBaseActivity {

    /**
     * These bounds are inclusive in the rating loop, so there are five buttons labelled 1 to 5.
     */
    public static final int MIN_RATING = 1;
    public static final int MAX_RATING = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);

        TextView question = new TextView(this);
        question.setText("How tired do you feel? (1 = fresh, 5 = exhausted)");
        question.setGravity(Gravity.CENTER);
        setFontBlack(question);
        body.addView(question);

        for (int rating = MIN_RATING; rating <= MAX_RATING; rating++) {
            // A fresh copy on each pass, because the anonymous listener needs a final value and
            // rating itself keeps changing.
            final int value = rating;
            Button button = new Button(this);
            button.setText(String.valueOf(rating));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRated(value);
                }
            });
            body.addView(button);
        }
        ((FrameLayout) findViewById(R.id.atlas_body)).addView(body);
        trackViewAnalytics("Rate Fatigue");
    }

    private void onRated(int rating) {
        trackActionAnalytics("Rate", "Rate Fatigue", String.valueOf(rating));
        // Stored before the next screen starts, so the rating is already in the controller when
        // the jumps are recorded.
        getJumpTestController().setSelfAssessment(rating);
        startActivityForResult(new Intent(this, AtlasJumpTestInProgressActivity.class), JUMP_TEST_REQUEST_CODE);
    }

    @Override
    boolean restartJumpTestFromHere() {
        return true;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
