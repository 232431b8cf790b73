/*
 * Builds popup menus anchored to a view, using the injected activity context. getBuilder returns
 * an inner builder that collects the anchor view, the menu resource and the click listener. build
 * creates the PopupMenu, inflates the menu into it and attaches the listener, leaving show to the
 * caller.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.velvadex.android.config.qualifier.ForActivity;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class PopupMenuHelper {
    @ForActivity @Inject Context context;
    @Inject UserManager userManager;

    public PopupBuilder getBuilder() {
        return new PopupBuilder();
    }

    /**
     * An inner, non-static class, so build can reach the enclosing helper's injected context; set
     * the view and the menu id before calling build.
     */
    public class PopupBuilder {
        View view;
        @ArrayRes int optionListId;
        int menuId;
        PopupMenu.OnMenuItemClickListener listener;

        public PopupBuilder setListener(PopupMenu.OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PopupBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupBuilder setMenuId(int menuId) {
            this.menuId = menuId;
            return this;
        }

        public PopupMenu build() {
            PopupMenu popup = new PopupMenu(PopupMenuHelper.this.context, view);
            MenuInflater inflater = popup.getMenuInflater();
            // The menu resource is inflated straight into the popup's own menu, so items appear in
            // the order the resource defines.
            inflater.inflate(menuId, popup.getMenu());
            popup.setOnMenuItemClickListener(listener);
            return popup;
        }
    }
}
