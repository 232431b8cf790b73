/*
 * Shows the workout route in a map row, driving a MapController taken from the shared module
 * helper through its create, bind and recycle steps.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.workout.model.WorkoutDetailMapModel;

public class WorkoutDetailMapViewHolder extends WorkoutDetailViewHolder {

    private MapController mapController;

    public WorkoutDetailMapViewHolder(ViewGroup parent, WorkoutDetailModuleHelper workoutDetailModuleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_map, parent, false), workoutDetailModuleHelper);
        // The controller is tied once to this row's map view, with touch override off, and
        // restored from the helper's saved map state. Both the controller and that state must
        // already be on the helper when this holder is built.
        this.mapController = workoutDetailModuleHelper.getMapController();
        mapController.setMapViewForRoute((MapView)itemView.findViewById(R.id.map_view))
                .setTouchOverride(false).onCreate(workoutDetailModuleHelper.getMapState());
    }

    @Override
    protected void onBind(Object model) {
        if(model != null && model instanceof WorkoutDetailMapModel) {
            WorkoutDetailMapModel mapModel = (WorkoutDetailMapModel) model;
            // onBind() runs before the show-or-hide choice. The route is drawn only when the model
            // asks for a map and has a non-null location list; otherwise the map is hidden.
            mapController.onBind();
            if(mapModel.shouldDisplayMap() && mapModel.getLocations() != null) {
                mapController.showMapView().setRoute(mapModel.getLocations());
            }
            else {
                mapController.hideMapView();
            }
        }
        else {
            mapController.hideMapView();
        }
    }

    @Override
    protected void onRecycled() {
        mapController.onRecycled();
    }
}
