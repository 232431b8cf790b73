/*
 * Shows the signed-in user's friends as plain text rows built by hand in a LinearLayout, and lets
 * a tapped row open an options dialog whose delete choice removes the friendship. Each resume
 * refetches the friendships, clears the rows and adds one row per friendship. Each row then
 * fetches its user on its own to fill in the name, so a row can sit blank until that fetch
 * returns. The find button opens FriendSearchFragment through the host activity.
 */
package com.velvadex.android.activity.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * The friends screen (drawer): friends, whose options open on a tap, and the friend finder.
 */
public class FriendListFragment extends BaseFragment {

    @Inject
    FriendshipManager friendshipManager;
    @Inject
    UserManager userManager;
    @Inject
    UaExceptionHandler exceptionHandler;

    /**
     * Holds one row per friendship; it is set in onCreateViewSafe and written by the fetch and
     * delete callbacks.
     */
    private LinearLayout friendList;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "friends";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.friends);
        View view = inflater.inflate(R.layout.fragment_friend_list, container, false);
        view.findViewById(R.id.friend_list_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(FriendSearchFragment.class, FriendSearchFragment.createArgs());
            }
        });
        friendList = (LinearLayout) view.findViewById(R.id.friend_list);
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Fetching on every resume picks up friendship changes made while the screen was away,
        // such as requests accepted from the search screens.
        friendshipManager.fetchFriendships(userManager.getCurrentUserRef(), new FetchCallback<EntityList<Friendship>>() {
            @Override
            public void onFetched(EntityList<Friendship> entity, UaException e) {
                // The fragment may have been detached while the request ran, and touching its
                // views or resources then is skipped.
                if (!isAdded()) {
                    return;
                }
                if (e != null) {
                    exceptionHandler.handleException("FriendListFragment failed to fetch the friends.", e);
                    return;
                }
                // Clearing first keeps a second resume from doubling the rows.
                friendList.removeAllViews();
                for (Friendship friendship : entity.getAll()) {
                    addFriendRow(friendship);
                }
            }
        });
    }

    /**
     * The row is added at once and named later, so the rows keep the friendship order even when
     * the user fetches return out of order.
     */
    private void addFriendRow(final Friendship friendship) {
        final TextView row = new TextView(getContext());
        row.setPadding(24, 24, 24, 24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendOptionDialog dialog = FriendOptionDialog.newInstance(friendship);
                dialog.setListener(new MyFriendOptionListener(row));
                dialog.show(getFragmentManager(), "FriendOptionDialog");
            }
        });
        friendList.addView(row);
        userManager.fetchUser(friendship.getToUserRef(), new FetchCallback<User>() {
            @Override
            public void onFetched(User user, UaException e) {
                // A failed fetch or a null user leaves the row without text, and no error is
                // reported for it.
                if (isAdded() && user != null) {
                    row.setText(getString(R.string.full_name, user.getFirstName(), user.getLastName()));
                }
            }
        });
    }

    /**
     * Remembers which row opened the dialog, so a successful delete removes exactly that view.
     */
    private class MyFriendOptionListener implements FriendOptionDialog.Listener {
        private final View row;

        MyFriendOptionListener(View row) {
            this.row = row;
        }

        @Override
        public void onResult(int result, Friendship friendship) {
            // Any result other than DELETE is ignored.
            if (result == FriendOptionDialog.DELETE) {
                friendshipManager.deleteFriendship(friendship.getRef(), new DeleteCallback<Reference>() {
                    @Override
                    public void onDeleted(Reference ref, UaException e) {
                        if (!isAdded()) {
                            return;
                        }
                        if (e == null) {
                            // The row is removed only after the server confirms the delete; on
                            // failure it stays and the error is reported.
                            friendList.removeView(row);
                        } else {
                            exceptionHandler.handleException("FriendListFragment failed to delete the friendship.", e);
                        }
                    }
                });
            }
        }
    }
}
