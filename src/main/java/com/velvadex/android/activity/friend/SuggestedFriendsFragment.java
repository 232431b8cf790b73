/*
 * Fetches friend suggestions once when the view is created, wraps each user in a
 * SuggestedFriendsItem and lists them, showing an empty view when none come back. The items list
 * is shared by the adapter, isScrollable and the request callback. Tapping Add sends a friend
 * request; on success the item itself is flagged as sent and its row is redrawn, so the sent mark
 * lives in the item rather than in a separate set.
 */
package com.velvadex.android.activity.friend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.feed.SuggestedFriendsItem;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.common.ImageCache;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The friend finder's "suggested" tab: friends of friends, each with Add (sends a request, marks
 * the row sent).
 */
public class SuggestedFriendsFragment extends BaseFragment {

    @Inject
    FriendshipManager friendshipManager;
    @Inject
    UaExceptionHandler exceptionHandler;
    @Inject
    @ForActivity
    ImageCache imageCache;

    /**
     * Each item carries its user and a request-sent flag, which onBindViewHolder reads.
     */
    private final List<SuggestedFriendsItem> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    /**
     * Shown after a successful fetch that returns no suggestions and hidden after one that returns
     * some; until the first successful fetch it keeps the visibility its layout gives it.
     */
    private View empty;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "suggested_friends";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggested_friends, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.suggested_friends_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        empty = view.findViewById(R.id.suggested_friends_empty);
        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        friendshipManager.fetchSuggestedFriends(new FetchCallback<EntityList<User>>() {
            @Override
            public void onFetched(EntityList<User> users, UaException e) {
                if (!isAdded()) {
                    return;
                }
                if (e != null) {
                    exceptionHandler.handleException("SuggestedFriendsFragment fetch failed.", e);
                    return;
                }
                // The list is replaced rather than appended to, so rebuilding the view does not
                // duplicate suggestions.
                items.clear();
                for (User user : users.getAll()) {
                    items.add(new SuggestedFriendsItem(user));
                }
                empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The toolbar may scroll away only over a list of suggestions.
     */
    public boolean isScrollable() {
        // Stays false until a fetch has returned at least one suggestion.
        return !items.isEmpty();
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
            holder.bind(items.get(position).getUser(), items.get(position).isRequestSent());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onFriendRequest(User user, final int position) {
            // RecyclerView.NO_POSITION is -1 and is reported when the holder is no longer bound to
            // an item; using it as an index would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The item is captured now, not just its position, because the list may be replaced
            // before the request returns.
            final SuggestedFriendsItem item = items.get(position);
            friendshipManager.createNewFriendRequest(user.getRef(), null, new CreateCallback<Friendship>() {
                @Override
                public void onCreated(Friendship entity, UaException e) {
                    if (!isAdded()) {
                        return;
                    }
                    if (e != null) {
                        exceptionHandler.handleException("SuggestedFriendsFragment friend request failed.", e);
                        return;
                    }
                    // The flag is set only on success, so a failed request leaves the row unsent
                    // and the error is reported.
                    item.setRequestSent(true);
                    // Looks up the item's current index instead of reusing position, since the
                    // list may have changed while the request ran.
                    notifyItemChanged(items.indexOf(item));
                }
            });
        }
    }
}
