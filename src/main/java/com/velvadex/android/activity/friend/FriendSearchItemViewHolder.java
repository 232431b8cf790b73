/*
 * Binds one user row in a friend search list: an avatar, a name taken from whichever user fields
 * are filled, and an add or added icon. bind stores the user that both click listeners read later,
 * so a click always refers to the most recently bound user. A row click opens that user's profile.
 * An add click is forwarded to the Listener with the holder's adapter position.
 */
package com.velvadex.android.activity.friend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.user.User;

public class FriendSearchItemViewHolder extends BaseViewHolder
{
	private ImageView thumbnail;
	private TextView name;
	private ImageView add;
	private ImageView added;

	private User user;
	private Listener listener;


	public interface Listener
	{
		void onFriendRequest(User user, int position);
	}


	public FriendSearchItemViewHolder(View itemView, Listener listener)
	{
		super(itemView);

		this.listener = listener;
		thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
		name = (TextView) itemView.findViewById(R.id.name);
		add = (ImageView) itemView.findViewById(R.id.add);
		added = (ImageView) itemView.findViewById(R.id.added);
	}

	public void bind(User user, boolean requestSent)
	{
		this.user = user;

		Context context = itemView.getContext();

		if(user != null)
		{
			// Set the thumbnail image for the user.
			if(user.getUserProfilePhoto() == null)
			{
				thumbnail.setImageResource(R.drawable.avatar_run_male_80);
			}
			else
			{
				// The medium photo is loaded with the default avatar as its placeholder.
				imageLoader.loadImage(thumbnail, user.getUserProfilePhoto().getMedium(), R.drawable.avatar_run_male_80);
			}

			// Name precedence: if first and last names are both non-empty, use the full name.
			// Otherwise use a non-empty display name, then the first name even if it is empty, and
			// null if none of these apply. For example, first "Ana", last "" and display null
			// shows "Ana".
			if(user.getFirstName() != null && user.getLastName() != null && !user.getFirstName().isEmpty() && !user.getLastName().isEmpty())
			{
				name.setText(String.format(context.getString(R.string.full_name), user.getFirstName(), user.getLastName()));
			}
			else if(user.getDisplayName() != null && !user.getDisplayName().isEmpty())
			{
				name.setText(String.format(context.getString(R.string.simple_string), user.getDisplayName()));
			}
			else if(user.getFirstName() != null)
			{
				name.setText(String.format(context.getString(R.string.simple_string), user.getFirstName()));
			}
			else
			{
				name.setText(null);
			}
		}
		else
		{
			name.setText(null);
		}

		// The listeners are attached on every bind, which keeps them valid when a holder is
		// recycled for another user.
		itemView.setOnClickListener(new MyOnItemClickListener());
		add.setOnClickListener(new MyOnAddClickListener());

		// Exactly one of the add and added icons is visible, depending on requestSent.
		if(requestSent)
		{
			add.setVisibility(View.GONE);
			added.setVisibility(View.VISIBLE);
		}
		else
		{
			add.setVisibility(View.VISIBLE);
			added.setVisibility(View.GONE);
		}
	}

	private class MyOnItemClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The view's context must be a HostActivity, or this cast throws.
			HostActivity hostActivity = (HostActivity) v.getContext();
			hostActivity.show(ProfileFragment.class,
					ProfileFragment.createArgs(user.getRef()));
		}
	}

	private class MyOnAddClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// If no listener was given, clicks on the add icon do nothing.
			if(listener != null)
			{
				listener.onFriendRequest(user, getAdapterPosition());
			}
		}
	}
}
