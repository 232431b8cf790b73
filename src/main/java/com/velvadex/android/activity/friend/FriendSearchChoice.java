package com.velvadex.android.activity.friend;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Invite tab. It offers a text search against the server, a Facebook share, and SMS or email
 * invites.
 */
public class FriendSearchChoice extends BaseFragment
{
	@Inject
	InputMethodManager inputMethodManager;
	@Inject
	SocialManager socialManager;
	@Inject
	AppConfig appConfig;
	@Inject
	AnalyticsManager analyticsManager;
	private EditText searchEditText;
	private View fbFriendSearch;
	private SocialManager.SocialActivityRegistration socialActivityRegistration;
	private ShareDialog shareDialog;

	@Inject
	public FriendSearchChoice()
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
		return null;
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.friendsearch, container, false);

		// Set up the click listener for the search edit text field
		searchEditText = (EditText) rootView.findViewById(R.id.friendSearchText);
		searchEditText.setOnEditorActionListener(new MyOnEditorActionListener());
		searchEditText.setOnTouchListener(new MyOnEditorTouchListener());

		//Set up the click listener for the search bar (queries the server)
		rootView.findViewById(R.id.lFriendSearchBar).setOnClickListener(new MyOnSearchListener());

		//Set up the click listener for facebook friend search
		fbFriendSearch = rootView.findViewById(R.id.friendSearchFB);
		fbFriendSearch.setOnClickListener(new MyOnFbShareListener());

		//Set up the click listener for the SMS invite option
		rootView.findViewById(R.id.friendInviteSms).setOnClickListener(new MyOnSmsShareListener());

		//Set up the click listener for the email invite option
		rootView.findViewById(R.id.friendInviteEmail).setOnClickListener(new MyOnEmailShareListener());

		return rootView;
	}

	@Override
	public void onViewCreatedSafe(View view, Bundle savedInstanceState)
	{
		// This registration is kept so a later ensurePublishToken call can run the Facebook login
		// flow through the host activity.
		socialActivityRegistration = socialManager.registerActivityForSocial(getHostActivity());
	}

	@Override
	public void onResumeSafe()
	{
		getHostActivity().setAds(getAnalyticsKey(), null);
		// A Facebook click disables the button to stop repeated shares. It becomes clickable again
		// only here, when the user returns from the share or token flow.
		fbFriendSearch.setClickable(true);
	}

	/**
	 * Submits the search text to the server search page,
	 * or shows the keyboard if the text is empty
	 */
	private void submitQuery()
	{
		// Null or empty text only brings up the keyboard. Any single character is enough to start
		// a search.
		if (searchEditText.getText() == null || searchEditText.getText().toString().length() < 1)
		{
			inputMethodManager.showSoftInput(searchEditText, 0);
		}
		else
		{
			// The text is cleared after navigating, so the field is empty when the user comes
			// back.
			getHostActivity().show(FriendServerSearch.class, FriendServerSearch.createArgs(searchEditText.getText().toString()));
			//Reset the text field
			searchEditText.setText("");
		}

	}

	/***
	 * Show Facebook's share dialog
	 */
	private void showFacebookShareDialog()
	{
		Uri appUrl = Uri.parse(appConfig.getSiteUrl());
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentTitle(getString(R.string.friendInviteEmailSubject, appConfig.getAppName()))
				.setContentDescription(
						getString(R.string.friendInviteEmailMessage, appConfig.getAppName(), appConfig.getSiteUrl())
				)
				.setContentUrl(appUrl)
				.build();

		// The dialog and its callback are set up only on first use and reused afterwards. On first
		// use the dialog is shown only if ShareDialog.canShow allows link content. Later calls
		// show it without that check.
		if (shareDialog == null)
		{
			//Setup the share dialog
			shareDialog = new ShareDialog(this);
			CallbackManager callbackManager = CallbackManager.Factory.create();
			shareDialog.registerCallback(callbackManager, new MyShareCallback());
			if (ShareDialog.canShow(ShareLinkContent.class))
			{
				shareDialog.show(content);
			}
		}
		else
		{
			//Show the dialog
			shareDialog.show(content);
		}
		// This is tracked on every call, whether or not a dialog appeared or a share finished.
		analyticsManager.trackSocialAddFriend(buildTrackSocialAddFriendDimensions("friends_add_facebook"));
	}

	/**
	 * The same value is stored under both "label" and "platform_searched".
	 */
	private Map<String,Object> buildTrackSocialAddFriendDimensions(String platform){
		Map<String, Object> dimensions = new HashMap<>();
		dimensions.put("label", platform);
		dimensions.put("platform_searched", platform);
		return dimensions;
	}

	/**********************************************
	 * Inner Classes
	 *********************************************/

	/**
	 * Click listener for keyboard search button
	 */
	private class MyOnEditorActionListener implements TextView.OnEditorActionListener
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			boolean handled = false;
			// Only the keyboard's search action is consumed. Any other action returns false and
			// gets default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH)
			{
				submitQuery();
				handled = true;
			}
			return handled;
		}
	}

	private class MyOnEditorTouchListener implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			searchEditText.requestFocusFromTouch();
			// Returning false lets the EditText handle the touch normally, including cursor
			// placement and the keyboard.
			return false;
		}
	}

	/**
	 * On click listener for actual search button
	 */
	private class MyOnSearchListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			submitQuery();
		}
	}

	/**
	 * Click Listener to share with Facebook
	 */
	private class MyOnFbShareListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Prevent multiple sharing
			fbFriendSearch.setClickable(false);
			// Make sure the user has a publish token currently
			if (socialManager.hasPublishToken(SocialNetwork.FACEBOOK))
			{
				showFacebookShareDialog();
			}
			else
			{
				socialManager.ensurePublishToken(SocialNetwork.FACEBOOK, socialActivityRegistration, new MySocialEnsureHandler());
			}
		}
	}

	/**
	 * Callback to ensure the user has a FB publish token
	 */
	public class MySocialEnsureHandler implements SocialManager.SocialEnsurePublishHandler
	{
		@Override
		public void onSuccess()
		{
			// The token result can arrive after the fragment is detached. getString and new
			// ShareDialog(this) need an attached fragment.
			if (isAdded())
			{
				showFacebookShareDialog();
			}
		}

		@Override
		public void onRetry()
		{
			//Do nothing.
		}

		@Override
		public void onFailed(String error)
		{
			MmfLogger.warn("FriendSearchChoice MySocialEnsureHandler - onFailure - failed to share on FB - " + error);

		}
	}

	/**
	 * Callback for the share dialog.
	 */
	private class MyShareCallback implements FacebookCallback<Sharer.Result>
	{
		@Override
		public void onSuccess(Sharer.Result result)
		{
		}

		@Override
		public void onCancel()
		{
			// user canceled the dialog
		}

		@Override
		public void onError(FacebookException error)
		{
			MmfLogger.reportError("Find friends facebook share error ", error);
		}

	}

	/**
	 * Click Listener to share with SMS
	 */
	private class MyOnSmsShareListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// false picks the SMS invite, and the email listener passes true. Both go through
			// CONTACTS.
			socialManager.sendInvite(getHostActivity(), SocialNetwork.CONTACTS, false, new MySocialInviteHandler());
		}
	}

	/**
	 * Click Listener to share with Email
	 */
	private class MyOnEmailShareListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			socialManager.sendInvite(getHostActivity(), SocialNetwork.CONTACTS, true, new MySocialInviteHandler());
		}
	}

	/**
	 * Invite response listener
	 */
	public class MySocialInviteHandler implements SocialManager.SocialInviteResponseHandler
	{

		@Override
		public void onSuccess()
		{
			// Only successful invites are tracked. SMS and email both use the
			// "friends_add_contacts" label.
			analyticsManager.trackSocialAddFriend(buildTrackSocialAddFriendDimensions("friends_add_contacts"));
		}

		@Override
		public void onFailure(String error)
		{
			MmfLogger.warn("FriendSearchChoice MySocialInviteHandler - onFailure - failed to send invite - " + error);
		}
	}
}
