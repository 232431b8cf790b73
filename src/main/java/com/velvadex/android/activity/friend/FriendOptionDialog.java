/*
 * Shows a list dialog of options for one Friendship, which newInstance stores in the fragment
 * arguments and onCreateDialogSafe reads back. Choosing the first item reports DELETE and that
 * friendship to the Listener. setListener must be called before the user picks an item, because
 * the click handler calls the listener without a null check.
 */
package com.velvadex.android.activity.friend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.friendship.Friendship;

import javax.inject.Inject;

public class FriendOptionDialog extends BaseDialogFragment
{
	/**
	 * Matches index 0 of R.array.friend_options. Any other index falls through the switch and
	 * sends no callback.
	 */
	protected final static int DELETE = 0;

	private Friendship friendship;
	private static final String ARG_FRIENDSHIP = "Friendship";

	private Listener listener;

	public interface Listener
	{
		public void onResult(int result, Friendship friendship);
	}

	public static FriendOptionDialog newInstance(Friendship friendship)
	{
		FriendOptionDialog fragment = new FriendOptionDialog();

		Bundle args = new Bundle();
		args.putParcelable(ARG_FRIENDSHIP, friendship);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public String getAnalyticsKey()
	{
		return null;
	}

	@Inject
	public FriendOptionDialog()
	{
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;

	}

	@Override
	public Dialog onCreateDialogSafe(Bundle savedInstanceState)
	{
		Bundle bundle = getArguments();
		// The friendship is read from the arguments each time the dialog is built, so the value
		// given to newInstance is still there when the fragment is recreated.
		friendship = bundle.getParcelable(ARG_FRIENDSHIP);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(R.array.friend_options, new MyOnDialogClickListener());

		AlertDialog alertDialog = builder.create();
		// A tap outside the dialog closes it without calling the listener.
		alertDialog.setCanceledOnTouchOutside(true);
		return alertDialog;
	}

	private class MyOnDialogClickListener implements
		DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int i)
		{
			switch (i)
			{
				case DELETE:
				{
					// The result code is DELETE and the friendship is the one read in
					// onCreateDialogSafe.
					listener.onResult(DELETE, friendship);
					break;
				}
			}
		}
	}
}
