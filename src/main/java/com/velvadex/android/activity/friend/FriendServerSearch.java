/*
 * Runs one server search for users who match the text passed in its arguments, and lists the
 * results with an Add action on each row. The search fires when the view is created, and its
 * results replace the users list, minus the signed-in user; the adapter reads that list directly.
 * A successful request records the user's id in a set that the binder checks, so the row is drawn
 * as sent when it is redrawn.
 */
package com.velvadex.android.activity.friend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Server results of a friend search; Add sends a friend request and marks the row as sent.
 */
public class FriendServerSearch extends BaseFragment {

    public static Bundle createArgs(String searchText) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TEXT, searchText);
        return args;
    }

    /**
     * This key is shared by createArgs and onViewCreatedSafe; if the argument is missing,
     * Bundle.getString hands a null search text to searchUsers.
     */
    private static final String ARG_SEARCH_TEXT = "searchText";

    @Inject
    FriendshipManager friendshipManager;
    @Inject
    UserManager userManager;
    @Inject
    UaExceptionHandler exceptionHandler;
    @Inject
    @ForActivity
    ImageCache imageCache;

    /**
     * Backs the adapter by position; only the search callback changes it, and each change is
     * followed by a full refresh.
     */
    private final List<User> users = new ArrayList<>();
    /**
     * Keyed by user id, not by User object, so the sent mark holds for any User instance with that
     * id, including after the list is rebuilt.
     */
    private final Set<String> requested = new HashSet<>();
    private final Adapter adapter = new Adapter();

    @Override
    public String getAnalyticsKey() {
        return "friend_search_results";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.friendsSearch);
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_recycler, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        friendshipManager.searchUsers(getArguments().getString(ARG_SEARCH_TEXT), new FetchCallback<EntityList<User>>() {
            @Override
            public void onFetched(EntityList<User> entity, UaException e) {
                if (!isAdded()) {
                    return;
                }
                if (e != null) {
                    exceptionHandler.handleException("FriendServerSearch search failed.", e);
                    return;
                }
                // The list is replaced rather than appended to, so a repeated search after the
                // view is recreated shows no duplicates.
                users.clear();
                for (User user : entity.getAll()) {
                    // the signed-in user is no one to befriend
                    if (!user.getRef().getId().equals(userManager.getCurrentUserRef().getId())) {
                        users.add(user);
                    }
                }
                // A full refresh, because the number and order of results may have changed
                // completely.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<FriendSearchItemViewHolder> implements FriendSearchItemViewHolder.Listener {
        @Override
        public FriendSearchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FriendSearchItemViewHolder holder = new FriendSearchItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_search_item, parent, false), this);
            holder.setImageLoader(imageCache);
            return holder;
        }

        @Override
        public void onBindViewHolder(FriendSearchItemViewHolder holder, int position) {
            User user = users.get(position);
            // The second argument tells the holder whether to draw the row as already requested.
            holder.bind(user, requested.contains(user.getRef().getId()));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        /**
         * The position is kept only to redraw that row once the request succeeds.
         */
        @Override
        public void onFriendRequest(final User user, final int position) {
            friendshipManager.createNewFriendRequest(user.getRef(), null, new CreateCallback<Friendship>() {
                @Override
                public void onCreated(Friendship entity, UaException e) {
                    if (!isAdded()) {
                        return;
                    }
                    if (e != null) {
                        exceptionHandler.handleException("FriendServerSearch friend request failed.", e);
                        return;
                    }
                    // The id is marked only on success, so a failed request leaves the row
                    // unmarked and the error is reported.
                    requested.add(user.getRef().getId());
                    // Redraws just that row, and onBindViewHolder then finds the id in requested.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
