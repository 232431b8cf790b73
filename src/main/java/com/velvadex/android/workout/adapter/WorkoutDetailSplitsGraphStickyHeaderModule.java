/*
 * A second module over WorkoutDetailSplitsGraphModel that also implements StickyHeader, so the
 * sticky-headers library treats its item as a header. It returns 6 from getType and 5 from
 * getPosition.
 */
package com.velvadex.android.workout.adapter;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

import javax.inject.Inject;

@SuppressWarnings( "unused" )
public class WorkoutDetailSplitsGraphStickyHeaderModule extends WorkoutDetailModule<WorkoutDetailSplitsGraphModel> implements StickyHeader {

    @Inject
    WorkoutDetailSplitsGraphStickyHeaderModule() {

    }

    @Override
    protected int getType() {
        return 6;
    }

    @Override
    protected int getPosition() {
        return 5;
    }
}
