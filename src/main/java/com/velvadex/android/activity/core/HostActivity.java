/*
 * Hosts one fragment at a time inside a shared layout with toolbar, navigation drawer, tabs, FAB,
 * banner ad and collapsing header. The fragment is chosen from intent extras that the static show
 * and intent helpers write. onCreate normalizes the intent, inflates and wires the views, then
 * either shows a splash until the application-loaded event arrives or hosts the fragment right
 * away. hostFragment resets all chrome to defaults before each fragment is placed in the normal,
 * nested-scroll or root frame. Bus and controller registration runs from onStart to onStop.
 * Lifecycle exceptions go to handleLifeCycleException.
 */
package com.velvadex.android.activity.core;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapsInitializer;
import com.velvadex.android.R;
import com.velvadex.android.activity.FatalError;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.shoehomebutton.ShoeConnectionStateDrawer;
import com.velvadex.android.ads.AdExtras;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.ads.EmailAdConfirmationDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.AnalyticsToolController;
import com.velvadex.android.analytics.AnalyticsToolView;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.analytics.SessionStartedManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.ApplicationLifecycle;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.IBaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AdOfferEmailEvent;
import com.velvadex.android.event.type.ApplicationLoadedEvent;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.velvadex.android.event.type.GoogleClientConnectionFailEvent;
import com.velvadex.android.event.type.LogoutEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.event.type.UserProfilePhotoUpdatedEvent;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumStatusChangedEvent;
import com.velvadex.android.record.ShoeConnectionDrawerController;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * HostActivity hosts a Fragment inside a shared layout. It takes an intent
 * with a Class string extra pointing to a Fragment. When this intent is
 * handled, it inflates the static layout and instantiates the fragment that
 * was provided.
 * <p/>
 * The HostActivity's layout includes:
 * ContentView of layout id: R.layout.host_content_layout (which contains the
 * navigation drawer and the toolbar)
 * Fragment class to be placed inside of ContentView
 */
@SuppressWarnings("AndroidLintSuperCall")
public class HostActivity extends BaseActivity {

    /**
     * Helper function to host a Fragment in this Activity. Alternately,
     * pass this intent to a startActivity() call yourself.
     *
     * @param context
     * @param hostFragmentClass
     * @param args
     */

    public static void show(Context context, Class<? extends Fragment> hostFragmentClass, Bundle args, boolean hostAsRoot) {
        // A request is reused in place only when the caller is a HostActivity that was itself
        // launched as root and the new request also asks for root. Every other combination falls
        // through and starts a new activity.
        if (context instanceof HostActivity) {
            HostActivity ha = (HostActivity) context;
            boolean isRoot = ha.getIntent().getBooleanExtra(EXTRA_HOST_AS_ROOT, false);

            // check if this is the case where we send a new fragment instead of creating a new root host activity
            if (isRoot && hostAsRoot) {
                // The back stack is cleared and the fragment swapped only while this host is
                // started. When it is stopped, the request is dropped, because the return below
                // runs either way.
                if (ha.isStarted()) {
                    // With a null name and POP_BACK_STACK_INCLUSIVE, every back-stack entry is
                    // popped, so the new fragment starts with an empty stack.
                    ha.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    ha.hostFragment(hostFragmentClass.getName(), args);
                }
                return;
            }
        }

        // Reached for non-HostActivity contexts, non-root requests, and hosts that are not root.
        // Each of these launches a separate HostActivity.
        Intent hostIntent = createHostActivityIntent(context, hostFragmentClass, args, hostAsRoot);

        context.startActivity(hostIntent);
    }

    /**
     * The intent is always built as non-root. A root intent carries FLAG_ACTIVITY_NEW_TASK, and
     * under Android's rules a result could not then be delivered back to the requesting fragment.
     */
    public static void show(Activity context, Class<? extends Fragment> hostFragmentClass, Bundle args, Fragment
            requestingFragment, int requestCode) {
        Intent hostIntent = createHostActivityIntent(context, hostFragmentClass, args, false);

        requestingFragment.startActivityForResult(hostIntent, requestCode);
    }

    /**
     * Launches the first intent and passes the rest along under EXTRA_INTENT_LIST. For example,
     * intents A, B and C start A carrying [B, C]. A's host then starts B carrying [C], and B
     * starts C with no list. setupContentFragmentFromIntent continues the chain only in a
     * HostActivity that hosts a fragment class from its intent.
     */
    public static void show(Context context, Intent... intents) {

        if (intents == null || intents.length == 0) {
            throw new IllegalArgumentException("intents array can not be null or have a 0 index");
        }

        // The array is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size, and remove(0) on it would throw UnsupportedOperationException.
        ArrayList<Intent> intentList = new ArrayList<>(Arrays.asList(intents));
        Intent topIntent = intentList.get(0);
        intentList.remove(0);

        // With a single intent, no list extra is attached, so the launched host has nothing to
        // forward.
        if (intentList.size() > 0) {
            topIntent.putParcelableArrayListExtra(EXTRA_INTENT_LIST, intentList);
        }
        context.startActivity(topIntent);
    }

    public static Intent createHostActivityIntent(Context context, Class<? extends Fragment> hostFragmentClass, Bundle
            args, boolean asRoot) {
        // Always targets HostActivity. All extras and flags come from updateHostActivityIntent.
        Intent hostIntent = new Intent(context, HostActivity.class);
        updateHostActivityIntent(hostIntent, hostFragmentClass, args, asRoot);
        return hostIntent;
    }

    public static Intent createDefaultHostActivityIntent(Context context) {
        // The record screen is the default home and is always hosted as root.
        return createHostActivityIntent(context, RecordFragment.class, RecordFragment.createArgs(), true);
    }

    public static Intent updateHostActivityIntent(Intent hostIntent, Class<? extends Fragment> hostFragmentClass,
            Bundle args, boolean asRoot) {
        // Changes the given intent in place and returns the same object. Callers may ignore the
        // return value or chain on it. A null args bundle is stored as a null extra.
        hostIntent.putExtra(EXTRA_FRAGMENT_CLASS, hostFragmentClass.getName());
        hostIntent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        hostIntent.putExtra(EXTRA_HOST_AS_ROOT, asRoot);

        // a root host starts in a fresh task
        if (asRoot) {
            // CLEAR_TASK only takes effect together with NEW_TASK, so a root host starts a new
            // task and replaces every activity in it. EXTRA_HOST_AS_ROOT, set above, is what later
            // turns on the drawer indicator and the back-to-record handling.
            hostIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            hostIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            hostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return hostIntent;
    }

    /**
     * Change the content of this activity to the specified fragment
     *
     * @param clazz
     * @param args
     */
    public void show(Class<? extends Fragment> clazz, Bundle args) {
        // hostAsRoot is false, so the reuse path in the static show is skipped and a new
        // HostActivity is always started.
        show(this, clazz, args, false);
    }

    public void show(Class<? extends Fragment> clazz, Bundle args, boolean asRoot) {
        // With asRoot true on a root host, the current activity clears its back stack and swaps
        // the fragment without starting a new activity.
        show(this, clazz, args, asRoot);
    }

    public void show(Class<? extends Fragment> clazz, Bundle args, Fragment requestingFragment, int requestCode) {
        show(this, clazz, args, requestingFragment, requestCode);
    }

    public static void showDefaultHome(Context context) {
        // Goes through the static show, so a root HostActivity context reuses itself, and any
        // other context starts a new root task on the record screen.
        show(context, RecordFragment.class, RecordFragment.createArgs(), true);
    }

    public void showDefaultHome() {
        show(this, RecordFragment.class, RecordFragment.createArgs(), true);
    }

    /**
     * Handle any intent passed to this Activity and delegate actual fragment
     * creation to {@link #hostFragment(String, Bundle)}
     *
     * @param intent
     */
    public void hostFragment(Intent intent) {
        // The args may be null when the extra is absent. The fragment then gets null arguments.
        Bundle args = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS);

        if (!intent.hasExtra(EXTRA_FRAGMENT_CLASS)) {
            // Inside lifecycle callbacks, this exception is caught and routed to
            // handleLifeCycleException, not allowed to crash the activity.
            throw new RuntimeException("Intent does not contain required hosting fragment class. Check who called " +
                    "startActivity.");
        }

        String fragmentClassString = intent.getStringExtra(EXTRA_FRAGMENT_CLASS);

        hostFragment(fragmentClassString, args);
    }

    /**
     * In charge of instantiating and hosting Fragments in this Activity. Also
     * auto-optimizes the layout based on params within the Fragment.
     *
     * @param fragmentClassString
     */
    public void hostFragment(String fragmentClassString, Bundle args) {

        // first reset the hosted fragment preferences back to default values so we can selectively modify them in the following lines
        resetHostDefaults();

        // check to see if fragment needs to be wrapped in a nested scroll view
        final Fragment fragment = Fragment.instantiate(this, fragmentClassString, args);
        // Fragment.instantiate already receives args. Setting the same bundle again keeps
        // getArguments() in step with args, including a null one.
        fragment.setArguments(args);
        // Fragments that are not BaseFragment always go to content_frame. BaseFragment may switch
        // to the nested-scroll frame below.
        int currentFrame = R.id.content_frame;
        if (fragment instanceof IBaseFragment) {
            IBaseFragment baseFragment = (IBaseFragment) fragment;
            // The auth check happens after resetHostDefaults, so the chrome is already reset when
            // the redirect to login happens and no transaction is made.
            if (!userManager.hasCurrentUser() && baseFragment.isAuthRequired()) {
                redirectToLogin();
                return;
            }
        }
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            // Only one of the two containers is visible at a time. removeAllViews on the hidden
            // one clears views left by the fragment previously hosted there.
            if (baseFragment.needsNestedScroll()) {
                currentFrame = R.id.nested_content_frame;
                nestedScrollContainer.setVisibility(View.VISIBLE);
                normalContainer.setVisibility(View.GONE);
                normalContainer.removeAllViews();
            } else {
                nestedScrollContainer.setVisibility(View.GONE);
                nestedScrollContainer.removeAllViews();
                normalContainer.setVisibility(View.VISIBLE);
            }

            // A fragment without the drawer takes over root_content_frame and hides the whole
            // drawer layout, along with the toolbar and content frames it contains. Any
            // content-tagged fragment is removed first so it does not remain behind. The return
            // skips drawer highlighting.
            if (!baseFragment.hasNavigationDrawer()) {
                Fragment content = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
                if (content != null) {
                    getSupportFragmentManager().beginTransaction().remove(content).commit();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.root_content_frame, fragment,
                        TAG_ROOT_FRAGMENT).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                drawerLayout.setVisibility(View.GONE);
                return;
            } else {
                // The reverse case removes a root-tagged fragment and shows the drawer layout
                // again. The background color is restored because addSpecialBackgroundView turns
                // it black.
                Fragment content = getSupportFragmentManager().findFragmentByTag(TAG_ROOT_FRAGMENT);
                if (content != null) {
                    getSupportFragmentManager().beginTransaction().remove(content).commit();
                }
                drawerLayout.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mmfBackgroundDefault));
            }
        }
        // The content tag is what onAttachFragment checks before it tells ApplicationLifecycle
        // that the host fragment is ready.
        getSupportFragmentManager().beginTransaction().replace(currentFrame, fragment, TAG_CONTENT_FRAGMENT)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

        // ensure item is highlighted
        highlightSelected(fragment.getClass(), fragment.getArguments());
    }

    /**
     * Exposes the injected controller to hosted fragments, which share this activity's instance.
     */
    public ShoeConnectionStateController getShoeConnectionStateController() {
        return shoeConnectionStateController;
    }

    public void showGreyLoadingOverlay() {
        // The overlay fades in from alpha 0 to 1 over 500 ms. hideGreyLoadingOverlay hides it at
        // once, without a fade.
        greyLoadingOverlay.setVisibility(View.VISIBLE);
        greyLoadingOverlay.setAlpha(0f);
        greyLoadingOverlay.animate()
            .alpha(1f)
            .setDuration(500)
            .start();
    }

    public void hideGreyLoadingOverlay() {
        greyLoadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            // Runs for every attached fragment, including dialogs such as the email confirmation.
            // Only the content-tagged fragment attached while started notifies the lifecycle.
            // Highlighting is updated for every fragment.
            super.onAttachFragment(fragment);

            if (isStarted() && TAG_CONTENT_FRAGMENT.equals(fragment.getTag())) {
                applicationLifecycle.onHostFragmentReady(this);
            }

            highlightSelected(fragment.getClass(), fragment.getArguments());
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        try {
            // Elapsed realtime at creation, in milliseconds. removeSplashViewDelayed measures the
            // minimum splash display time from here.
            activityCreateRealtime = SystemClock.elapsedRealtime();
            // Bound to the main looper so the delayed splash removal runs on the UI thread.
            uiHandler = new Handler(Looper.getMainLooper());

            // setup theme
            setTheme(R.style.Theme_Mmf);

            // request the progress window features
            supportRequestWindowFeature(Window.FEATURE_PROGRESS);
            // Window features must be requested before any content is added, so these calls come
            // before the layout is inflated and before super.onCreate.
            supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

            // Runs before any injected field is read. applicationLifecycle is used on the next
            // lines.
            initObjectGraph();

            // handle the case where fragments have been destroyed/created by
            // Application
            boolean restoredFragments = savedInstanceState != null && savedInstanceState.containsKey(TAG_RESTORE_FRAGMENTS);
            // The key is where the support FragmentActivity saves its fragments. Removing it
            // before super.onCreate stops the fragment manager from recreating fragments while the
            // application is still loading. Those fragments are then hosted fresh from the intent
            // after the loaded event.
            if (!applicationLifecycle.isApplicationLoaded() && restoredFragments) {
                MmfLogger.warn("HostActivity savedInstanceState contains fragments but application is not loaded. " +
                    "fragments cleared.");
                savedInstanceState.remove(TAG_RESTORE_FRAGMENTS);
                restoredFragments = false;
            }

            // The host layout is added by hand into the window's content container, which gives
            // setupSplashView and the analytics tool a parent to add views on top of it.
            activityBaseViewGroup = (ViewGroup) findViewById(android.R.id.content);
            // The order matters. The intent is normalized first because setupNavDrawer reads
            // EXTRA_HOST_AS_ROOT. The content layout is inflated before the analytics tool,
            // drawer, toolbar and FAB look up views inside it.
            setupContentIntent();
            setupContentLayout();
            setupAnalyticsToolLayout();
            setupNavDrawer();
            setupToolbar();
            setUpFab();

            // super.onCreate runs only after the views exist. activityCreated then lets
            // onPreparePanel build the options menu.
            super.onCreate(savedInstanceState);
            activityCreated = true;

            MmfLogger.info("HostActivity onCreate fragment=" + getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS) + " " +
                "deeplink=" + getIntent().getStringExtra(EXTRA_DEEPLINK) + " " + "appLoaded=" +
                applicationLifecycle.isApplicationLoaded() + " " +
                "intent=" + getIntent() + " " + "savedInstanceState=" + savedInstanceState);

            // setup Content & trigger loading if everything is hooked up correctly.
            if (!applicationLifecycle.isApplicationLoaded()) {
                MmfLogger.debug("HostActivity splash setup. durationSinceStart=" + ((BaseApplication)
                    getApplication()).durationSinceStart());
                // Hosting is deferred. The waiting flag makes onApplicationLoadedEvent, or the
                // check in onStart, call setupContentFragmentFromIntent later.
                setupSplashView();
                waitingForApplicationLoaded = true;
            } else if (!restoredFragments) {
                // A fresh start with the application already loaded hosts the intent's fragment
                // immediately.
                setupContentFragmentFromIntent();
                waitingForApplicationLoaded = false;
            } else {
                // Saved fragments are restored by the framework, so hosting again would duplicate
                // them.
                MmfLogger.info("HostActivity fragments expected to be auto restored.");
                waitingForApplicationLoaded = false;
            }
        } catch (Exception ex) {
            // If the exception came before super.onCreate ran, it must still be called, because
            // Android fails an activity whose onCreate skips the superclass call.
            if (!activityCreated) {
                super.onCreate(savedInstanceState);
                activityCreated = true;
            }
            handleLifeCycleException(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
        grantResults) {
        // Results go to the content fragment, or to the root fragment when no content fragment
        // exists. They are then posted on the bus for any other subscriber.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // delegate to the content fragment, or to the root fragment if there is none
        Fragment fragment = getContentFragment();
        if (fragment == null) {
            fragment = getRootFragment();
        }
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // The int array is boxed element by element because Arrays.asList on an int[] would
        // produce a single-element List<int[]>.
        List<Integer> results = new ArrayList<>();
        for (int result : grantResults) {
            results.add(result);
        }

        eventBus.postAsync(new RequestPermissionsEvent(requestCode, Arrays.asList(permissions), results));
    }

    public void highlightSelected(Class<? extends Fragment> fragmentClass, Bundle args) {
        // Passes the class and args so the drawer can mark the matching menu entry.
        navigationDrawerHelper.updateSelectedItem(fragmentClass, args);
    }

    /**
     * setup the external or internal intent to be parsed into a logical
     * fragment
     */
    private void setupContentIntent() {
        // check if we have an intent to update
        Intent hostIntent = getIntent();

        // Decides the intent's meaning in priority order. A data URI starting with "mmapps:"
        // becomes a deep link. The record action hosts the record screen as non-root. Any other
        // intent without a fragment class falls back to the record screen as root. For example, a
        // bare launcher intent has no data, no matching action and no class, so it takes the last
        // path.
        String uriString = hostIntent.getDataString();
        String action = hostIntent.getAction();

        if (uriString != null && uriString.startsWith("mmapps:")) {
            hostIntent.putExtra(EXTRA_DEEPLINK, uriString);
        } else if (action != null && action.equals("com.velvadex.android.ACTION_RECORD")) {
            // The return value is the same intent object, updated in place.
            hostIntent = updateHostActivityIntent(hostIntent, RecordFragment.class, RecordFragment.createArgs(), false);
        } else {
            // otherwise fall back to the record screen if no fragment class
            // was provided
            if (hostIntent.getStringExtra(EXTRA_FRAGMENT_CLASS) == null) {
                // Root is chosen here so the drawer indicator shows and back handling keeps the
                // record screen as home.
                hostIntent = updateHostActivityIntent(hostIntent, RecordFragment.class, RecordFragment.createArgs(), true);
            }
        }

        // Stored so that every later getIntent() call sees the normalized extras.
        setIntent(hostIntent);
    }

    private void setupContentLayout() {
        // Guarded so the layout is inflated only once per activity instance.
        if (contentLayout == null) {
            MmfLogger.debug("HostActivity setupContentLayout");
            // Inflated with attachToRoot false and then added explicitly, so the parent's layout
            // params are used without attaching twice.
            contentLayout = getLayoutInflater().inflate(R.layout.host_content_layout, activityBaseViewGroup, false);
            activityBaseViewGroup.addView(contentLayout);

            rootLayout = (FrameLayout) findViewById(R.id.root_frame);
            greyLoadingOverlay = findViewById(R.id.blurOverlay);
            nestedScrollContainer = (NestedScrollView) findViewById(R.id.nested_content_frame);
            normalContainer = (RelativeLayout) findViewById(R.id.content_frame);
            collapsingContent = (FrameLayout) findViewById(R.id.collapsing_content);
            collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

            // The controller receives the drawer view found inside the freshly inflated layout.
            shoeConnectionDrawerController.setShoeConnectionStateDrawer((ShoeConnectionStateDrawer) findViewById(R.id
                .shoe_status_drawer));
        }
    }

    /**
     * Makes the status bar translucent. On Android M and later, it also clears the
     * light-status-bar flag and makes the bar transparent. setUpStatusBar undoes this on every
     * hosting.
     */
    public void setDarkStatusBar() {
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            w.getDecorView().setSystemUiVisibility(0);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    private void setupAnalyticsToolLayout() {
        // The analytics tool is only available in non-release builds.
        if ((analyticsToolView == null) && !appConfig.isRelease()) {
            analyticsToolView = new AnalyticsToolView(this);
            activityBaseViewGroup.addView(analyticsToolView);
            analyticsToolController.setAnalyticsToolView(analyticsToolView);
        }
    }

    private void setupToolbar() {
        // Guarded so the toolbar is wired only once.
        if (toolbar == null) {
            MmfLogger.debug("HostActivity setupToolbar");

            // main toolbar
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarLoadingSpinner = findViewById(R.id.toolbarLoadingSpinner);
            // The action bar title is cleared because titles are shown in the custom title view
            // and logo inside the toolbar.
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
            }

            logo = (ImageView) toolbar.findViewById(R.id.toolbarMainLogo);
            appBar = (AppBarLayout) findViewById(R.id.appbar);
            // Both shoe controllers receive the same logo and gradient strip views to drive.
            shoeConnectionDrawerController.setAppBarLogo(logo)
                                          .setToolbarGradientStrip(findViewById(R.id.toolbar_gradient_strip));

            shoeConnectionStateController.setAppBarLogo(logo)
                                         .setToolbarGradientStrip(findViewById(R.id.toolbar_gradient_strip));

            title = (TextView) toolbar.findViewById(R.id.toolbarMainTitle);
            collapsingGradientStrip = findViewById(R.id.collapsed_toolbar_gradient_strip);

            // tab layout
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            tabLayout.setVisibility(View.GONE);

            // up arrow
            upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.backarrow, null);
            // The up arrow drawable is also kept in a field so resetAppbarIconColor and the offset
            // animation can tint it.
            getSupportActionBar().setHomeAsUpIndicator(upArrow);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // contentTitle is still null at this point, so the logo is shown.
            updateContentTitle();
        }
    }

    private void setUpFab() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Hidden by default. Fragments make the FAB visible through getFab().
        fab.setVisibility(View.GONE);

    }

    private void setupNavDrawer() {
        // Guarded so the drawer is wired only once.
        if (drawerLayout == null || drawerToggle == null) {
            MmfLogger.debug("HostActivity setupNavDrawer");

            RecyclerView navView = (RecyclerView) findViewById(R.id.navigationMenu);

            // hook up the navigationView drawer.
            navigationDrawerHelper.setupNavigationDrawer(navView);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            bannerWrapper = (ViewGroup) findViewById(R.id.banner_ad_wrapper);
            // Must come after drawerLayout is assigned, because the toggle's constructor reads
            // that field.
            drawerToggle = new MyActionBarDrawerToggle();

            drawerLayout.setDrawerListener(drawerToggle);
            // Keeps the drawer layout from taking focus in touch mode.
            drawerLayout.setFocusableInTouchMode(false);

            boolean addUpNav = getIntent().getBooleanExtra(EXTRA_HOST_AS_ROOT, false);
            // Only root hosts show the hamburger indicator. Other hosts show the up arrow and go
            // back when it is tapped.
            drawerToggle.setDrawerIndicatorEnabled(addUpNav);
        }
    }

    /**
     * A deep link takes precedence over a fragment class when both extras are present.
     */
    public void setupContentFragmentFromIntent() {
        Intent hostIntent = getIntent();

        if (hostIntent.hasExtra(EXTRA_DEEPLINK)) {
            // DEEPLINK COMMAND
            MmfLogger.info("HostActivity deeplink=" + hostIntent.getStringExtra(EXTRA_DEEPLINK));
            externalDeepLinkHandler.processDeepLink(this);
        } else if (hostIntent.hasExtra(EXTRA_FRAGMENT_CLASS)) {
            // FRAGMENT SHOW COMMAND
            hostFragment(hostIntent);
            // Continues a chain started by show(Context, Intent...). For example, a list [B, C]
            // starts B carrying [C], and a list [C] starts C with no list.
            if (getIntent().hasExtra(EXTRA_INTENT_LIST)) {
                ArrayList<Intent> intentList = hostIntent.getParcelableArrayListExtra(EXTRA_INTENT_LIST);
                if (intentList != null && intentList.size() > 0) {
                    Intent nextIntent = intentList.get(0);
                    // The head is removed from a new list, leaving the list read from this intent
                    // unchanged.
                    intentList = new ArrayList<>(intentList);
                    intentList.remove(0);
                    if (intentList.size() > 0) {
                        nextIntent.putParcelableArrayListExtra(EXTRA_INTENT_LIST, intentList);
                    }
                    startActivity(nextIntent);
                }
            }
        }
    }

    /**
     * Shows the splash view with a fade-in animation while the application
     * loads. The view is faded out by removeSplashViewDelayed().
     */
    private void setupSplashView() {
        MmfLogger.debug("HostActivity setupSplashView");
        // The splash is tracked as its own screen view.
        analyticsManager.trackView("splash");
        // Added on top of the host layout in the same content container, so it covers everything
        // until it fades out.
        splashView = getLayoutInflater().inflate(R.layout.splash, activityBaseViewGroup, false);
        activityBaseViewGroup.addView(splashView);

        // Non-release builds show the build info as text in a fixed color in the splash's
        // build-version area.
        if (!appConfig.isRelease()) {
            LinearLayout mainView = (LinearLayout) findViewById(R.id.buildVersion);
            final TextView textView = new TextView(this);
            textView.setText(appConfig.getBuildInfo());
            textView.setTextColor(0xFFFF271C);
            textView.setTextSize(16);
            mainView.addView(textView);
        }

        // play entry animation
        splashView.setAlpha(0f);
        // The splash fades in over the platform's long animation time.
        // MyStartSplashAnimatorListener runs the Google Play Services check when the fade-in ends.
        splashView.animate().alpha(1f).setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
            .setInterpolator(new DecelerateInterpolator()).setListener(new MyStartSplashAnimatorListener()).start();

        // The toolbar stays hidden behind the splash until resetHostDefaults shows it again at the
        // first hosting.
        setShowToolbar(false);
    }

    private void setUpStatusBar() {
        // Reverses setDarkStatusBar. On Android M and later, it uses a light status bar with dark
        // icons.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.lightStatusBar));
        }

    }

    /**
     * Reset all contextual logic applied to hosted fragments and return to a vanilla state. By resetting defaults it
     * ensures that we can selectively request changes for the current fragment without worrying about reverting a
     * change made by a previous fragment.
     */
    private void resetHostDefaults() {
        // Each call restores the shared chrome so a fragment only sets what it changes. The
        // fragment's own setters run later in its lifecycle and so override these defaults.
        // drawerToggle, tabLayout, fab and the other views must already be set up by onCreate.
        setShowToolbar(true);
        setShowUpNav(true);
        setNavDrawerLocked(false);

        showToolbarLoadingSpinner(false);
        // On the first call this also creates and attaches the banner AdView. Ads stay hidden
        // until a fragment asks for them.
        setAds(null, null);
        closeNavigationDrawer();
        hideKeyboard();
        // Keeps the drawer indicator in step with the drawer, which closeNavigationDrawer has just
        // closed.
        drawerToggle.syncState();
        setContentTitle(null);
        setShowAppbar(true);
        setUpStatusBar();
        shoeConnectionStateController.setGradientStripVisibility(true);

        setToolbarScrollBehaviour(false);

        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.GONE);

        fab.setVisibility(View.GONE);
        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_add));

        if (splashView != null) {
            // The first hosting after the splash schedules its fade-out.
            removeSplashViewDelayed();
        }

        // A special background from the previous fragment is removed. Its black root background is
        // reset only on the drawer path of hostFragment.
        if (backgroundView != null) {
            rootLayout.removeView(backgroundView);
            backgroundView = null;
        }
        removeCollapsingContent();
        // hostFragment replaces only the frame it targets. A fragment left in the nested frame
        // would otherwise stay attached after a switch to the normal frame.
        resetContentFrame();
        hideGreyLoadingOverlay();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        try {
            // Sync the toggle _after_ onRestoreInstanceState has occurred.
            super.onPostCreate(savedInstanceState);
            drawerToggle.syncState();
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            // Replaces the stored intent so later getIntent() reads match what is hosted.
            setIntent(intent);
            // Unlike onCreate, this skips the deep-link and intent-list handling. hostFragment
            // needs EXTRA_FRAGMENT_CLASS, and its exception is routed to handleLifeCycleException.
            hostFragment(intent);
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Pass any configuration change to the drawer toggle
            drawerToggle.onConfigurationChanged(newConfig);
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        // No options menu is built before onCreate completes or while the drawer is open. The
        // drawer callbacks invalidate the menu so this is checked again.
        return activityCreated && !isNavDrawerOpen() && super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The activity and its fragments get the item first, then the drawer toggle, which opens
        // the drawer when the hamburger is tapped.
        boolean handled = super.onOptionsItemSelected(item) || (drawerToggle != null && drawerToggle
            .onOptionsItemSelected(item));

        // An unhandled home item is offered to the content fragment. If there is none, or it
        // declines, the activity finishes.
        if (!handled && item.getItemId() == android.R.id.home) {
            {
                Fragment fragment = getContentFragment();
                if (fragment == null || !(fragment instanceof IBaseFragment) || !((IBaseFragment)
                    fragment).onOptionsItemSelectedSafe(item)) {
                    finish();
                }
                handled = true;
            }
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Play Services resolution dialog uses its own request code. Every other result goes
        // to mfpApiManager, and all results are also passed on to a fragment.
        if (requestCode == REQUEST_GOOGLE_PLAY_SERVICES) {
            applicationLifecycle.onGooglePlayServicesReady();
        } else {
            mfpApiManager.onActivityResult(requestCode, resultCode, data);
        }

        // delegate to the content fragment, or to the root fragment if there is none
        Fragment fragment = getContentFragment();
        // The root fragment gets the result only when no content fragment exists.
        if (fragment == null) {
            fragment = getRootFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setContentTitle(@StringRes int titleStringId) {
        // The string resource is resolved here, so all title paths end in setContentTitle(String).
        setContentTitle(getString(titleStringId));
    }

    @Override
    public void setTitle(int titleId) {
        // Routes the platform setTitle to the custom toolbar title, because the action bar title
        // is cleared in setupToolbar.
        setContentTitle(titleId);
    }

    public void setContentTitle(String titleString) {
        // A null title shows the logo instead. See updateContentTitle.
        contentTitle = titleString;
        updateContentTitle();
    }

    public void setContentLogo(@DrawableRes int titleLogoId) {
        // AppCompatResources is used so vector drawables load on older platforms too.
        setContentLogo(AppCompatResources.getDrawable(this, titleLogoId));
    }

    public void setContentLogo(Drawable titleLogo) {
        logo.setImageDrawable(titleLogo);
        // The title is cleared so updateContentTitle shows this logo rather than text.
        contentTitle = null;
        updateContentTitle();
    }

    public void updateContentTitle() {
        // Only one of title and logo is visible. Before setupToolbar has run, only the menu is
        // invalidated.
        if (title != null && logo != null) {
            if (contentTitle != null) {
                title.setText(contentTitle);
                logo.setVisibility(View.GONE);
            } else {
                title.setText("");
                logo.setVisibility(View.VISIBLE);
                if (logo.getDrawable() == null) {
                    // A logo that was never set falls back to the default logo.
                    logo.setImageResource(R.drawable.ua_logo_black);
                }
            }
        }

        // regenerate overflow options.
        supportInvalidateOptionsMenu();
    }

    public boolean isNavDrawerOpen() {
        // Returns false before setupNavDrawer has created the layout.
        return drawerLayout == null ? false : drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void setNavDrawerLocked(boolean locked) {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut, and swipes cannot open it.
        if (locked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public void setShowAppbar(boolean showAppbar) {
        // Height 0 hides the app bar while keeping it in the coordinator layout. WRAP_CONTENT
        // restores its natural height.
        if (showAppbar) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            appBar.setLayoutParams(lp);
        } else {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            lp.height = 0;
            appBar.setLayoutParams(lp);
        }
    }

    @Deprecated
    public void setShowToolbar(boolean showToolbar) {
        // When the toolbar is shown, its height is restored from the theme's actionBarSize
        // converted to pixels. If that attribute does not resolve, the existing height is kept.
        toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        if (showToolbar) {
            // If we're showing the toolbar, just set its height back to match
            // the
            // regular height from the theme.
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                toolbar.getLayoutParams().height = TypedValue.complexToDimensionPixelSize(tv.data,
                    getResources().getDisplayMetrics());
            }
        }
    }

    /**
     * Enable the up button in the AppBar
     *
     * @param showUpNav
     */
    public void setShowUpNav(boolean showUpNav) {
        // Does nothing when no support action bar has been set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpNav);
        }
    }

    public void showToolbarLoadingSpinner(boolean showToolbar) {
        // Null-safe, because the spinner view is looked up in setupToolbar.
        if (toolbarLoadingSpinner != null) {
            toolbarLoadingSpinner.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected final void onStart() {
        try {
            // activityStarted is set before handleApplicationLoaded, which reports an error when
            // it is called while not started.
            super.onStart();

            activityStarted = true;

            MmfLogger.info("HostActivity.onStart " + getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS));

            // handle pattern of receiving ApplicationLoadedEvent before onStart
            // & needing to respond to event here.
            if (waitingForApplicationLoaded && applicationLifecycle.isApplicationLoaded()) {
                handleApplicationLoaded(true);
            }

            // Register for bus callbacks
            eventBus.register(this);
            navigationDrawerHelper.onStart();
            analyticsToolController.register();
            shoeConnectionDrawerController.register();
            shoeConnectionStateController.register();
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected final void onResume() {
        try {
            super.onResume();
            // isActive() is true from here until onPause. showDialogNowOrOnResume uses it to
            // decide whether a dialog waits.
            activityActive = true;
            // A single queued dialog is shown once and then forgotten.
            if (onResumeDialog != null) {
                onResumeDialog.show();
                onResumeDialog = null;
            }
            navigationDrawerHelper.updateNavigationDrawer();
            analyticsToolController.updateOverlay();

            sessionStartedManager.trackSessionStart();
            // The app bar is reset to white on each resume. addCollapsingContent makes it
            // transparent.
            appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    /**
     * Update session time
     */
    @Override
    protected final void onPause() {
        try {
            super.onPause();
            activityActive = false;

            // The session time is updated on every pause. onResume tracks the session start.
            sessionStartedManager.updateSessionTime();
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected final void onStop() {
        try {
            super.onStop();

            // activityStarted is cleared, so static show requests made while stopped are dropped
            // for a root host.
            activityStarted = false;

            // Unregister from bus callbacks
            eventBus.unregister(this);
            // Pending banner requests are cancelled, but the wrapper visibility stays as it was.
            cancelAds();
            navigationDrawerHelper.onStop();
            analyticsToolController.unregister();
            shoeConnectionDrawerController.unregister();
            shoeConnectionStateController.unregister();
            // Collapsing content is removed on every stop, so a fragment that uses it must add it
            // again.
            removeCollapsingContent();
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Cleared so onPreparePanel stops building the menu for a destroyed activity.
            activityCreated = false;
        } catch (Exception ex) {
            handleLifeCycleException(ex);
        }
    }

    /**
     * Handles back stack movement within the Host, then passes back up to system to handle if there was nothing we
     * could do.
     */
    @Override
    public void onBackPressed() {
        // An open drawer only closes. Otherwise the fragment gets the first chance to handle back.
        hideKeyboard();

        if (isNavDrawerOpen()) {
            closeNavigationDrawer();
        } else {
            boolean handled = false;

            Fragment fragment = getContentFragment();
            if (fragment == null) {
                fragment = getRootFragment();
            }
            if (fragment != null && fragment instanceof IBaseFragment) {
                IBaseFragment baseFragment = (IBaseFragment) fragment;
                try {
                    // If the fragment throws, the error is logged and the press counts as
                    // unhandled.
                    handled = baseFragment.onBackPressed();
                } catch (Exception ex) {
                    MmfLogger.error("onBackPressed failed for BaseFragment", ex);
                }
            }

            boolean hostAsRoot = getIntent().getBooleanExtra(EXTRA_HOST_AS_ROOT, false);
            // A non-root host that the fragment did not handle simply finishes and returns to the
            // previous activity.
            if (!hostAsRoot && !handled) {
                finish();
                handled = true;
            }

            // For a root host, the record screen or a login-flow fragment closes the activity. Any
            // other fragment is replaced in place by the record screen, because a root host reuses
            // itself in show. For example, back on a settings fragment in a root host shows the
            // record screen, and back again finishes.
            if (!handled) {
                // check if this is the record screen, if so, then close the
                // app
                if (fragment != null && (fragment instanceof RecordFragment || ((BaseFragment) fragment)
                    .isLoginFlowFragment())) {
                    finish();
                } else {
                    // for all other fragments, ensure a default record screen is
                    // in the backstack
                    show(RecordFragment.class, RecordFragment.createArgs(), true);
                }
            }

            // Runs after every back press that did not just close the drawer.
            navigationDrawerHelper.resetDrawerHighlights();
        }
    }

    public boolean isStarted() {
        // True between onStart and onStop.
        return activityStarted;
    }

    public boolean isActive() {
        // True between onResume and onPause.
        return activityActive;
    }

    public void closeNavigationDrawer() {
        // The false argument closes the drawer without animation.
        drawerLayout.closeDrawer(GravityCompat.START, false);
    }

    /**
     * Show the provided dialog now if Activity is active or queue the dialog to be shown onResume.
     */
    public void showDialogNowOrOnResume(Dialog dialog) {
        try {
            // There is only one queue slot, so a later queued dialog replaces an earlier one that
            // has not been shown. BadTokenException means the window cannot show it yet, so the
            // dialog is queued for onResume.
            if (isActive()) {
                dialog.show();
            } else {
                onResumeDialog = dialog;
            }
        } catch (WindowManager.BadTokenException ex) {
            onResumeDialog = dialog;
        }
    }

    public void hideKeyboard() {
        // With a focused view, the keyboard is hidden for that view's window. With no focus, the
        // window's soft input mode is set so the keyboard stays hidden.
        View view = getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public void setAds(String bannerAdScreen, AdExtras bannerAdExtras) {
        // By default we want to ensure our AdView setup exists before we attempt to make any changes to its state.
        if (bannerAdView == null) {
            bannerAdView = adViewProvider.get();
            bannerAdView.setAdPosition(AdPosition.BOTTOM);
            bannerWrapper.addView(bannerAdView);
        }

        // by default, assume ads are disabled until we are given a valid string to enable them
        if (bannerAdScreen != null) {
            bannerAdView.setAdScreenName(bannerAdScreen).setAdExtras(bannerAdExtras).requestAd();
            bannerWrapper.setVisibility(View.VISIBLE);
        } else {
            bannerAdView.cancel();
            bannerWrapper.setVisibility(View.GONE);
        }
    }

    private void cancelAds() {
        // Does nothing before setAds has created the view.
        if (bannerAdView != null) {
            bannerAdView.cancel();
        }
    }

    /**
     * @return the {@link Fragment} currently in the Content section of this
     * {@link HostActivity}
     */
    public Fragment getContentFragment() {
        // The normal frame is checked before the nested one. The root frame is never returned
        // here, so callers fall back to getRootFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.nested_content_frame);
        }
        return fragment;
    }

    public Fragment getRootFragment() {
        // Holds the fragment only for hosts without a drawer.
        return getSupportFragmentManager().findFragmentById(R.id.root_content_frame);
    }

    private void resetContentFrame() {
        // Only the nested-frame fragment is removed. The normal frame's fragment is replaced by
        // the next hostFragment transaction.
        Fragment contentFrame = getSupportFragmentManager().findFragmentById(R.id.nested_content_frame);
        if (contentFrame != null) {
            getSupportFragmentManager().beginTransaction().remove(contentFrame).commit();
        }
    }

    private void handleLifeCycleException(Exception ex) {
        // Every lifecycle exception is reported. UI is shown only while the activity is active, so
        // an exception in onCreate or onStart is only reported.
        MmfLogger.reportError("HostActivity exception during lifecycle.", ex);

        if (isActive()) {
            // An authentication failure goes to login instead of the error dialog.
            if (ex instanceof NotAuthenticatedException) {
                redirectToLogin();
            } else {
                // The error dialog has three exits, OK, report issue and cancel, and every one of
                // them finishes the activity.
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setMessage(getString(R.string.activityError));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface
                    .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.reportIssueTitle), new
                    DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The report screen opens as a new non-root host, started from this
                            // finishing activity.
                            finish();
                            show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs
                                (new String[]{"report_problem"}));
                        }
                    });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }

    public void setToolbarForWorkoutDetails() {

        // Pins the toolbar and lets the collapsing layout scroll away until it reaches its
        // collapsed height.
        appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        updateToolbarCollapseMode();

        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapsingToolbar.setLayoutParams(toolbarParams);
    }

    /**
     * Ensures that the Toolbar is pinned within the collapsing toolbar layout.
     */
    private void updateToolbarCollapseMode() {
        ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();
        final CollapsingToolbarLayout.LayoutParams newToolbarLayoutParams;
        // Existing params are reused when they are already the collapsing type. Otherwise they are
        // converted so the collapse mode can be set.
        if (toolbarLayoutParams instanceof CollapsingToolbarLayout.LayoutParams) {
            newToolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) toolbarLayoutParams;
        } else {
            newToolbarLayoutParams = new CollapsingToolbarLayout.LayoutParams(toolbarLayoutParams);
        }
        // COLLAPSE_MODE_PIN keeps the toolbar in place while the collapsing layout scrolls.
        newToolbarLayoutParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        toolbar.setLayoutParams(newToolbarLayoutParams);
        toolbar.requestLayout();
    }

    /**
     * Allow control from hosted fragment to enable or disable toolbar scroll behaviour.
     */
    public void setToolbarScrollBehaviour(boolean enable) {

        appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        if (enable) {
            // The toolbar scrolls away, stops at its collapsed height, comes back on any downward
            // scroll, and snaps to fully shown or hidden.
            AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            collapsingToolbar.setLayoutParams(toolbarParams);
        } else {
            AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            // Flags of 0 stop scrolling. The app bar is then expanded so it is not left collapsed
            // from an earlier fragment.
            toolbarParams.setScrollFlags(0);
            collapsingToolbar.setLayoutParams(toolbarParams);
            expandToolbar();
        }

        // Set a transparent color filter on the toolbar button at child index 3.
        View overflowIcon = toolbar.getChildAt(3);
        if (overflowIcon != null && overflowIcon instanceof ImageButton) {
            ImageButton v = (ImageButton) toolbar.getChildAt(3);
            v.setColorFilter(Color.argb(0, 0, 0, 0));
        }
    }

    /**
     * Render a full screen collapsing view within the standard HostActivity.
     *
     * @param view The layout or View to render over the existing content.
     */
    public void addCollapsingContent(View view, boolean emptyPhotoState) {

        // The app bar is made transparent so the collapsing view shows through it.
        appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // Remove any existing collapsing layout before adding a new view.
        collapsingContent.setVisibility(View.VISIBLE);
        // Any previous collapsing view is replaced rather than stacked.
        collapsingContent.removeAllViews();
        collapsingContent.addView(view);
        resetAppbarIconColor();
        // don't listen to offset changes when no photo has been set
        if (!emptyPhotoState && onOffsetChangedListener == null) {
            onOffsetChangedListener = new MyOnOffsetChangedListener();
            appBar.addOnOffsetChangedListener(onOffsetChangedListener);
        }
    }

    /**
     * Remove any collapsing view content from the Host and return the toolbar to normal functionality.
     */
    public void removeCollapsingContent() {
        // resetHostDefaults and onStop call this on every hosting and stop, so it runs even when
        // nothing was added.
        collapsingContent.removeAllViews();
        collapsingContent.setVisibility(View.GONE);
        resetAppbarIconColor();
        appBar.removeOnOffsetChangedListener(onOffsetChangedListener);
        // Cleared so the next addCollapsingContent registers a new listener with fresh scroll
        // state.
        onOffsetChangedListener = null;
    }

    private void resetAppbarIconColor() {
        //remove and reset color filters applied to the appbar
        logo.setColorFilter(ContextCompat.getColor(this, R.color.black));
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
        toolbar.getOverflowIcon().setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
    }

    private void expandToolbar() {
        appBar.setExpanded(true);
    }

    /**
     * Tracks whether the app bar is fully collapsed. It shows the gradient strip there and
     * switches the icon color between black and white. scrollRange starts at -1, meaning not read
     * yet, and color starts at black, the tint resetAppbarIconColor applies.
     */
    private class MyOnOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        boolean isShowingCollapsableContent = false;
        int scrollRange = -1;
        int color = ContextCompat.getColor(getBaseContext(), R.color.black);

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (scrollRange == -1) {
                // The total scroll range is read once, on the first callback, and then kept.
                scrollRange = appBarLayout.getTotalScrollRange();
            }

            int newColor = -1;

            // AppBarLayout reports 0 when fully expanded and minus the total scroll range when
            // fully collapsed. A zero sum therefore means fully collapsed. For example, a range of
            // 300 and an offset of -300 give 0.
            if (scrollRange + verticalOffset == 0) {
                // The strip fades in over 500 ms and is made visible.
                collapsingGradientStrip.animate()
                    .alpha(1.0f).setDuration(500)
                    .start();
                collapsingGradientStrip.setVisibility(View.VISIBLE);
                newColor = ContextCompat.getColor(getBaseContext(), R.color.black);
                isShowingCollapsableContent = true;
            } else if (isShowingCollapsableContent) {
                collapsingGradientStrip.animate()
                    .alpha(0f).setDuration(500)
                    .start();
                collapsingGradientStrip.setVisibility(View.GONE);
                newColor = ContextCompat.getColor(getBaseContext(), R.color.white);
                isShowingCollapsableContent = false;
            }

            // An animation starts only when the chosen value differs from the last one stored in
            // color.
            if (newColor != color) {
                animateAppbarWidgets(color, newColor);
                color = newColor;
            }
        }

        private void animateAppbarWidgets(int colorFrom, int colorTo) {
            // When an animation is already running, it is cancelled and the icons jump straight to
            // the target color. Otherwise a new color animation starts.
            if (actionBarColorAnimation != null && actionBarColorAnimation.isRunning()) {
                if (actionBarColorAnimation.isRunning()) {
                    actionBarColorAnimation.cancel();
                    logo.setColorFilter(colorTo);
                    upArrow.setColorFilter(colorTo, PorterDuff.Mode.SRC_IN);
                    toolbar.getOverflowIcon().setColorFilter(colorTo, PorterDuff.Mode.SRC_IN);
                }
            } else {
                // The color is interpolated in ARGB space over the collapsing toolbar's scrim
                // animation duration.
                actionBarColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                actionBarColorAnimation.setDuration(collapsingToolbar.getScrimAnimationDuration());
                actionBarColorAnimation.addUpdateListener(new ColorUpdateListener());
                actionBarColorAnimation.start();
            }
        }

        private class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame applies the current animated color to all three app bar icons.
                logo.setColorFilter((Integer) animation.getAnimatedValue());
                upArrow.setColorFilter((Integer) animation.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
                toolbar.getOverflowIcon().setColorFilter((Integer) animation.getAnimatedValue(), PorterDuff.Mode
                    .SRC_IN);
            }
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public FloatingActionButton getFab() {
        return fab;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void createSnackBarMessage(String
        snackMessage) {
        // Anchored on the host content layout, so the message appears whatever fragment is hosted.
        Snackbar.make(contentLayout, snackMessage, Snackbar.LENGTH_LONG).show();
    }

    private class MyActionBarDrawerToggle extends ActionBarDrawerToggle {
        /**
         * Construct a new action bar drawer toggle for the host's drawer layout.
         */
        public MyActionBarDrawerToggle() {
            // The two strings are the drawer's open and close descriptions for accessibility.
            super(HostActivity.this, drawerLayout, R.string.navDrawerOpen, R.string.navDrawerClose);
        }

        /**
         * Called when a drawer has settled in a completely open state.
         * The drawer is interactive at this point.
         *
         * @param drawerView Drawer view that is now open
         */
        @Override
        public void onDrawerOpened(View drawerView) {
            // Each drawer open is tracked as a navigation tap.
            analyticsManager.trackGenericEvent("nav_tapped", AnalyticsManager.mapOf
                ("tap_area", "drawer"));
            super.onDrawerOpened(drawerView);
            // ensure the action bar overflow is closed when the drawer is opened
            supportInvalidateOptionsMenu();
            hideKeyboard();
            // The premium menu impression is logged only when the feature flag is on and the user
            // does not have premium.
            if (featureChecker.hasPremiumMenuUpgradeColorFeature() && !premiumManager
                .isPremiumFeatureEnabled()) {
                ecommManager.impression("navigation_menu", "highlighted_menu_option_view");
            }
        }

        /**
         * Called when a drawer has settled in a completely closed state.
         *
         * @param drawerView Drawer view that is now closed
         */
        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // Rebuilds the menu that was suppressed while the drawer was open.
            supportInvalidateOptionsMenu();
        }
    }

    private void redirectToLogin() {
        // If the current fragment is already part of the login flow, this returns without
        // redirecting, so repeated logout events do not stack login screens.
        Fragment currentFragment = getContentFragment();
        if (currentFragment == null) {
            currentFragment = getRootFragment();
        }

        if ((currentFragment instanceof BaseFragment) && ((BaseFragment) currentFragment).isLoginFlowFragment()) {
            MmfLogger.debug("HostActivity already showing login fragment. abort redirectToLogin.");
            return;
        }

        MmfLogger.debug("HostActivity redirectToLogin");
        // An application context is not a HostActivity, so this always starts a new root task. The
        // NEW_TASK flag of the root intent is also what Android requires to start an activity from
        // a non-activity context.
        show(getApplicationContext(), LoginIntroFragment.class, LoginIntroFragment.createArgs(), true);
        finish();
    }

    public void addSpecialBackgroundView(View backgroundView) {
        // Kept in a field so resetHostDefaults can remove it at the next hosting.
        this.backgroundView = backgroundView;
        // Set black as the main background.
        rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

        // Add the background to the bottom of the rootLayout.
        rootLayout.addView(backgroundView, 0);
    }

    /**
     * Check for Google Play Services and setup Google Maps.
     *
     * @return true if Google Play Services are not available.
     */
    private boolean checkGooglePlayServices() {
        // check Google Play Services
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Returns true when the check fails. A resolvable error shows a dialog whose result
        // returns to onActivityResult under REQUEST_GOOGLE_PLAY_SERVICES. An unresolvable error
        // only shows a toast. Success initializes Google Maps.
        final int result = googleAPI.isGooglePlayServicesAvailable(this);
        boolean isSuccess = result == ConnectionResult.SUCCESS;
        boolean failed = false;
        if (!isSuccess) {
            if (googleAPI.isUserResolvableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog(this, result, REQUEST_GOOGLE_PLAY_SERVICES,
                    new MyGooglePlayServicesDialogListener());
                // Cancelling the dialog finishes the activity through
                // MyGooglePlayServicesDialogListener.
                dialog.show();
            } else {
                Toast.makeText(this, googleAPI.getErrorString(result), Toast.LENGTH_LONG).show();
            }
            failed = true;
        } else {
            MapsInitializer.initialize(getApplicationContext());
        }
        return failed;
    }

    /**
     * In charge of removing the splash view with fade out animation. This is
     * intentionally delayed until STANDARD_DISPLAY_DURATION from onCreate.
     */
    private void removeSplashViewDelayed() {
        // The splash stays up for at least 800 ms from onCreate, and the fade-out waits at least
        // 200 ms. For example, 300 ms elapsed gives a 500 ms delay. 700 ms elapsed gives 100,
        // raised to 200. 1500 ms elapsed gives -700, also raised to 200.
        long displayDuration = STANDARD_DISPLAY_DURATION - (SystemClock.elapsedRealtime() - activityCreateRealtime);
        displayDuration = Math.max(DURATION_FRAGMENT_LOAD, displayDuration);
        uiHandler.postDelayed(new MyRemoveSplashUiRunnable(), displayDuration);
    }

    /**
     * Runnable that removes the Splash View with an Animator.
     */
    private class MyRemoveSplashUiRunnable implements Runnable {

        @Override
        public void run() {
            // Does nothing if the splash was already removed. The end listener removes the view
            // once the fade-out finishes.
            if (splashView != null) {
                splashView
                    .animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                    .alpha(0f)
                    .setListener(new MyEndSplashAnimatorListener());

            }
        }
    }

    /**
     * AnimatorListener in charge of removing Splash view and logging events at
     * end of the fade out animation.
     */
    private class MyEndSplashAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clearing splashView stops resetHostDefaults from scheduling another removal and
            // turns any pending runnable into a no-op.
            activityBaseViewGroup.removeView(splashView);
            splashView = null;

            MmfLogger.debug("HostActivity splash end. durationSinceStart=" + ((BaseApplication) getApplication())
                    .durationSinceStart());
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * AnimatorListener in charge of logging events at start of the fade in
     * animation.
     */
    private class MyStartSplashAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            // Logs the time from application start to the moment the splash fade-in begins.
            MmfLogger.debug("HostActivity splash start. durationSinceStart=" + ((BaseApplication) getApplication())
                .durationSinceStart());
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            //check if google play services are setup correctly
            checkGooglePlayServices();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private class MyGooglePlayServicesDialogListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            // Without Google Play Services, the user cannot continue past the cancelled dialog, so
            // the activity closes.
            finish();
        }
    }

    private void handleApplicationLoaded(boolean success) {
        // Being called while not started is reported, but hosting still continues.
        if (!isStarted()) {
            MmfLogger.reportError("HostActivity handleApplicationLoaded called when not started", new
                RuntimeException());
        }

        // Cleared first so neither the bus event nor onStart handles the load a second time.
        waitingForApplicationLoaded = false;

        // continue with the regular flow and host the requested fragment
        if (success) {
            setupContentFragmentFromIntent();
        } else if (!isFinishing()) {
            final Intent fatalErrorIntent = new Intent(this, FatalError.class);
            startActivity(fatalErrorIntent);
            finish();
        } else {
            MmfLogger.error("HostActivity onApplicationLoadedEvent not was successful and cannot " +
                    "navigate to FatalError screen.");
        }
    }

    @Subscribe
    public void onApplicationLoadedEvent(ApplicationLoadedEvent event) {
        MmfLogger.debug("HostActivity onApplicationLoadedEvent. waitingForApplicationLoaded=" +
                waitingForApplicationLoaded);
        // Events that arrive after loading has been handled, or for a host that never showed a
        // splash, are ignored.
        if (waitingForApplicationLoaded) {
            handleApplicationLoaded(event.isSuccess());
        }
    }

    /**
     * Called when the user session is lost. Redirects to the login screen
     * unless it is already shown.
     *
     * @param event
     */
    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        redirectToLogin();
    }

    @Subscribe
    public void onUserProfilePhotoUpdatedEvent(UserProfilePhotoUpdatedEvent userProfilePhotoUpdatedEvent) {
        // Passes the updated image to the drawer's profile header.
        navigationDrawerHelper.updateUserProfilePhoto(userProfilePhotoUpdatedEvent.getImage());
    }

    @Subscribe
    public void onAdOfferEmail(AdOfferEmailEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Looked up by tag, so a second offer event does not add a duplicate dialog.
        EmailAdConfirmationDialog dialog = (EmailAdConfirmationDialog) fragmentManager.findFragmentByTag
            (TAG_EMAIL_CONFIRMATION_DIALOG);

        if (dialog == null) {
            dialog = EmailAdConfirmationDialog.newInstance(event.getOfferConfigModel());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialog, TAG_EMAIL_CONFIRMATION_DIALOG);
            // Bus events can arrive after the state is saved but before onStop unregisters the
            // activity. A normal commit would then throw, while this one allows the state loss.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void onGoogleClientConnectionFail(GoogleClientConnectionFailEvent event) {
        ConnectionResult connectionResult = event.getConnectionResult();
        // Without a resolution, Google Play Services' own error dialog is shown with request code
        // 0.
        if (!connectionResult.hasResolution()) {
            // Show dialog using GoogleApiAvailability.getErrorDialog()
            final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            Dialog errorDialog = googleAPI.getErrorDialog(this, connectionResult.getErrorCode(), 0);
            errorDialog.show();
            return;
        }

        MmfLogger.debug("Attempting to resolve failed connection");
        try {
            // start resolution for a result, this will bring up the google
            // play services app to resolve the connection problem.
            connectionResult.startResolutionForResult(this, event.getRequestCode());
        } catch (IntentSender.SendIntentException ex) {
            MmfLogger.error("Exception while starting resolution activity", ex);
        }
    }

    @Subscribe
    public void onFeatureCheckerRetrieveEvent(FeatureCheckerRetrieveEvent event) {
        // Checks the notification inbox again once feature flags have been retrieved.
        notificationInboxManager.checkInboxStatusChanged();
    }

    @Subscribe
    public void onPremiumStatusChangedEvent(PremiumStatusChangedEvent premiumStatusChangedEvent) {
        // Becoming premium removes the banner at once. Losing premium does not show ads again
        // until a fragment calls setAds.
        if (premiumManager.isPremiumFeatureEnabled()) {
            setAds(null, null);
        }
    }

    private String getAppNameFromPackage(String pkgName) {
        // Returns the installed application's label, or null when the package is not found.
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        String answer = null;

        try {
            applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
            answer = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException ex) {
            MmfLogger.warn("Unable to determine application name.", ex);
        }

        return answer;
    }

    /**
     * Broadly scoped identifiers that apply to all type instances of this HostActivity.
     */
    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    /**
     * Holds the fragment's arguments bundle and is read by hostFragment(Intent).
     */
    public static final String EXTRA_FRAGMENT_ARGS = "fragmentArgs";
    /**
     * Marks a host started as root. Static show, the drawer indicator and back handling all read
     * this flag.
     */
    public static final String EXTRA_HOST_AS_ROOT = "hostAsRoot";
    /**
     * Set by setupContentIntent for URIs starting with "mmapps:", and takes precedence in
     * setupContentFragmentFromIntent.
     */
    public static final String EXTRA_DEEPLINK = "deeplink";
    /**
     * Holds the intents still to launch in a chain started by show(Context, Intent...).
     */
    public static final String EXTRA_INTENT_LIST = "intentList";
    /**
     * Tag used to look up the email confirmation dialog so it is added only once.
     */
    private static final String TAG_EMAIL_CONFIRMATION_DIALOG = "emailConfirmation";
    /**
     * Tag of a fragment hosted in root_content_frame, used for hosts without a drawer.
     */
    private static final String TAG_ROOT_FRAGMENT = "rootFragment";
    /**
     * Tag of a fragment hosted in the content frames. onAttachFragment matches this tag.
     */
    private static final String TAG_CONTENT_FRAGMENT = "contentFragment";
    /**
     * The key under which the support fragment activity saves fragment state. onCreate removes it
     * when the application is not yet loaded.
     */
    private static final String TAG_RESTORE_FRAGMENTS = "android:support:fragments";

    /**
     * Identifiers related to the StartUp Splash view timing.
     */
    private static final int DISABLE_SCROLLING = 0;
    // Minimum time the splash view stays on the screen, measured from onCreate.
    private static final long STANDARD_DISPLAY_DURATION = 800;
    // Minimum delay before the splash view starts fading out.
    private static final long DURATION_FRAGMENT_LOAD = 200;

    /**
     * Request code for the Google Play Services resolution dialog, so onActivityResult can tell
     * its result apart from others.
     */
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 41217;
    private static final String TAG = "HostActivity";

    /**
     * Assigned by the injection adapter's injectMembers. applicationLifecycle is first read in
     * onCreate right after initObjectGraph.
     */
    @Inject ApplicationLifecycle applicationLifecycle;
    @Inject EventBus eventBus;
    @Inject AppConfig appConfig;
    @Inject InputMethodManager inputMethodManager;
    @Inject UserManager userManager;
    @Inject ExternalDeepLinkHandler externalDeepLinkHandler;
    @Inject AnalyticsManager analyticsManager;
    @Inject NavigationDrawerHelper navigationDrawerHelper;
    /**
     * setAds calls get() on this provider only once, when it first creates the banner view.
     */
    @Inject Provider<AdView> adViewProvider;
    @Inject MfpApiManager mfpApiManager;
    @Inject NotificationInboxManager notificationInboxManager;
    @Inject FeatureChecker featureChecker;
    @Inject PremiumManager premiumManager;
    @Inject EcommManager ecommManager;
    @Inject AnalyticsToolController analyticsToolController;
    @Inject SessionStartedManager sessionStartedManager;
    @Inject ShoeConnectionDrawerController shoeConnectionDrawerController;
    @Inject ShoeConnectionStateController shoeConnectionStateController;

    /**
     * Created in onCreate on the main looper and used only to post the delayed splash removal.
     */
    private Handler uiHandler;
    /**
     * Elapsed realtime in milliseconds when onCreate began. It is the base for the splash display
     * time.
     */
    private long activityCreateRealtime;

    /**
     * Holds at most one dialog waiting for the next onResume.
     */
    private Dialog onResumeDialog;

    /**
     * The window's content container. The host layout, splash and analytics tool are all added to
     * it.
     */
    private ViewGroup activityBaseViewGroup;
    private boolean activityStarted;
    private boolean activityActive;
    /**
     * Set once super.onCreate has run and cleared in onDestroy. onPreparePanel and the exception
     * path of onCreate read it.
     */
    private boolean activityCreated;

    /**
     * The inflated host layout. It is non-null once setupContentLayout has run, and snackbars
     * anchor to it.
     */
    private View contentLayout;

    private Toolbar toolbar;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private NestedScrollView nestedScrollContainer;
    private RelativeLayout normalContainer;
    private FrameLayout rootLayout;
    /**
     * Non-null only while a fragment's special background is shown, until the next hosting.
     */
    private View backgroundView;
    /**
     * Non-null from setupSplashView until the fade-out animation ends.
     */
    private View splashView;
    private View toolbarLoadingSpinner;
    private View greyLoadingOverlay;
    private ImageView logo;
    private TextView title;
    /**
     * The text shown in the toolbar title. A null value means the logo is shown instead.
     */
    private String contentTitle;

    private Drawable upArrow;
    private FrameLayout collapsingContent;
    private View collapsingGradientStrip;
    private TabLayout tabLayout;
    private FloatingActionButton fab;

    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ViewGroup bannerWrapper;

    private AdView bannerAdView;

    /**
     * Non-null only while a listener is registered on the app bar.
     */
    private MyOnOffsetChangedListener onOffsetChangedListener;
    /**
     * The last icon color animation started. animateAppbarWidgets checks it to cancel a running
     * animation instead of starting another one.
     */
    private ValueAnimator actionBarColorAnimation;

    private AnalyticsToolView analyticsToolView;
    /**
     * True while hosting waits for the application-loaded event. It is set by onCreate and cleared
     * by handleApplicationLoaded.
     */
    private boolean waitingForApplicationLoaded;
}
