package com.velvadex.android.activity.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CreateGoalFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aSuggestionIsCreatedWithTheTypedTargetAndListedInTheOverview() throws Exception {
        Activity dashboard = app.openDrawerRow(app.signInNewUser("Ann", "Lee"), "Goals");
        SuggestedGoalsView suggestions = dashboard.findViewById(R.id.suggested_goals_view);
        GoalModel suggested = (GoalModel) suggestions.getFirstSuggestion().getTag();
        suggestions.getFirstSuggestion().performClick();
        Activity create = app.follow();
        EditText value = create.findViewById(R.id.goal_value);
        double unit = suggested.goalType == GoalModel.GoalType.DISTANCE ? 1000 : suggested.goalType == GoalModel.GoalType.DURATION ? 60 : 1;
        assertEquals(suggested.value / unit, Double.parseDouble(value.getText().toString()), 0.05);

        value.setText("0");
        create.findViewById(R.id.create_goal).performClick();
        AppDriver.idle();
        assertNotNull(value.getError());
        assertEquals(0, app.read("/v7.2/user_goal/?user_id=" + app.userId).get("total_count").getAsInt());

        ((android.widget.RadioButton) create.findViewById(R.id.goal_type_distance)).setChecked(true);
        value.setText("12");
        create.findViewById(R.id.create_goal).performClick();
        AppDriver.idle();
        assertTrue(create.isFinishing());
        JsonObject goal = app.read("/v7.2/user_goal/?user_id=" + app.userId).getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject metric = goal.getAsJsonArray("criteria").get(0).getAsJsonObject().getAsJsonArray("threshold_metrics").get(0).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("distance_sum", metric.get("data_field").getAsString());
        assertEquals(12000, metric.get("value").getAsDouble(), 0.001);

        app.openDrawerRow(dashboard, "Goals");
        String texts = AppDriver.texts(dashboard.findViewById(R.id.goals_list));
        assertTrue(texts, texts.contains("Work out 12.0 km a week"));
    }
}
