/*
 * Hosts two tabs in a ViewPager tied to the host activity's shared TabLayout: suggested friends at
 * position 0 and invite/search choices at position 1. onCreateViewSafe builds the pager adapter.
 * The adapter's constructor attaches itself to the pager, links the tab layout and creates both
 * child fragments once. The selected tab index is saved under "tab" and restored when the view is
 * recreated. Selecting a page also switches the host toolbar's scroll behaviour.
 */
package com.velvadex.android.activity.friend;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.TypefaceHelper;

import javax.inject.Inject;

public class FriendSearchFragment extends BaseFragment
{
	private FriendFragmentPagerAdapter friendFragmentPagerAdapter;
	private ViewPager viewPager;
	private TabLayout tabLayout;


	@Inject
	public FriendSearchFragment()
	{
		//Required empty public constructor
	}

	public static Bundle createArgs()
	{
		return new Bundle();
	}

	@Override
	public String getAnalyticsKey()
	{
		return "friends_friending";
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_friend_search, container, false);

		getHostActivity().setContentTitle(R.string.friendsSearch);

		// Menu Tabs
		tabLayout = getHostActivity().getTabLayout();
		tabLayout.setVisibility(View.VISIBLE);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		// The tab layout belongs to the host activity and may still hold tabs from another
		// fragment. It is cleared before the adapter calls setupWithViewPager.
		tabLayout.removeAllTabs();

		// tabLayout must already be assigned at this point, because the adapter constructor uses
		// it.
		friendFragmentPagerAdapter = new FriendFragmentPagerAdapter(this.getChildFragmentManager(), viewPager);

		//Remove the appbar scrollable view when doing another fragment...
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout)
		{

			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				// Scrolling is enabled only on tab 0, and only if the suggested fragment reports
				// it is scrollable. For example, position 1 always gives false whatever the
				// fragment says.
				getHostActivity().setToolbarScrollBehaviour(position != 1 && ((SuggestedFriendsFragment) friendFragmentPagerAdapter.getItem(0)).isScrollable());
			}
		});

		// Default to the first button.
		if (savedInstanceState != null)
		{
			// If the key is missing, the default of 0 selects the suggested tab.
			viewPager.setCurrentItem(savedInstanceState.getInt("tab", 0));
		}
		else
		{
			viewPager.setCurrentItem(0);
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState)
	{
		outState.putInt("tab", viewPager.getCurrentItem());
	}

	protected class FriendFragmentPagerAdapter extends FragmentPagerAdapter
	{
		private final ViewPager viewPager;
		private FriendSearchChoice friendSearchChoice;
		private SuggestedFriendsFragment suggestedFriendsFragment;

		public FriendFragmentPagerAdapter(FragmentManager fm, ViewPager viewPager)
		{
			super(fm);
			this.viewPager = viewPager;
			this.viewPager.setAdapter(this);
			tabLayout.setupWithViewPager(viewPager);
			TypefaceHelper.updateTypefaceTabLayout(tabLayout);

			friendSearchChoice = new FriendSearchChoice();
			friendSearchChoice.setArguments(FriendSearchChoice.createArgs());

			suggestedFriendsFragment = new SuggestedFriendsFragment();
			suggestedFriendsFragment.setArguments(SuggestedFriendsFragment.createArgs());
		}

		@Override
		public int getItemPosition(Object object)
		{
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
			// and rebuild it.
			return POSITION_NONE;
		}

		@Override
		public int getCount()
		{
			// The count is fixed at 2, matching the two positions that getItem and getPageTitle
			// handle.
			return 2;
		}

		/**
		 * Gets the title string of each tab
		 *
		 * @param position the index of the tab
		 * @return the name of each tab
		 */
		@Override
		public CharSequence getPageTitle(int position)
		{
			// Any position other than 0 or 1 gets a single space as its title.
			String title = " ";
			switch (position)
			{
				case 0:
					title = getString(R.string.suggested);
					break;
				case 1:
					title = getString(R.string.invite);
					break;
			}

			return title;
		}

		@Override
		public Fragment getItem(int position)
		{
			// Every position except 0 returns the invite/search fragment. Both fragments are the
			// instances made in the constructor, not new ones.
			return (position == 0)
				   ? suggestedFriendsFragment
				   : friendSearchChoice;
		}
	}
}
