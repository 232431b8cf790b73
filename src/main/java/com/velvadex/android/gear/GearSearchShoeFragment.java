/*
 * Loads the shoes of the brand passed in its JSON argument and lists them by model name. Creating
 * the view starts MyShoeLoader, whose result fills the list and hides the progress bar. Tapping a
 * row starts MyAddShoeTask, which creates a user gear for the current user with a default
 * lifespan, tracks a gear_added event and opens the gear tracker; addTask keeps a second add from
 * starting meanwhile.
 */
package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.google.gson.Gson;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearListRef;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.brand.GearBrand;
import com.ua.zenvenix.gear.brand.GearBrandImpl;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists one brand's shoes (from the brand search); a chosen shoe is added to the user's gear and
 * the gear tracker reopens to show it.
 */
public class GearSearchShoeFragment extends BaseFragment {

    /**
     * Holds the brand as JSON, written by createArgs and read in onCreateViewSafe.
     */
    private static final String ARG_GEAR_BRAND = "gearBrand";
    // 400 miles, within the lifespan that GearSetLifespanDialog recommends in either unit
    private static final double DEFAULT_LIFESPAN_METERS = 643737.6;

    @Inject
    GearManager gearManager;
    @Inject
    UserManager userManager;
    @Inject
    UaExceptionHandler uaExceptionHandler;

    private ListView listView;
    private View progressBar;
    /**
     * Non-null only while a shoe is being added.
     */
    private MyAddShoeTask addTask;

    public static Bundle createArgs(GearBrand gearBrand) {
        Bundle args = new Bundle();
        args.putString(ARG_GEAR_BRAND, new Gson().toJson(gearBrand));
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "add_shoe_model";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read back as GearBrandImpl; its brand name is both the screen title and the filter for
        // the shoe list.
        GearBrand gearBrand = new Gson().fromJson(getArguments().getString(ARG_GEAR_BRAND), GearBrandImpl.class);
        getHostActivity().setContentTitle(gearBrand.getBrandName());
        View view = inflater.inflate(R.layout.fragment_gear_search_shoe, container, false);
        listView = (ListView) view.findViewById(R.id.gearShoeList);
        progressBar = view.findViewById(R.id.mmfprogress);
        listView.setOnItemClickListener(new MyOnShoeClick());
        // The load starts again each time the view is created.
        new MyShoeLoader().execute(gearBrand.getBrandName());
        return view;
    }

    private class MyShoeLoader extends ExecutorTask<String, Void, EntityList<Gear>> {
        @Override
        protected EntityList<Gear> onExecute(String... params) {
            try {
                // Fetches the gear list filtered by the brand name; on failure the handler deals
                // with the error and null reaches onPostExecute.
                return gearManager.fetchGearList(GearListRef.getBuilder().setBrand(params[0]).build());
            } catch (UaException e) {
                uaExceptionHandler.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(EntityList<Gear> result) {
            // Nothing is touched once the fragment is detached, since the views may be gone.
            if (!isAdded()) {
                return;
            }
            // The progress bar is hidden even when loading failed, leaving an empty list.
            progressBar.setVisibility(View.GONE);
            if (result == null) {
                return;
            }
            listView.setAdapter(new ShoeAdapter(getContext(), result.getAll()));
        }
    }

    private class MyOnShoeClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // A second tap while the first shoe is being added is ignored, so the shoe is added once.
            if (addTask == null) {
                addTask = new MyAddShoeTask();
                // Rows hold Gear items, as ShoeAdapter is built from the fetched list.
                addTask.execute((Gear) adapterView.getAdapter().getItem(i));
            }
        }
    }

    private class MyAddShoeTask extends ExecutorTask<Gear, Void, UserGear> {
        @Override
        protected UserGear onExecute(Gear... params) {
            try {
                // The new gear starts with DEFAULT_LIFESPAN_METERS as its target distance, owned
                // by the current user.
                return gearManager.createUserGear(params[0], userManager.getCurrentUserRef(), DEFAULT_LIFESPAN_METERS);
            } catch (UaException e) {
                uaExceptionHandler.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(UserGear userGear) {
            // Cleared before the checks, so after a failed add the user can tap again.
            addTask = null;
            if (isAdded() && userGear != null) {
                analytics.trackGenericEvent("gear_added");
                // The tracker opens only after a successful add on an attached fragment.
                getHostActivity().show(GearTrackerFragment.class, GearTrackerFragment.createArgs(), true);
            }
        }
    }

    private class ShoeAdapter extends ArrayAdapter<Gear> {
        ShoeAdapter(android.content.Context context, List<Gear> shoes) {
            // Reuses the brand list row and its gearBrandName text view for each shoe.
            super(context, R.layout.gear_brand_list_item, R.id.gearBrandName, shoes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ArrayAdapter fills that text view with the item's toString; it is then replaced with
            // the model name.
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(R.id.gearBrandName)).setText(getItem(position).getModel());
            return view;
        }
    }
}
