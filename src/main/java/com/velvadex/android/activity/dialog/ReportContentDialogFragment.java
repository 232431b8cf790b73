/*
 * Confirms a report of inappropriate content. A boolean argument, set by newInstance, chooses
 * between the comment and the post wording of the message. The Report and Cancel buttons call
 * onReport and onCancel on the listener. The listener is kept in a field rather than in the
 * arguments, so it must be set on each instance. onCancel fires only from the Cancel button; no
 * other dismissal path in this class calls it.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Asks the user to confirm reporting a story or a comment as inappropriate.
 */
public class ReportContentDialogFragment extends BaseDialogFragment {
    private static final String ARG_IS_COMMENT = "isComment";

    private ReportContentDialogFragmentListener listener;

    /**
     * The flag travels in the arguments, so onCreateDialogSafe can read it whenever the dialog is
     * built.
     */
    public static ReportContentDialogFragment newInstance(boolean isComment) {
        ReportContentDialogFragment dialog = new ReportContentDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_COMMENT, isComment);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ReportContentDialogFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // A missing key reads as false, giving the post wording.
        boolean isComment = getArguments().getBoolean(ARG_IS_COMMENT);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.report_content_title)
                .setMessage(isComment ? R.string.report_content_comment_message : R.string.report_content_post_message)
                .setPositiveButton(R.string.report_content_report, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Both callbacks are skipped when no listener is set, but the dialog
                            // still closes.
                            listener.onReport();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Only this button reaches onCancel.
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }

    public interface ReportContentDialogFragmentListener {
        void onReport();

        void onCancel();
    }
}
