/*
 * Lets the user compose a status post from text and photos, pick its privacy level and toggle
 * Facebook sharing, then hands the draft to CreatePostIntentService. All screen state lives in one
 * CreatePostData model. It is restored in onCreateSafe and saved in onSaveInstanceStateSafe. The
 * text watcher, the photo viewer callbacks, the activity results and the privacy and Facebook
 * listeners all update it. Feed settings are read on a background task from onStartSafe, and the
 * privacy and Facebook controls ignore clicks until that read has filled model.feedSettings. The
 * post menu item sends the model both to the service and back to the caller as the activity
 * result, then finishes the screen.
 */
package com.velvadex.android.activity.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.HorizontalScrollingPhotoViewer;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.privacy.Privacy;

import java.util.Map;

import javax.inject.Inject;

public class CreatePostFragment extends BaseFragment {

    /**
     * Menu item id added in onCreateOptionsMenuSafe and matched in onOptionsItemSelectedSafe.
     */
    private static final int POST = 100;
    private EditText postContent;
    private ImageView fbPost;

    private HorizontalScrollingPhotoViewer horizontalScrollingPhotoViewer;

    /**
     * Single holder of the draft: text, photo URIs and feed settings. It is parcelled under the
     * same key the service reads, so the saved state, the service intent and the result intent all
     * share one format.
     */
    private CreatePostData model;

    private BottomSheetAttachmentDialog attachmentDialog;

    private View privacyView;
    private TextView txtPrivacy;
    private ImageView imgPrivacy;

    private ProgressBar socialConnectProgress;

    @Inject
    InputMethodManager inputMethodManager;
    @Inject
    SocialManager socialManager;
    @Inject
    FeedSettingsDao feedSettingsDao;

    @ForActivity
    @Inject
    ImageCache imageCache;

    @Inject
    PermissionsManager permissionsManager;

    /**
     * Used only to delay the keyboard request in onResumeSafe.
     */
    private Handler handler = new Handler();
    private MyGetActivitySettingsTask getActivitySettingsTask;
    private MySaveActivitySettingsTask saveActivitySettingsTask;

    /**
     * Obtained in onActivityCreatedSafe and passed to ensurePublishToken so the Facebook token
     * request can run against the host activity.
     */
    private SocialManager.SocialActivityRegistration socialActivityRegistration;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "create_status_post";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable(CreatePostIntentService.POST_DATA);
        } else {
            model = new CreatePostData();
        }
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        super.onActivityCreatedSafe(savedInstanceState);
        socialActivityRegistration = socialManager.registerActivityForSocial(getHostActivity());
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.create_post);
        View layout = inflater.inflate(R.layout.fragment_create_post, container, false);

        privacyView = layout.findViewById(R.id.layoutPrivacy);
        txtPrivacy = (TextView) layout.findViewById(R.id.txtPrivacySetting);
        imgPrivacy = (ImageView) layout.findViewById(R.id.imgPrivacySetting);
        fbPost = (ImageView) layout.findViewById(R.id.shareFbPost);
        postContent = (EditText) layout.findViewById(R.id.txtPost);
        socialConnectProgress = (ProgressBar) layout.findViewById(R.id.socialProgressBar);

        horizontalScrollingPhotoViewer = (HorizontalScrollingPhotoViewer) layout.findViewById(R.id.horizontal_scroll_photo_viewer);

        horizontalScrollingPhotoViewer
                .setActionListener(new MyPhotoViewerListener())
                .setEmptyViewTextResId(R.string.add_photos_to_your_post);

        privacyView.setOnClickListener(new MyOnPrivacyClickListener());
        fbPost.setOnClickListener(new MyOnFbClickListener());
        postContent.addTextChangedListener(new MyPostTextWatcher());

        // A fresh model has no text, so the field is refilled only on recreation; the watcher then
        // writes the same value back into model.post.
        if (savedInstanceState != null && model.post != null) {
            postContent.setText(model.post);
        }

        return layout;
    }

    @Override
    public void onResumeSafe() {
        // Hides the progress bar that MyOnFbClickListener shows while a Facebook publish token is
        // requested, so it does not stay visible after a resume.
        socialConnectProgress.setVisibility(View.GONE);
        // Shows the keyboard and focuses the text field 200 ms after resume, posted on the handler
        // rather than run inside onResume itself.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        inputMethodManager.showSoftInput(postContent, InputMethodManager.SHOW_IMPLICIT);
                        postContent.requestFocus();
                    }
                }, 200L);

        // Redraws the photo strip from model.photoUris. Photos added in onActivityResultSafe
        // appear through this call, because that method only appends to the list.
        updatePhotos();
    }

    @Override
    public void onStartSafe() {
        // Resize mode while visible; onStopSafe adds SOFT_INPUT_STATE_HIDDEN on top of it.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Runs on every start but fetches at most once per fragment instance, because the task
        // field is never reset. saveActivitySettings starts a new task on every call.
        loadActivitySettings();
        // The bus subscription lasts only between start and stop, so permission events that arrive
        // while stopped are not handled.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Skips the save until the background read has filled the settings, so this path never
        // hands the DAO a null settings object.
        if (model.feedSettings != null) {
            saveActivitySettings();
        }

        eventBus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Every branch ends in return false, so the item is reported as not consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getHostActivity() != null) {
                    getHostActivity().hideKeyboard();
                }
                createCancelAnalytics();
                break;
            case POST:
                // Goes ahead when text has been entered or a photo was added. Otherwise it shows
                // a toast and the screen stays open.
                if ((model.post != null && !model.post.isEmpty()) || !model.photoUris.isEmpty()) {
                    // Persists the current privacy and Facebook choices before posting, even if
                    // they were not changed.
                    saveActivitySettings();

                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                            "status_post_submit",
                            model.photoUris != null && !model.photoUris.isEmpty() ? "with_photo" : "text_only");

                    // The service creates the story and uploads the photos in the background. The
                    // same model also goes back to the caller in the result intent before the
                    // screen finishes.
                    Intent createPostIntent = new Intent(getActivity(), CreatePostIntentService.class);
                    createPostIntent.putExtra(CreatePostIntentService.POST_DATA, model);
                    getActivity().startService(createPostIntent);

                    Intent result = new Intent();
                    result.putExtra(CreatePostIntentService.POST_DATA, model);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else {
                    showToast(R.string.post_no_content);
                }
                break;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        // Check icon, always shown in the action bar.
        MenuItem saveIconItem = menu.add(Menu.NONE, POST, Menu.NONE, R.string.post);
        MenuItemIconCompat.setIcon(getContext(), saveIconItem, R.drawable.ic_check_black);
        MenuItemCompat.setShowAsAction(saveIconItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // REQUEST_GALLERY delivers the picked image in data.getData(). Otherwise a successful
        // result uses the URI the attachment dialog prepared, if it holds one.
        if (requestCode == BottomSheetAttachmentDialog.REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            // For a gallery pick, the chosen image URI is the intent's data.
            model.photoUris.add(data.getData());

        } else if ((horizontalScrollingPhotoViewer.getAttachmentDialog() != null)
                && (horizontalScrollingPhotoViewer.getAttachmentDialog().getPhotoUriString() != null)
                && (resultCode == Activity.RESULT_OK)) {
            model.photoUris.add(horizontalScrollingPhotoViewer.getAttachmentDialog().getPhotoUri());
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // Stores the whole model, including photos and feed settings, for onCreateSafe to restore.
        outState.putParcelable(CreatePostIntentService.POST_DATA, model);
    }

    @Override
    public boolean onBackPressed() {
        if (getHostActivity() != null) {
            getHostActivity().hideKeyboard();
        }
        // The same cancel event is logged for both back and the home button.
        createCancelAnalytics();
        return super.onBackPressed();
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent requestPermissionsEvent) {
        // Denied results are ignored. For a grant, REQUEST_CODE_STORAGE, 2 and 3 all start camera
        // capture through the photo viewer's attachment dialog, and any other code does nothing.
        if (permissionsManager.areResultsGranted(requestPermissionsEvent.getGrantResults())) {
            switch (requestPermissionsEvent.getRequestCode()) {
                case PermissionsManager.REQUEST_CODE_STORAGE:
                case 2:
                case 3: {
                    horizontalScrollingPhotoViewer.getAttachmentDialog().startCameraCaptureIntentForResult();
                    break;
                }
                default: {
                }
            }
        }
    }

    private void loadActivitySettings() {
        // A second start while the first read is still running does not launch another one.
        if (getActivitySettingsTask == null) {
            getActivitySettingsTask = new MyGetActivitySettingsTask();
            getActivitySettingsTask.execute();
        }
    }

    private void saveActivitySettings() {
        saveActivitySettingsTask = new MySaveActivitySettingsTask();
        saveActivitySettingsTask.execute();
    }

    /**
     * Reads model.feedSettings when it runs on the executor rather than when it is created, so
     * changes made before it starts are included.
     */
    private class MySaveActivitySettingsTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            feedSettingsDao.save(model.feedSettings);
            return null;
        }
    }

    /**
     * Replaces model.feedSettings with the stored settings off the main thread, then refreshes the
     * privacy label and the Facebook button. After that it may turn off sharing when no token is
     * available.
     */
    private class MyGetActivitySettingsTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            model.feedSettings = feedSettingsDao.getActivitySettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The task can finish after the fragment is detached. The model is still updated in
            // that case, but the views are left alone.
            if (isAdded()) {
                updatePrivacyText();
                updateFbButtons();
                validateSocialTokens();
            }
        }
    }

    /**
     * There are three states. The button is hidden when the privacy id equals PRIVATE's id.
     * Otherwise it shows a blue logo when sharing is on and a grey one when it is off, for example
     * privacy 1 with sharing false gives a visible grey logo.
     */
    private void updateFbButtons() {
        if (model.feedSettings.getPrivacy() == Privacy.Level.PRIVATE.id) {
            fbPost.setVisibility(View.GONE);
        } else {
            fbPost.setVisibility(View.VISIBLE);
            if (model.feedSettings.getHasFacebookShare()) {
                fbPost.setImageResource(R.drawable.fb_logo_blue);
            } else {
                fbPost.setImageResource(R.drawable.fb_logo_grey);
            }
        }
    }

    private void updatePhotos() {
        if (model.photoUris != null) {
            // The viewer takes strings, so each URI is converted in list order; a null list leaves
            // the viewer as it was.
            String[] uriStrings = new String[model.photoUris.size()];
            for (int i = 0; i < model.photoUris.size(); i++) {
                uriStrings[i] = model.photoUris.get(i).toString();
            }
            horizontalScrollingPhotoViewer.setPhotos(uriStrings, imageCache);
        }
    }

    private void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    private void updatePrivacyText() {
        // A null privacy is treated as 3 and shown as public. An unlisted value such as 2 shows a
        // dash with the "me" icon.
        int privacy = model.feedSettings.getPrivacy() != null ? model.feedSettings.getPrivacy().intValue() : 3;
        switch (privacy) {
            case 0:
                txtPrivacy.setText(R.string.me);
                imgPrivacy.setImageResource(R.drawable.privacy_me);
                break;
            case 1:
                txtPrivacy.setText(R.string.privacyFriends);
                imgPrivacy.setImageResource(R.drawable.privacy_friends);
                break;
            case 3:
                txtPrivacy.setText(R.string.privacyPublic);
                imgPrivacy.setImageResource(R.drawable.privacy_public);
                break;
            default:
                txtPrivacy.setText(R.string.enDash);
                imgPrivacy.setImageResource(R.drawable.privacy_me);
                break;
        }
    }

    /**
     * Clears a stored share flag when no Facebook publish token exists. For example, a saved true
     * with the token gone becomes false and the logo turns grey.
     */
    private void validateSocialTokens() {
        if (model.feedSettings.getHasFacebookShare()) {
            if (!socialManager.hasPublishToken(SocialNetwork.FACEBOOK)) {
                model.feedSettings.setHasFacebookShare(false);
                updateFbButtons();
            }
        }
    }

    /**
     * Turning sharing on with a token sets the flag at once. Without one, it shows the progress
     * bar and requests a token, and the flag is only set in MySocialEnsureHandler.onSuccess.
     */
    private class MyOnFbClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (model.feedSettings == null) {
                return;
            }
            if (model.feedSettings.getHasFacebookShare()) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "status_post_toggle_facebook", "off");
                model.feedSettings.setHasFacebookShare(false);
                updateFbButtons();
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "status_post_toggle_facebook", "on");
                if (socialManager.hasPublishToken(SocialNetwork.FACEBOOK)) {
                    model.feedSettings.setHasFacebookShare(true);
                    updateFbButtons();
                } else {
                    socialConnectProgress.setVisibility(View.VISIBLE);
                    socialManager.ensurePublishToken(SocialNetwork.FACEBOOK, socialActivityRegistration, new MySocialEnsureHandler());
                }
            }
        }
    }

    private class MySocialEnsureHandler implements SocialManager.SocialEnsurePublishHandler {

        @Override
        public void onSuccess() {
            // The flag is set even if the fragment is detached, so the model still records the
            // granted token; only the views wait for isAdded.
            model.feedSettings.setHasFacebookShare(true);
            if (isAdded()) {
                socialConnectProgress.setVisibility(View.GONE);
                updateFbButtons();
            }
        }

        @Override
        public void onRetry() {
            // Don't care.
        }

        @Override
        public void onFailed(String reason) {
            // Failure is only logged. The flag stays false, and the progress bar stays visible
            // until onResumeSafe hides it.
            MmfLogger.warn("CreatePostFragment MySocialEnsureHandler - onFailed - " + reason);
        }

    }

    private class MyOnPrivacyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (model.feedSettings == null) {
                return;
            }
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "status_post_edit_privacy", null);
            PrivacyDialog dialog = PrivacyDialog.newInstance();
            // Choosing PRIVATE forces sharing off before the button refresh, and updateFbButtons
            // then hides the button.
            dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
                @Override
                public void onResult(Privacy.Level privacy) {
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "status_post_select_privacy", privacy.name());
                    // Stored as a long id, which the service maps back to a level in
                    // getPrivacyLevel.
                    model.feedSettings.setPrivacy((long) privacy.id);
                    updatePrivacyText();
                    if (privacy == Privacy.Level.PRIVATE) {
                        model.feedSettings.setHasFacebookShare(false);
                    }
                    updateFbButtons();
                }
            });

            dialog.show(getFragmentManager(), "PrivacyDialog");
        }
    }

    private class MyPostTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Don't care.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Don't care.
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Copies the field on every edit, so the post check in onOptionsItemSelectedSafe and
            // the saved state always see the latest text.
            model.post = postContent.getText().toString();
        }

    }

    private void createCancelAnalytics() {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "status_post_cancel", null);
    }

    private class MyPhotoViewerListener implements HorizontalScrollingPhotoViewer.ActionListener {
        @Override
        public void onPhotoDelete(Uri photoUri) {
            // Removes the first entry equal to the given URI, then redraws the strip from the
            // shorter list.
            model.photoUris.remove(photoUri);
            updatePhotos();
        }

        @Override
        public void onAnalyticsEvent(String eventName, Map<String, Object> attributes) {
            // Viewer events are logged under CREATE_POST, unlike this screen's own ACTIVITY_FEED
            // events.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.CREATE_POST, eventName, null, attributes);
        }
    }
}
