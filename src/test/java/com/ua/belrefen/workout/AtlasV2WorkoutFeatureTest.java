package com.ua.belrefen.workout;

import static org.junit.Assert.assertTrue;

import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.core.filetransfer.exception.FileTransferException;
import com.ua.qualevel.core.workout.AtlasReadWorkoutCallback;
import com.velvadex.android.AppDriver;
import com.velvadex.android.device.atlas.v2.AtlasV2WorkoutVisitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AtlasV2WorkoutFeatureTest {

    private Exception error;

    @Test
    public void withoutTheFileTransferInterfaceTheReadGivesItsError() {
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");
        shoe.addWorkout(1500000000L, 5, true, true, new SimulatedAtlasShoe.Row(250, 7, 700, 1200));
        AtlasV2WorkoutFeature feature = ShoeDriver.connect(shoe).getFeature(AtlasV2WorkoutFeature.class);
        feature.setFileTransferInterface(null);
        feature.readWorkouts(new Date(0), new AtlasV2WorkoutVisitor(), new AtlasReadWorkoutCallback() {
            public void onWorkoutsRead(Exception exception) {
                error = exception;
            }

            public void onWorkoutSummariesRead(Exception exception) {
            }
        });
        AppDriver.idle();
        assertTrue(String.valueOf(error), error instanceof FileTransferException);
    }
}
