/*
 * A vertical view that builds its content in code: a header text, then three SuggestedGoalView
 * rows. Callers fill and wire each row through its getter. addAdView appends the given view after
 * every child already added. When called after construction, the view therefore sits below the
 * third suggestion, and each further call adds one more view.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * Shown when the user has no goal: three suggested goals to pick from, and an ad under them for
 * users who see ads.
 */
public class SuggestedGoalsView extends LinearLayout {
    private final SuggestedGoalView firstSuggestion;
    private final SuggestedGoalView secondSuggestion;
    private final SuggestedGoalView thirdSuggestion;

    public SuggestedGoalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView header = new TextView(context);
        header.setText(R.string.suggested_goals_header);
        addView(header);
        firstSuggestion = new SuggestedGoalView(context);
        addView(firstSuggestion);
        secondSuggestion = new SuggestedGoalView(context);
        addView(secondSuggestion);
        thirdSuggestion = new SuggestedGoalView(context);
        addView(thirdSuggestion);
    }

    public SuggestedGoalView getFirstSuggestion() {
        return firstSuggestion;
    }

    public SuggestedGoalView getSecondSuggestion() {
        return secondSuggestion;
    }

    public SuggestedGoalView getThirdSuggestion() {
        return thirdSuggestion;
    }

    public void addAdView(View adView) {
        addView(adView);
    }
}
