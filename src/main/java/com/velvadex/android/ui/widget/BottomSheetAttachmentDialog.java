/*
 * A dialog fragment that starts the camera or the gallery from the host activity, so results
 * return through the activity rather than this fragment. For the camera it first creates an empty
 * file and a content URI for it, and keeps that URI as a string. The string is written to and read
 * from the saved state, so it survives the activity being recreated while the camera is open. The
 * caller reads it back through getPhotoUri when the camera result arrives.
 */
package com.velvadex.android.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseDialogFragment;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

/**
 * Bottom sheet offering to take a photo (result code 2, the photo lands at getPhotoUri()) or to
 * pick one from the gallery (result code 1234, the photo comes in the result's data). Both results
 * go to the activity, which hands them to its content fragment.
 */
public class BottomSheetAttachmentDialog extends BaseDialogFragment {

    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_GALLERY = 1234;

    private static final String KEY_PHOTO_URI = "photoUri";

    @Inject
    PermissionsManager permissionsManager;
    @Inject
    AppConfig appConfig;

    /**
     * Content URI of the most recent camera output file; null until the camera has been started.
     */
    private String photoUriString;
    /**
     * Set only in onCreateDialogSafe; both start methods use it, so they depend on the dialog
     * having been created.
     */
    private Activity activity;

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Restores the pending photo URI after recreation, so the camera result can still find its
        // file.
        if (savedInstanceState != null) {
            photoUriString = savedInstanceState.getString(KEY_PHOTO_URI);
        }
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        activity = getActivity();
        BottomSheetDialog dialog = new BottomSheetDialog(activity);

        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_attachment, null);
        content.findViewById(R.id.attachment_take_photo).setOnClickListener(new MyCameraClickListener());
        content.findViewById(R.id.attachment_choose_photo).setOnClickListener(new MyGalleryClickListener());

        dialog.setContentView(content);
        return dialog;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        outState.putString(KEY_PHOTO_URI, photoUriString);
    }

    public String getPhotoUriString() {
        return photoUriString;
    }

    public Uri getPhotoUri() {
        // Null when the camera was never started in this instance or in its saved state.
        return photoUriString != null ? Uri.parse(photoUriString) : null;
    }

    /**
     * Starts the camera with a new output file. Without storage permission it asks for it instead;
     * the caller starts again on RequestPermissionsEvent.
     */
    public void startCameraCaptureIntentForResult() {
        // On the permission path the sheet is not dismissed and no file is created.
        if (!permissionsManager.areStoragePermissionsGranted()) {
            permissionsManager.requestStoragePermissions(getHostActivity());
            return;
        }
        try {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when shared storage is unavailable; the app's cache
            // directory is used instead.
            if (dir == null) {
                dir = activity.getCacheDir();
            }
            // The timestamp prefix plus the random part that createTempFile adds keep each file
            // name distinct.
            File photoFile = File.createTempFile("photo_" + System.currentTimeMillis(), ".jpg", dir);
            // A FileProvider content URI lets the camera app write the file; the authority from
            // config has to match a provider declared for the app.
            Uri photoUri = FileProvider.getUriForFile(activity, appConfig.getFileProviderKey(), photoFile);
            photoUriString = photoUri.toString();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Gives the camera app write access to the URI passed in EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException e) {
            MmfLogger.error("BottomSheetAttachmentDialog failed to create the photo file.", e);
        }
        // The sheet closes after both success and an IOException. The isAdded check lets this
        // public method run when the sheet is no longer attached.
        if (isAdded()) {
            dismiss();
        }
    }

    private void startGalleryIntentForResult() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
        dismiss();
    }

    private class MyCameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startCameraCaptureIntentForResult();
        }
    }

    private class MyGalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startGalleryIntentForResult();
        }
    }
}
