/*
 * Builds the results screen in code from the air times the jump test controller last recorded: a
 * score, the jump count and a Done button, all added into the base layout's body frame. Done and
 * Back both set JUMP_TEST_FINISHED as the result before the screen closes.
 */
package com.ua.qualevel.ui.jumptest;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.jumptest.fatiguereport.report.ReportHelper;

import java.util.List;

/**
 * Last step of the jump test: the number of jumps and the jump score (average air time). Done
 * closes the whole test.
 */
public class AtlasJumpTestResultsActivity extends AtlasJumpTestBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The score below is total / count / 1000, because formatScore takes seconds and
        // multiplies back by 1000: air times 500, 520 and 540 give 1560 / 3 / 1000 = 0.52, shown
        // as "520".
        List<Integer> airTimes = getJumpTestController().getLastAirTimes();
        double total = 0;
        for (Integer airTime : airTimes) {
            total += airTime;
        }

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);

        TextView score = new TextView(this);
        score.setGravity(Gravity.CENTER);
        // An empty list shows "--" instead of dividing by a zero count.
        score.setText(airTimes.isEmpty() ? "--" : ReportHelper.formatScore(total / airTimes.size() / 1000d));
        setFontBlack(score);
        body.addView(score);

        TextView jumps = new TextView(this);
        jumps.setGravity(Gravity.CENTER);
        jumps.setText(airTimes.size() + " jumps");
        body.addView(jumps);

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackActionAnalytics("Done", "Jump Test Results", null);
                setResult(JUMP_TEST_FINISHED);
                finish();
            }
        });
        body.addView(done);

        ((FrameLayout) findViewById(R.id.atlas_body)).addView(body);
        trackViewAnalytics("Jump Test Results");
    }

    @Override
    boolean restartJumpTestFromHere() {
        return false;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Set before super so the result is already in place if the back press finishes the
        // activity.
        setResult(JUMP_TEST_FINISHED);
        super.onBackPressed();
    }
}
