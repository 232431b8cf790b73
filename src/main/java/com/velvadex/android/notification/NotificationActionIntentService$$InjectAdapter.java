/*
 * Dagger 1 binding that builds a NotificationActionIntentService and fills its six injected
 * fields. The object graph calls attach first, which asks the Linker for one Binding per field
 * type plus a members binding for BaseIntentService. getDependencies then reports all seven
 * bindings so the graph can link them. get creates the service with its no-argument constructor
 * and passes it to injectMembers, which reads each binding in turn and then lets the superclass
 * binding inject the inherited fields. get and injectMembers rely on attach having run, because
 * every binding field is null until then.
 */
package com.velvadex.android.notification;

import android.app.NotificationManager;

import com.velvadex.android.activity.social.FriendshipHelper;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseIntentService;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the dependencies of {@link NotificationActionIntentService}.
 */
public final class NotificationActionIntentService$$InjectAdapter extends Binding<NotificationActionIntentService> {
    private Binding<UserManager> userManager;
    private Binding<RecordTimer> recordTimer;
    private Binding<LikeCommentHelper> likeCommentHelper;
    private Binding<FriendshipHelper> friendshipHelper;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<NotificationManager> notificationManager;
    private Binding<BaseIntentService> supertype;

    public NotificationActionIntentService$$InjectAdapter() {
        // The first key identifies this class for provision and the second for member injection;
        // false marks it as not a singleton, so each get() returns a new service.
        super("com.velvadex.android.notification.NotificationActionIntentService", "members/com.velvadex.android.notification.NotificationActionIntentService", false,
                NotificationActionIntentService.class);
    }

    @Override
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", NotificationActionIntentService.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", NotificationActionIntentService.class, getClass().getClassLoader());
        likeCommentHelper = (Binding<LikeCommentHelper>) linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", NotificationActionIntentService.class, getClass().getClassLoader());
        friendshipHelper = (Binding<FriendshipHelper>) linker.requestBinding("com.velvadex.android.activity.social.FriendshipHelper", NotificationActionIntentService.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", NotificationActionIntentService.class, getClass().getClassLoader());
        notificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", NotificationActionIntentService.class, getClass().getClassLoader());
        // The "members/" prefix requests the injector for BaseIntentService's own fields rather
        // than a provider of BaseIntentService instances.
        supertype = (Binding<BaseIntentService>) linker.requestBinding("members/com.velvadex.android.config.BaseIntentService", NotificationActionIntentService.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven bindings go into injectMembersBindings and none into getBindings, because the
        // service is built by a no-argument constructor and needs them only for field injection.
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(likeCommentHelper);
        injectMembersBindings.add(friendshipHelper);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(notificationManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public NotificationActionIntentService get() {
        NotificationActionIntentService result = new NotificationActionIntentService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NotificationActionIntentService object) {
        object.userManager = userManager.get();
        object.recordTimer = recordTimer.get();
        object.likeCommentHelper = likeCommentHelper.get();
        object.friendshipHelper = friendshipHelper.get();
        object.analyticsManager = analyticsManager.get();
        object.notificationManager = notificationManager.get();
        // Superclass fields are injected after this class's six fields. Each binding's get() is
        // called here, at injection time, and not during attach.
        supertype.injectMembers(object);
    }
}
