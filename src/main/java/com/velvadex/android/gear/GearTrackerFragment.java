/*
 * Shows the user's tracked gear as a paged list, with a fixed connected-footwear row at index 0
 * and controls to edit, reactivate, replace, shop for or add gear. On each resume loadData clears
 * the adapter. If no list ref is known yet, it first looks up the current user in a task that
 * builds one. MyUserGearLoader then fetches a page and either swaps in the welcome screen or
 * merges the page into the adapter through loadUserGear. When a row ten from the end is requested,
 * getItem fetches the next page through userGearListRefNext. The list ref survives recreation
 * through the saved state, and reactivation and footwear pairing run through their own task and
 * activity-result flows.
 */
package com.velvadex.android.gear;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.AtlasDeviceReconnectActivity;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("PackageVisibleField")
public class GearTrackerFragment extends BaseFragment
{
	// logging
	private static final String TAG = GearTrackerFragment.class.getSimpleName();

	// extras
	private static final String EXTRA_USER_GEAR_REF = "userGearRef";

	// requestcodes
	private static final int REQUEST_EDIT_GEAR = 1;

	// store in order to paginate
	private EntityListRef userGearListRef;
	/**
	 * Ref to the page after the latest fetch. It is null once no further page is known, or while
	 * that page is being fetched, which stops further requests.
	 */
	private EntityListRef<UserGear> userGearListRefNext;

	// for injection
	@Inject
	GearManager gearManager;
	@Inject
	UserManager userManager;
	@Inject
	PremiumManager premiumManager;
	@Inject
	UaExceptionHandler uaExceptionHandler;
	@Inject
	DistanceFormat distanceFormat;
	/**
	 * The qualifier must match the key the inject adapter requests, so an unqualified ImageCache
	 * binding is not used here.
	 */
	@Inject
	@ForActivity
	ImageCache imageCache;
	@Inject
	DeviceManagerWrapper deviceManagerWrapper;
	@Inject
	AtlasOobeGearCallback atlasOobeGearCallback;
	@Inject
	AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;


	// views
	private ProgressBar progressBar;
	/**
	 * Created in onCreateSafe, before onCreateViewSafe attaches it to the list. The loaders,
	 * loadUserGear and the paging in getItem all read and change it.
	 */
	private MyGearTrackerAdapter adapter;
	private ListView list;

	// --------------------------------------------------
	// Constructors
	//

	public GearTrackerFragment()
	{
		// empty
	}

	// --------------------------------------------------
	// Args
	//

	public static Bundle createArgs()
	{
		return new Bundle();
	}

	// --------------------------------------------------
	// Lifecycle
	//

	@Override
	public void onCreateSafe(Bundle savedInstanceState)
	{
		super.onCreateSafe(savedInstanceState);

		// setup list adapter
		adapter = new MyGearTrackerAdapter(getActivity());

		// recover varible
		if (savedInstanceState != null)
		{
			// Restoring the ref lets loadData skip the current-user lookup after recreation.
			// userGearListRefNext is not saved, so paging starts again from the ref's own page.
			userGearListRef = savedInstanceState.getParcelable(EXTRA_USER_GEAR_REF);
		}
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// set title
		getHostActivity().setContentTitle(R.string.myGear);

		// setup view
		View view = inflater.inflate(R.layout.fragment_gear_tracker, container, false);
		Button addGearBtn = (Button) view.findViewById(R.id.gearTrackerAddBtn);
		addGearBtn.setOnClickListener(new MyOnAddGearClicked());

		list = (ListView) view.findViewById(R.id.gearTrackerList);
		// The adapter already exists here because onCreateSafe runs before this method.
		list.setAdapter(adapter);

		progressBar = (ProgressBar) view.findViewById(R.id.mmfprogress);

		setHasOptionsMenu(true);

		// The ad fragment is added to the layout's ad container only when premiumManager says ads
		// are shown; otherwise the container is left as inflated.
		if (premiumManager.showAds())
		{
			// Show ads!
			getChildFragmentManager().beginTransaction().add(R.id.frameZappos, new GearZapposAdFragment()).commit();
		}

		return view;
	}

	@Override
	public void onResumeSafe()
	{
		// loadData runs on every resume, so returning from any launched screen rebuilds the list.
		// Re-enabling the list undoes the disabling done by the replacement and reactivate clicks.
		loadData();
		list.setEnabled(true);
	}

	@Override
	public void onPauseSafe()
	{
		super.onPauseSafe();
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState)
	{
		super.onSaveInstanceStateSafe(outState);

		// Only the list ref is saved. A null ref, before the user lookup has finished, restores as
		// null and leads to a fresh lookup.
		outState.putParcelable(EXTRA_USER_GEAR_REF, userGearListRef);
	}

	// --------------------------------------------------
	// Load data
	//

	private void loadData()
	{
		// clear adapter
		adapter.clear();

		// if we've already done this run, reuse the stored userGearRef
		if (userGearListRef != null)
		{
			// The stored ref is the one built from the user, not userGearListRefNext, so every
			// reload starts paging over from that ref.
			MyUserGearLoader loader = new MyUserGearLoader();
			loader.execute(userGearListRef);
		}
		else
		{
			// if this is the first time we're loading data, get the user
			MyGetCurrentUserLoader loader = new MyGetCurrentUserLoader();
			// The lookup task builds and stores the ref itself, then starts MyUserGearLoader.
			loader.execute();
		}

		if (list != null)
		{
			list.setEnabled(true);
		}
	}

	/**
	 * Rebuilds the adapter contents from the rows it already shows plus a freshly fetched page.
	 * Example: the adapter holds [null, A active], and the page brings B retired and C with a data
	 * source. filterLists gives [A, B], sorting keeps A before B, and the placeholder makes [null,
	 * A, B].
	 */
	private void loadUserGear(EntityList<UserGear> userGearEntityList)
	{
		if(adapter.getItems() == null || userGearEntityList.getAll() == null)
		{
			// Logging does not stop the method. filterLists turns a null input into an empty list,
			// and an empty list gets no placeholder row.
			MmfLogger.error(TAG + ": Cannot filter null list");
		}
		List<UserGear> user_gear_list = filterLists(adapter.getItems(), userGearEntityList.getAll());
		// The comparator puts active gear before retired gear. Collections.sort is stable, so each
		// group keeps its merged order.
		Collections.sort(user_gear_list, new UserGearComparator());
		// position 0 is reserved for the connected footwear item
		if (user_gear_list.size() > 0)
		{
			// Every element is non-null after filterLists, so a non-empty list always gains the
			// placeholder, while an empty list shows no footwear row.
			if (user_gear_list.get(0) != null)
			{
				user_gear_list.add(0, null);
			}
		}
		// addItems receives the whole merged list, including the rows that were already shown.
		adapter.addItems(user_gear_list, true);
	}

	/**
	 * Merges two lists, keeping only gear without a data source, with the first list's items
	 * first. Example: first [null, A, D with source] and second [B, C with source] give [A, B]. If
	 * either list is null, the result is the immutable Collections.emptyList, and adding to it
	 * would throw.
	 */
	List<UserGear> filterLists(List<UserGear> firstList, List<UserGear> secondList)
	{
		List<UserGear> returnList;
		if (firstList == null ||
				secondList == null)
		{
			returnList = Collections.emptyList();
		}
		else
		{
			returnList = new ArrayList<>();
			for (UserGear userGear : firstList)
			{
				// skips the null connected-footwear placeholder that the adapter holds at index 0
				if (userGear != null && userGear.getDataSourceRef() == null)
				{
					returnList.add(userGear);
				}
			}
			for (UserGear userGear2 : secondList)
			{
				if (userGear2.getDataSourceRef() == null)
				{
					returnList.add(userGear2);
				}
			}
		}
		return returnList;
	}

	// --------------------------------------------------
	// BaseFragment methods
	//

	@Override
	protected boolean showNotificationsMenuIcon()
	{
		return true;
	}

	// --------------------------------------------------
	// UI Updates
	//

	private void setGearClickListener(LinearLayout layout, UserGear userGear)
	{
		// if this gear is retired, the user may not click!
		if (userGear.isRetired())
		{
			// Clearing the listener keeps a recycled row from holding the previous gear's
			// listener.
			layout.setOnClickListener(null);
			return;
		}

		// set the listener
		layout.setOnClickListener(new MyOnGearLayoutClicked(userGear));
	}

	/**
	 * Returns true for an empty list, since no element fails the check.
	 */
	private boolean onlyHasGearWithDataSources(EntityList<UserGear> userGears)
	{
		for (UserGear userGear : userGears.getAll())
		{
			if (userGear.getDataSourceRef() == null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The tag is set visible or gone each time because the holder's views are reused across rows.
	 */
	private void setDigitallyConnectedDescription(UserGear userGear, TextView digitalDescripionTag)
	{
		if(userGear.getDataSourceRef() != null)
		{
			digitalDescripionTag.setVisibility(View.VISIBLE);
		}
		else
		{
			digitalDescripionTag.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces this fragment in R.id.content_frame, so the tracker leaves the screen.
	 */
	private void launchWelcomeScreen()
	{
		if (this.isAdded())
		{
			// 4099 is the fade transition
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new GearWelcomeFragment())
					.setTransition(4099)
					.commit();
		}
	}

	private void launchConnectedFootwearPairing()
	{
		analytics.trackGenericEvent("gear_tracker_pairing");
		// UA Atlas sdk
		AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
		// The device manager and both callbacks are set on AtlasUiManager before the pairing
		// activity is started.
		AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallback);
		AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);

		// The result comes back to onActivityResultSafe under request code 1020.
		Intent intent = new Intent(getContext(), AtlasOobeActivity.class);
		// a result code of 100 from the pairing flow means an error was encountered
		startActivityForResult(intent, 1020);
	}

	@Override
	public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
	{
		// Results for REQUEST_EDIT_GEAR and the add-gear search request match no case and are
		// ignored here. onResumeSafe reloads the list instead.
		switch (requestCode)
		{
			// Either way the host restarts from its default intent and this fragment finishes.
			// Result 100 also stacks the ticket screen on top. A shoe whose firmware was updated
			// is reconnected first, and the reconnect's result ends the same way.
			case 1020:
				// The break below keeps a firmware-update result from restarting the host at once.
				// Any other result falls through to the next case.
				if (resultCode == AtlasOobeActivity.RESULT_FIRMWARE_UPDATE_REQUIRED)
				{
					// The cached device from AtlasOobePairingCache is passed on and flagged as a
					// new device.
					Intent reconnect = new Intent(getContext(), AtlasDeviceReconnectActivity.class)
							.putExtra(AtlasDeviceReconnectActivity.DEVICE, AtlasOobePairingCache.getDevice())
							.putExtra(AtlasDeviceReconnectActivity.IS_NEW_DEVICE, true);
					startActivityForResult(reconnect, AtlasDeviceReconnectActivity.PAIRING_UPDATE_FIRMWARE_RECONNECT_CODE_NEW);
					break;
				}
			case AtlasDeviceReconnectActivity.PAIRING_UPDATE_FIRMWARE_RECONNECT_CODE_NEW:
				Intent restores = HostActivity.createDefaultHostActivityIntent(getContext());
				if (resultCode == 100)
				{
					Intent reportErrors = HostActivity.createHostActivityIntent(getContext(), ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]
							{"android_atlas"}), false);
					HostActivity.show(getContext(), restores, reportErrors);
				}
				else
				{
					HostActivity.show(getContext(), restores);
				}
				finish();
				break;
		}
	}


	// --------------------------------------------------
	// Classes
	//

	private class MyGetCurrentUserLoader extends ExecutorTask<Void, Void, EntityRef<User>>
	{

		@Override
		protected EntityRef<User> onExecute(Void... params)
		{
			return userManager.getCurrentUserRef();
		}

		/**
		 * isAdded guards against a fragment detached before the lookup finished. In that case no
		 * ref is stored, and the next resume retries the lookup.
		 */
		protected void onPostExecute(EntityRef<User> currentUserEntityRef)
		{
			if (isAdded())
			{
				// Stored so that later reloads and saved state skip this lookup.
				userGearListRef = UserGearListRef.getBuilder().setUser(currentUserEntityRef).build();

				MyUserGearLoader loader = new MyUserGearLoader();
				loader.execute(userGearListRef);
			}
		}

	}

	/**
	 * Fetches one page for the ref given to execute. loadData and the user lookup pass the first
	 * ref, and getItem passes next-page refs.
	 */
	private class MyUserGearLoader extends ExecutorTask<EntityListRef, Void, EntityList<UserGear>>
	{

		public MyUserGearLoader()
		{
		}

		@Override
		protected EntityList<UserGear> onExecute(EntityListRef... params)
		{
			// A null ref yields null without any fetch.
			if (params[0] != null)
			{
				try
				{
					return gearManager.fetchUserGear(params[0], CachePolicy.NETWORK_ELSE_CACHE);
				}
				catch (UaException e)
				{
					uaExceptionHandler.handleException(e);
					// On a fetch error the exception handler is told, the task is cancelled, and
					// null is returned.
					cancel();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(EntityList<UserGear> userGearEntityList)
		{
			if (isAdded())
			{
				progressBar.setVisibility(View.GONE);

				// With no manually tracked gear shown or fetched (an empty list counts), the
				// welcome screen replaces this fragment.
				if (adapter.getItems().isEmpty()
						&& (userGearEntityList.isEmpty() || onlyHasGearWithDataSources(userGearEntityList)))
				{
					launchWelcomeScreen();
				}
				else
				{
					loadUserGear(userGearEntityList);
				}

				// Set after every page, so a new next-page ref re-arms paging in getItem, and a
				// null one stops it.
				userGearListRefNext = userGearEntityList.getNextPage();
			}
		}

	}

	private class MyUpdateUserGearLoader extends ExecutorTask<UserGear, Void, Void>
	{
		/**
		 * Supplies the ref of the gear to update; the patch itself arrives through execute.
		 */
		UserGear userGear;

		public MyUpdateUserGearLoader(UserGear userGear)
		{
			this.userGear = userGear;
		}

		@Override
		protected void onPreExecute()
		{
			// The spinner is hidden again in onPostExecute or onCancelled, but only while the
			// fragment is still added.
			getHostActivity().showToolbarLoadingSpinner(true);
		}

		@Override
		protected Void onExecute(UserGear... params)
		{
			if (params[0] != null)
			{
				try
				{
					// The patch's fields are sent against userGear's ref. The patch built in
					// MyOnReactivateClicked only sets retired to false.
					gearManager.updateUserGear(userGear.getRef(), params[0]);
				}
				catch (UaException e)
				{
					uaExceptionHandler.handleException(e);
					cancel();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			if (isAdded())
			{
				getHostActivity().showToolbarLoadingSpinner(false);
				Toast.makeText(getActivity(), getString(R.string.gearReactivated), Toast.LENGTH_SHORT).show();
				// send to the edit page that you just activated
				getHostActivity().show(GearEditFragment.class, GearEditFragment.createArgs(userGear, true), GearTrackerFragment.this, REQUEST_EDIT_GEAR);
			}
		}

		@Override
		protected void onCancelled(Void aVoid)
		{
			// A failed update hides the spinner too.
			if (isAdded())
			{
				getHostActivity().showToolbarLoadingSpinner(false);
			}
		}
	}

	// --------------------------------------------------
	// Adapter
	//

	private class MyGearTrackerAdapter extends ListAdapter<UserGear>
	{

		public MyGearTrackerAdapter(Context context)
		{
			super(context);
		}

		/**
		 * Row 0 is always the connected-footwear row, inflated fresh with no holder tag;
		 * loadUserGear reserves it with a null item. Other rows reuse a recycled view only if that
		 * view carries a Holder.
		 */
		@Override
		public View getView(final int position, View view, final ViewGroup parent)
		{
			if (position == 0)
			{
				// make a special case for atlas footwear
				view = inflater.inflate(R.layout.gear_tracker_connected_footwear_item, parent, false);
				view.setOnClickListener(new MyConnectedFootwearClickedListener());

			}
			else
			{

				// cache views
				Holder holder;
				// A recycled footwear row has no tag, so it is inflated anew instead of being cast
				// to Holder.
				if (view == null || view.getTag() == null)
				{
					view = inflater.inflate(R.layout.gear_tracker_item, parent, false);

					// cache views
					holder = new Holder();
					holder.gearLayout = (LinearLayout) view.findViewById(R.id.gearLayout);
					//gear tag
					holder.digitallyConnectedTag = (TextView) view.findViewById(R.id.digitally_connected_text);
					holder.gearBrand = (TextView) view.findViewById(R.id.gearTrackerBrand);
					holder.gearName = (TextView) view.findViewById(R.id.gearTrackerName);
					holder.gearNickname = (TextView) view.findViewById(R.id.gearTrackerNickname);
					holder.gearImage = (ImageView) view.findViewById(R.id.gearTrackerImage);
					holder.gearProgress = (ProgressBar) view.findViewById(R.id.gearTrackerProgress);
					holder.remainingDistance = (TextView) view.findViewById(R.id.gearTrackerRemainingDistance);
					holder.maxDistance = (TextView) view.findViewById(R.id.gearTrackerMaxDistance);
					holder.remainingUnit = (TextView) view.findViewById(R.id.gearTrackerUnitLeft);
					holder.distanceUnit = (TextView) view.findViewById(R.id.gearTrackerDistanceUnit);
					holder.startDate = (TextView) view.findViewById(R.id.gearTrackerStartDate);
					holder.gearRetiredOverlay = (ViewGroup) view.findViewById(R.id.gearTrackerRetired);
					holder.gearReactivate = (Button) view.findViewById(R.id.gearTrackerReactivate);
					holder.gearReplacement = (Button) view.findViewById(R.id.gearTrackerFindReplacement);
					holder.shopButton = (Button) view.findViewById(R.id.shopZapposButton);

					view.setTag(holder);

				}
				else
				{
					holder = (Holder) view.getTag();
				}

				// get the usergear item
				UserGear userGear = getItem(position);

				// Brand, name, nickname and the gear click listener are set only when both the
				// gear and its getGear() object exist.
				if (userGear != null && userGear.getGear() != null)
				{

					setGearClickListener(holder.gearLayout, userGear);
					setDigitallyConnectedDescription(userGear, holder.digitallyConnectedTag);

					String userGearName = userGear.getName();
					// The nickname is hidden when the name or model is null, when they match
					// ignoring case, or when the name is blank. Example: name "Trail" with model
					// "trail" hides it, while name "Blue Pair" with model "Ghost 9" shows it in
					// quotes.
					String userGearModel = userGear.getGear().getModel();

					// brand
					holder.gearBrand.setText(userGear.getGear().getBrand());

					// gear name
					holder.gearName.setText(userGearModel);

					// nick name
					if (!(userGearName != null &&
							userGearModel != null &&
							!userGearName.toLowerCase().equals(userGearModel.toLowerCase()))
							||
							userGear.getName().trim().isEmpty())
					{
						holder.gearNickname.setVisibility(View.GONE);
					}
					else
					{
						holder.gearNickname.setVisibility(View.VISIBLE);
						holder.gearNickname.setText(String.format("\"%s\"", userGear.getName()));
					}
				}

				// Example: target 500 and current 520 give -20, which is shown as R.string.zero
				// below; target 500 and current 120 give 380.
				double remainingDistance = userGear.getTargetDistance() - userGear.getCurrentDistance();
				LocalDate localDate = userGear.getPurchaseDate();
				Calendar purchaseDate = Calendar.getInstance();
				purchaseDate.set(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());

				// distance left
				if (!distanceFormat.useImperialForDistance())
				{
					// Metric and imperial differ only in the unit strings and the max-distance
					// template; distanceFormat formats the numbers in both.
					holder.remainingUnit.setText(String.format(getString(R.string.distanceLeft), getString(R.string.kmText)));
					holder.distanceUnit.setText(R.string.kmText);
					holder.maxDistance.setText(String.format(getString(R.string.maxKm), distanceFormat.formatNoDecimal(userGear.getTargetDistance())));

				}
				else
				{
					holder.remainingUnit.setText(String.format(getString(R.string.distanceLeft), getString(R.string.mileText)));
					holder.distanceUnit.setText(R.string.mileText);
					holder.maxDistance.setText(String.format(getString(R.string.maxMi), distanceFormat.formatNoDecimal(userGear.getTargetDistance())));
				}

				// start data
				holder.startDate.setText(DateFormat.format(Utils.getLocalizedDateFormat("yyyy/MM/dd"), purchaseDate));

				// progress
				holder.gearProgress.setMax(userGear.getTargetDistance().intValue());
				// intValue truncates, so target 499.9 and current 120.7 give max 499 and progress
				// 120.
				holder.gearProgress.setProgress(userGear.getCurrentDistance().intValue());

				holder.remainingDistance.setVisibility(View.VISIBLE);
				holder.remainingDistance.setText(remainingDistance < 0.0 ? getString(R.string.zero) : distanceFormat.formatNoDecimal(remainingDistance));


				// retired
				if (userGear.isRetired())
				{
					// Make it look retried, and give it a listener for reactivation
					holder.gearRetiredOverlay.setVisibility(View.VISIBLE);
					holder.gearReactivate.setOnClickListener(new MyOnReactivateClicked(userGear));
				}
				else
				{
					// Make it normal
					holder.gearRetiredOverlay.setVisibility(View.GONE);
					// Cleared so that a recycled row that last showed retired gear cannot
					// reactivate the wrong item.
					holder.gearReactivate.setOnClickListener(null);
				}

				// Add the SKU appropriate options
				if (userGear.getGear() == null || userGear.getGear().getSku() == null)
				{
					// Has no SKU, so hide the replacement button
					// and clear any old listener it may be holding on to
					holder.gearReplacement.setOnClickListener(null);
					holder.gearReplacement.setVisibility(View.GONE);
				}
				else
				{
					// Has an SKU, so show the replacement button,
					// which picks the shop page based on the user's gender
					holder.gearReplacement.setOnClickListener(new MyOnReplacementClicked());
					holder.gearReplacement.setVisibility(View.VISIBLE);
				}

				// load image
				if (userGear.getGear() != null)
				{
					imageCache.loadImage(holder.gearImage, userGear.getGear().getPhotoUrl());
				}
				// Gear whose brand equals the brand string resource gets a product-link button.
				// Any other gear gets the app-config shop URL button, which is hidden when
				// TextUtils.isEmpty finds that URL null or empty.
				if (userGear.getGear() != null && userGear.getGear().getBrand().equals(getString(R.string.under_armour)))
				{
					holder.shopButton.setVisibility(View.VISIBLE);
					holder.shopButton.setText(getString(R.string.shopUnderArmour));
					holder.shopButton.setOnClickListener(new MyOnShopUnderArmourClicked(userGear.getGear().getProductUrl()));
				}
				else
				{
					if (TextUtils.isEmpty(appConfig.getZapposShopUrl()))
					{
						holder.shopButton.setVisibility(View.GONE);
					}
					else
					{
						holder.shopButton.setVisibility(View.VISIBLE);
						holder.shopButton.setText(getString(R.string.zappos));
						holder.shopButton.setOnClickListener(new MyOnShopZapposClicked());
					}
				}
			}

			return view;

		}

		/**
		 * Also drives paging: asking for the index ten before the end starts the next-page fetch
		 * once. Example: with 25 items, position 15 triggers it. With fewer than 10 items that
		 * index is negative and never matches, so no page is requested this way.
		 */
		@Override
		public UserGear getItem(int position)
		{
			if (position == getItems().size() - 10)
			{
				if (userGearListRefNext != null)
				{
					MyUserGearLoader task = new MyUserGearLoader();
					task.execute(userGearListRefNext);
					// MyUserGearLoader sets it again from the page it fetches.
					userGearListRefNext = null;
				}
			}
			return getItems().get(position);
		}

		/**
		 * Caches one row's views in the view tag so that recycled rows skip findViewById.
		 */
		private class Holder
		{

			LinearLayout gearLayout;
			TextView digitallyConnectedTag;
			TextView gearBrand;
			TextView gearName;
			TextView gearNickname;
			ImageView gearImage;
			ProgressBar gearProgress;
			TextView remainingDistance;
			TextView remainingUnit;
			TextView maxDistance;
			TextView distanceUnit;
			TextView startDate;
			ViewGroup gearRetiredOverlay;
			Button gearReactivate;
			Button gearReplacement;
			Button shopButton;

		}
	}

	private class MyOnGearLayoutClicked implements View.OnClickListener
	{

		private final UserGear userGear;

		public MyOnGearLayoutClicked(UserGear userGear)
		{
			this.userGear = userGear;
		}

		@Override
		public void onClick(View v)
		{
			// If the gear isn't retired (which we've double checked), launch the edit screen

			if (!userGear.isRetired())
			{
				// edit gear
				getHostActivity().show(GearEditFragment.class, GearEditFragment.createArgs(userGear), GearTrackerFragment.this, REQUEST_EDIT_GEAR);
			}

		}
	}

	private class MyOnReplacementClicked implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// disable the list - to try prevent double clicking
			list.setEnabled(false);
			// Any other gender value opens no page, and the list stays disabled until the next
			// onResumeSafe.
			switch (userManager.getCurrentUser().getGender())
			{
				case MALE:
					WebViewFragment.showBuyGearMale(getHostActivity());
					break;
				case FEMALE:
					WebViewFragment.showBuyGearFemale(getHostActivity());
					break;
			}

		}
	}

	private class MyOnReactivateClicked implements View.OnClickListener
	{
		private UserGear userGear;

		public MyOnReactivateClicked(UserGear userGear)
		{
			this.userGear = userGear;
		}

		@Override
		public void onClick(View v)
		{
			// The list stays disabled until the reload on the next resume enables it again.
			list.setEnabled(false);
			MyUpdateUserGearLoader task = new MyUpdateUserGearLoader(userGear);

			// build a userGear to patch to the server
			UserGear userGearPatch = gearManager.createEmptyUserGearObject();
			// The patch starts empty and only sets retired to false.
			userGearPatch.setRetired(false);

			task.execute(userGearPatch);
		}
	}

	private class MyOnShopZapposClicked implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// open the zappos shop
			String zapposUrl = appConfig.getZapposShopUrl();

			// use intent 
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Uri.parse gets the configured URL as it is, and ACTION_VIEW leaves the choice of app
			// to the system.
			intent.setData(Uri.parse(zapposUrl));
			startActivity(intent);
		}
	}

	private class MyOnShopUnderArmourClicked implements View.OnClickListener
	{
		private final String productUrl;

		public MyOnShopUnderArmourClicked(String productUrl)
		{
			this.productUrl = productUrl;
		}

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// fall back to the generic buy gear page when there is no product url
			intent.setData(Uri.parse(productUrl != null ? productUrl : appConfig.getBuyGearUrl()));
			startActivity(intent);
		}
	}

	private class MyOnAddGearClicked implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// request code for creating gear
			getHostActivity().show(GearSearchBrandFragment.class, GearSearchBrandFragment.createArgs(), GearTrackerFragment.this, 64259);
		}
	}

	private class MyConnectedFootwearClickedListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			launchConnectedFootwearPairing();
		}
	}

	private class UserGearComparator implements Comparator<UserGear>
	{
		@Override
		public int compare(UserGear userGearLeft, UserGear userGearRight)
		{
			// sort differently if both are active or one is retired
			Boolean leftIsRetired = userGearLeft.isRetired();
			Boolean rightIsRetired = userGearRight.isRetired();
			// Returns 0 when both items are active or both are retired, 1 when only the left one
			// is retired, and -1 when only the right one is. Example: left retired and right
			// active give 1, so the retired item sorts after the active one.
			return rightIsRetired == leftIsRetired? 0 : leftIsRetired? 1 : -1;
		}
	}
}
