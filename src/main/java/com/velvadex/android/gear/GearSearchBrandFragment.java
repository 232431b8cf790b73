/*
 * Lets the user pick a footwear brand from a paged list fetched through GearManager, filter that
 * list with a search field, or start the connected-shoe pairing flow. onCreateSafe builds two
 * adapters and starts myGearBrandLoader. populateGearBrand appends each loaded page to the main
 * adapter, and when another page exists a new loader is started for it, so the full list arrives
 * page by page. Typing swaps the main list for a second list whose adapter holds a filtered copy
 * of the brands loaded so far. Tapping a brand opens GearSearchShoeFragment for a result, and a
 * cancel from that screen also cancels and finishes this one.
 */
package com.velvadex.android.gear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearType;
import com.ua.zenvenix.gear.brand.GearBrand;
import com.ua.zenvenix.gear.brand.GearBrandListRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GearSearchBrandFragment extends BaseFragment {

	/**
	 * Key under which the list reference is saved, so a recreated fragment fetches from the same
	 * reference instead of building a new footwear query.
	 */
	private static final String EXTRA_BRAND_GEAR_COLLECTION_REF = "gearBrandRef";

	private ProgressBar progressBar;
	private EditText searchField;
	private ImageView searchBtn;
	private ImageView searchClr;
	private ListView listView;
	private ListView listViewSearch;

	//Brand
	private GearBrandListRef gearBrandListRef;
	/**
	 * Main adapter holding every loaded brand plus header rows; searchAdapter holds only the
	 * filtered matches and is rebuilt on each query.
	 */
	private GearBrandAdapter adapter;
	private GearBrandAdapter searchAdapter;

	@Inject
	GearManager gearManager;
	@Inject
	UaExceptionHandler uaExceptionHandler;
	@Inject
	DeviceManagerWrapper deviceManagerWrapper;
	@Inject
	AtlasOobeGearCallback atlasOobeGearCallback;
	@Inject
	AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;

	public static final int REQUEST_GEAR_EDIT = 0;

	public static Bundle createArgs() {
		return new Bundle();
	}

	@Override
	public String getAnalyticsKey() {
		return "add_shoe_brand";
	}

	@Override
	public void onCreateSafe(Bundle savedInstanceState) {
		adapter = new GearBrandAdapter(getActivity());
		// Only the main adapter reserves row 0 for the connected-shoe row; the search adapter
		// leaves the flag off, so its first match shows as a normal brand row.
		adapter.setConnectedHeader(true);
		searchAdapter = new GearBrandAdapter(getActivity());

		if (savedInstanceState != null) {
			// Both adapters are new at this point, so after recreation all pages are fetched again
			// starting from the restored reference.
			gearBrandListRef = savedInstanceState.getParcelable(EXTRA_BRAND_GEAR_COLLECTION_REF);
		} else {
			gearBrandListRef = GearBrandListRef.getBuilder()
					.setType(GearType.FOOTWEAR)
					.build();
		}

		myGearBrandLoader task = new myGearBrandLoader();
		// Only the first page is requested here; each later page is chained from onPostExecute.
		task.execute(gearBrandListRef);
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		super.onSaveInstanceStateSafe(outState);
		outState.putParcelable(EXTRA_BRAND_GEAR_COLLECTION_REF, gearBrandListRef);
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getHostActivity().setContentTitle(R.string.addShoes);
		View view = inflater.inflate(R.layout.fragment_gear_search, container, false);
		listView = (ListView) view.findViewById(R.id.gearSearchList);
		listViewSearch = (ListView) view.findViewById(R.id.gearSubSearchList);
		searchBtn = (ImageView) view.findViewById(R.id.gearSearchBtn);
		searchClr = (ImageView) view.findViewById(R.id.gearSearchClearBtn);
		searchField = (EditText) view.findViewById(R.id.gearSearch);
		progressBar = (ProgressBar) view.findViewById(R.id.mmfprogress);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new myOnBrandClick());
		listViewSearch.setAdapter(searchAdapter);
		// Both lists share the same click handler class, which acts only on rows that hold a
		// GearBrand.
		listViewSearch.setOnItemClickListener(new myOnBrandClick());
		searchClr.setOnClickListener(new myOnClearSearch());
		searchField.addTextChangedListener(new myOnSearchTextWatcher());

		return view;
	}

	@Override
	public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
		// 64259: result of the shoe search screen, 1020: result of the Atlas pairing flow
		if (requestCode == 64259) {
			// Only a cancel from the shoe screen is acted on: this fragment passes the cancel on
			// to its own caller and closes, while other result codes leave it open.
			if (resultCode == Activity.RESULT_CANCELED) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		} else if (requestCode == 1020) {
			// 100: the user asked to file a support ticket
			if (resultCode == 100) {
				getHostActivity().show(
						ZendeskCreateTicketFragment.class,
						ZendeskCreateTicketFragment.createArgs(new String[]{"android_atlas"}),
						true);
			} else {
				// Any other result from the pairing flow returns to the home screen.
				getHostActivity().showDefaultHome();
			}
		}
	}

	/**
	 * Filters the brands already loaded, with no server call, by case-insensitive substring match;
	 * for example "run" keeps a brand named "Alpha Run" because both sides are lowercased before
	 * comparing.
	 */
	private void submitQuery() {
		// The views are swapped only on the first query; later keystrokes just refilter.
		if (listView.getVisibility() == View.VISIBLE) {
			listView.setVisibility(View.GONE);
			listViewSearch.setVisibility(View.VISIBLE);
			searchBtn.setVisibility(View.GONE);
			searchClr.setVisibility(View.VISIBLE);
		}

		List<GearBrand> allGearBrands = adapter.getGearBrands();
		List<GearBrand> queriedBrands = new ArrayList<>();
		String searchString = searchField.getText().toString().toLowerCase();

		for (GearBrand gearBrand : allGearBrands) {
			if (gearBrand.getBrandName().toLowerCase().contains(searchString)) {
				queriedBrands.add(gearBrand);
			}
		}
		// Passing true replaces the previous matches instead of appending to them.
		searchAdapter.addGearBrands(queriedBrands, true);
		searchAdapter.notifyDataSetChanged();
	}

	/**
	 * Appends one page to the main adapter, first adding the connected-shoe row and a "popular"
	 * header on the first page. For a first page [A popular, B popular, C not], the rows become 0
	 * connected row, 1 popular header, 2 A, 3 B, 4 all-brands header, 5 C, with headerPositions
	 * [0, 1, 4].
	 */
	public void populateGearBrand(EntityList<GearBrand> gearBrandEntityList, boolean isFirstPage) {
		if (isFirstPage) {
			adapter.addConnectedGearHeader();
			adapter.addGearHeader(getString(R.string.popular));
		}
		// Only the first and last entries are checked, so a page is split only when it starts
		// popular and ends not popular; this relies on popular brands coming first within the
		// page. Any other page is appended in its given order with no extra header.
		if (gearBrandEntityList.get(0).isPopular() && !gearBrandEntityList.get(gearBrandEntityList.getSize() - 1).isPopular()) {
			List<GearBrand> popularBrands = new ArrayList<>();
			List<GearBrand> allBrands = new ArrayList<>();
			for (int i = 0; i < gearBrandEntityList.getSize(); i++) {
				if (gearBrandEntityList.get(i).isPopular()) {
					popularBrands.add(gearBrandEntityList.get(i));
				} else {
					allBrands.add(gearBrandEntityList.get(i));
				}
			}
			adapter.addGearBrands(popularBrands, false);
			adapter.addGearHeader(getString(R.string.allBrands));
			adapter.addGearBrands(allBrands, false);
		} else {
			adapter.addGearBrands(gearBrandEntityList.getAll(), false);
		}
	}


	/**
	 * Click handler for the connected-shoe row: it hands the device manager and both callbacks to
	 * AtlasUiManager before launching the pairing activity, whose result returns with request code
	 * 1020.
	 */
	private class myLaunchShoeOobeListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {

			// Start gear scanning flow
			analytics.trackGenericEvent("gear_tracker_pairing");
			AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
			AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallback);
			AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);

			Intent intent = new Intent(getContext(), AtlasOobeActivity.class);
			startActivityForResult(intent, 1020);
		}
	}

	private class myOnSearchTextWatcher implements TextWatcher {

		public void beforeTextChanged(CharSequence s, int start,
		                              int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start,
		                          int before, int count) {
			// An empty field restores the full list; any other text reruns the filter on every
			// change, deletions included.
			if (searchField.getText().toString().length() < 1) {
				listView.setVisibility(View.VISIBLE);
				listViewSearch.setVisibility(View.GONE);
				searchClr.setVisibility(View.GONE);
				searchBtn.setVisibility(View.VISIBLE);
			} else {
				submitQuery();
			}
		}

		public void afterTextChanged(Editable s) {
		}
	}

	private class myOnClearSearch implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// setText(null) also fires the text watcher, which sees empty text and sets these same
			// visibilities.
			searchClr.setVisibility(View.GONE);
			searchBtn.setVisibility(View.VISIBLE);
			searchField.setText(null);
			listView.setVisibility(View.VISIBLE);
			listViewSearch.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches one page of brands per run. onPostExecute starts a fresh loader for the next page,
	 * so each page is requested only after the previous one has arrived.
	 */
	private class myGearBrandLoader extends ExecutorTask<EntityListRef, Void, EntityList<GearBrand>> {

		protected void onPreExecute() {
			// The toolbar spinner is shown when progressBar has not been bound yet or is already
			// hidden, so it does not appear alongside a visible in-layout progress bar.
			if (progressBar == null || progressBar.getVisibility() == View.GONE) {
				getHostActivity().showToolbarLoadingSpinner(true);
			}
		}

		@Override
		protected EntityList<GearBrand> onExecute(EntityListRef... params) {
			// A null reference skips the fetch and returns null, which onPostExecute treats as the
			// end of the chain.
			if (params[0] != null) {
				try {
					return gearManager.fetchGearBrandList(params[0]);
				} catch (UaException e) {
					uaExceptionHandler.handleException(e);
					// On a failed fetch the error goes to the injected handler, the task is
					// cancelled, and null is returned.
					cancel();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(EntityList<GearBrand> result) {
			// Results that arrive after the fragment is detached are dropped. A null result ends
			// the chain and hides the loading indicators.
			if (!isAdded()) {
				return;
			}
			if (result == null) {
				progressBar.setVisibility(View.GONE);
				getHostActivity().showToolbarLoadingSpinner(false);
				return;
			}

			progressBar.setVisibility(View.GONE);

			// keep loading pages until the whole brand list is fetched
			if (result.hasNext()) {
				// The next page starts loading before this page is added to the adapter.
				myGearBrandLoader task = new myGearBrandLoader();
				task.execute(result.getNextPage());
			} else {
				getHostActivity().showToolbarLoadingSpinner(false);
			}

			// A page with no previous page is the first one, so only that page gets the leading
			// header rows.
			populateGearBrand(result, !result.hasPrevious());
		}

		@Override
		protected void onCancelled(EntityList<GearBrand> result) {
			// A failed fetch ends the chain here and hides the loading indicators.
			if (!isAdded()) {
				return;
			}
			progressBar.setVisibility(View.GONE);
			getHostActivity().showToolbarLoadingSpinner(false);
		}
	}

	private class myOnBrandClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// Header rows hold a String or a plain Object, so only brand rows open the shoe
			// screen.
			if (adapterView.getAdapter().getItem(i) instanceof GearBrand) {
				getHostActivity().showToolbarLoadingSpinner(false);
				GearBrand gearBrand = (GearBrand) adapterView.getAdapter().getItem(i);
				getHostActivity().show(
						GearSearchShoeFragment.class,
						GearSearchShoeFragment.createArgs(gearBrand),
						GearSearchBrandFragment.this,
						64259);
			}
		}
	}

	/**
	 * Adapter for listing Gear brands
	 */
	private class GearBrandAdapter extends BaseAdapter {
		/**
		 * The three row kinds match getViewTypeCount, so ListView recycles a row only into a view
		 * of the same kind.
		 */
		private static final int TYPE_ITEM = 0;
		private static final int TYPE_HEADER = 1;
		private static final int TYPE_CONNECTED_HEADER = 2;
		LayoutInflater layoutInflater;
		/**
		 * A mixed list: GearBrand for brands, String for header labels, and a bare Object
		 * placeholder at index 0 for the connected-shoe row.
		 */
		private List<Object> gearRows = new ArrayList<>();
		/**
		 * Indexes of header rows, each recorded when its header is added; getItemViewType checks
		 * membership here.
		 */
		private List<Integer> headerPositions = new ArrayList<>();
		private boolean setConnectedHeader;


		public GearBrandAdapter(Context context) {
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void addGearBrands(List<GearBrand> gearBrands, boolean clearItems) {
			if (clearItems) {
				gearRows.clear();
			}

			gearRows.addAll(gearBrands);
			notifyDataSetChanged();
		}

		public void setConnectedHeader(boolean setConnectedHeader) {
			this.setConnectedHeader = setConnectedHeader;
		}

		public void addConnectedGearHeader() {
			// Inserted at index 0 and recorded as position 0; populateGearBrand calls this only
			// for the first page, before any other row is added.
			gearRows.add(0, new Object());
			headerPositions.add(0);
			notifyDataSetChanged();
		}

		public void addGearHeader(String s) {
			gearRows.add(s);
			// Records the index the header has just taken at the end of the list.
			headerPositions.add(gearRows.size() - 1);
			notifyDataSetChanged();
		}

		/**
		 * Returns the brand rows in list order with headers dropped; submitQuery filters this
		 * list.
		 */
		public List<GearBrand> getGearBrands() {
			List<GearBrand> gearBrands = new ArrayList<>();
			for (Object object : gearRows) {
				if (object instanceof GearBrand) {
					gearBrands.add((GearBrand) object);
				}
			}
			return gearBrands;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			int rowType = getItemViewType(position);

			if (convertView == null) {
				holder = new Holder();
				switch (rowType) {
					case TYPE_ITEM:
						convertView = layoutInflater.inflate(R.layout.gear_brand_list_item, parent, false);
						holder.brand = (TextView) convertView.findViewById(R.id.gearBrandName);
						break;
					case TYPE_HEADER:
						convertView = layoutInflater.inflate(R.layout.gear_brand_list_header, parent, false);
						holder.brand = (TextView) convertView.findViewById(R.id.gearBrandHeader);
						break;
					case TYPE_CONNECTED_HEADER:
						convertView = layoutInflater.inflate(R.layout.gear_brand_connected_shoe_item, parent, false);
						// The connected row has no text view, so its holder's field stays null and
						// the bind switch below does nothing for it.
						convertView.findViewById(R.id.add_connected_footwear_btn).setOnClickListener(new myLaunchShoeOobeListener());
						break;
				}
				convertView.setTag(holder);
			}
			// A recycled view carries the holder from an earlier row of the same type, because
			// getItemViewType routes recycling.
			holder = (Holder) convertView.getTag();

			switch (rowType) {
				case TYPE_ITEM:
					GearBrand gearBrand = (GearBrand) getItem(position);
					holder.brand.setText(gearBrand.getBrandName());
					break;
				case TYPE_HEADER:
					String s = (String) getItem(position);
					holder.brand.setText(s);
					break;
				case TYPE_CONNECTED_HEADER:
					break;
			}
			return convertView;
		}

		private class Holder {
			TextView brand;
		}

		@Override
		public int getCount() {
			return gearRows.size();
		}

		@Override
		public Object getItem(int i) {
			return gearRows.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// Position 0 is the connected row only when the flag is set; in the search adapter
			// position 0 falls through to the header check and then the brand check.
			return position == 0 && setConnectedHeader ? TYPE_CONNECTED_HEADER
					: headerPositions.contains(position) ? TYPE_HEADER
					: TYPE_ITEM;
		}
	}
}
