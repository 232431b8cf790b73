/*
 * Inflates the show-all-data row and gives its two tappable views separate listeners that post
 * separate events. Binding hides the whole row unless the model asks for the button; otherwise it
 * shows the row and sets the guide link's visibility from the record.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.ShoeGuideWebFragment;
import com.velvadex.android.workout.event.ShowAllDataButtonOnClickEvent;
import com.velvadex.android.workout.event.ShowConnectedShoeGuideClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailShowAllDataModel;

import java.util.Locale;

/**
 * The full-analysis button and, for connected-shoe workouts, a link to the connected-workout guide.
 */
public class WorkoutDetailShowAllDataViewHolder extends WorkoutDetailViewHolder {

    private View showAllDataButton;
    private View shoeGuideLink;

    public WorkoutDetailShowAllDataViewHolder(ViewGroup parent, WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_show_all_data, parent, false), moduleHelper);
        // Both views are looked up once here and kept for later binds of this reused holder.
        showAllDataButton = itemView.findViewById(R.id.show_all_data_button);
        shoeGuideLink = itemView.findViewById(R.id.shoe_guide_link);

        showAllDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getModuleHelper().getEventBus().post(new ShowAllDataButtonOnClickEvent());
            }
        });
        shoeGuideLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time from the device locale, as the gait-coaching screen does.
                String url = ShoeGuideWebFragment.getLocalizedUrl(Locale.getDefault(),
                        ShoeGuideWebFragment.ContentAnchorType.DEFAULT);
                // The URL travels inside the event, so the handler opens exactly the page built at
                // this tap.
                getModuleHelper().getEventBus().post(new ShowConnectedShoeGuideClickEvent(url));
            }
        });
    }

    @Override
    protected void onBind(Object model) {
        // Null, another model type, or a model that does not want the button all collapse the row.
        // In that case the link's visibility is left as it was.
        if (!(model instanceof WorkoutDetailShowAllDataModel)
                || !((WorkoutDetailShowAllDataModel) model).shouldShowViewMoreDataButton()) {
            hideView(itemView);
            return;
        }

        showView(itemView);
        // This is set on every visible bind because holders are reused. A row last bound to an
        // equipped record would otherwise keep showing its link.
        shoeGuideLink.setVisibility(((WorkoutDetailShowAllDataModel) model).isRecordEquipped() ? View.VISIBLE : View.GONE);
    }
}
