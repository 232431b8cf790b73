/*
 * Shows a workout's notes and stat items from a WorkoutDetailStatsModel. Each part without data is
 * hidden, and the whole item is hidden when both parts are gone.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.stats.workout.WorkoutDetailStatsView;
import com.velvadex.android.workout.model.WorkoutDetailStatsModel;

@SuppressWarnings( "unused" )
public class WorkoutDetailStatsViewHolder extends WorkoutDetailViewHolder {

    private LinearLayout workoutNote;
    private WorkoutDetailStatsView statsView;

    protected WorkoutDetailStatsViewHolder( ViewGroup parent, WorkoutDetailModuleHelper moduleHelper ) {
        super( LayoutInflater.from( parent.getContext() ).inflate( R.layout.workout_detail_stats, parent, false ), moduleHelper );

        workoutNote = (LinearLayout) itemView.findViewById( R.id.workout_note );
        statsView = (WorkoutDetailStatsView) itemView.findViewById( R.id.stats_view );
    }

    @Override
    protected void onBind( Object model ) {
        // A null or foreign model hides the item before any child view is touched.
        if( model == null || !( model instanceof WorkoutDetailStatsModel ) ) {
            hideView( itemView );
            return;
        } else {

            WorkoutDetailStatsModel statsModel = (WorkoutDetailStatsModel)model;
            showView( itemView );
            if( statsModel.hasNotes() ) {

                workoutNote.setVisibility( View.VISIBLE );
                // The note TextView is looked up inside workoutNote on every bind instead of being
                // kept in a field.
                TextView notesText = (TextView) workoutNote.findViewById( R.id.note_text );
                notesText.setText( statsModel.getWorkoutNotes() );
            } else {
                workoutNote.setVisibility( View.GONE );
            }

            // Only a null list hides the stats view. An empty non-null list still shows it and is
            // passed to setStatItems.
            if( statsModel.getStatItemList() != null ) {
                statsView.setVisibility( View.VISIBLE );
                statsView.setStatItems( statsModel.getStatItemList() );
            } else {
                statsView.setVisibility( View.GONE );
            }

            // Reads back the visibilities just set. A model with no notes and a null stat list
            // ends hidden even though showView ran earlier.
            if( workoutNote.getVisibility() == View.GONE && statsView.getVisibility() == View.GONE ) {
                hideView( itemView );
            }
        }
    }
}
