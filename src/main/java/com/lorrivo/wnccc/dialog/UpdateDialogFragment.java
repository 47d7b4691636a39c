/*
 * Shows an update prompt from an UpdateDownloads that is read from the arguments under
 * UpdateManager.INTENT_KEY. The title and description replace the layout's texts only when they
 * are non-empty. The OK button opens dPath with ACTION_VIEW when a path is present, then
 * dismisses; the close icon dismisses and then hands the same details to the listener.
 */
package com.lorrivo.wnccc.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorrivo.wnccc.R;

/**
 * Update prompt built by UpdateManager. 升级 opens the download address; closing reports
 * onUpdateNotifyDialogCancel with the same details.
 */
public class UpdateDialogFragment extends DialogFragment {

    /**
     * null when no arguments were given; every use checks for this.
     */
    private UpdateDownloads mUpdateDownloads;
    /**
     * Held only in this field, not in the arguments; while it is null, closing just dismisses.
     */
    private UpdateDialogFragmentListener mUpdateDialogFragmentListener;

    /**
     * The args are expected to hold a Serializable UpdateDownloads under UpdateManager.INTENT_KEY;
     * without it the dialog shows the layout defaults.
     */
    public static UpdateDialogFragment newInstance(Bundle args) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UpdateDialogFragment setUpdateDialogFragmentListener(UpdateDialogFragmentListener listener) {
        this.mUpdateDialogFragmentListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the layout's own title view is the only heading.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            mUpdateDownloads = (UpdateDownloads) getArguments().getSerializable(UpdateManager.INTENT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_dialog, container, false);
        TextView title = view.findViewById(R.id.tv_title);
        TextView info = view.findViewById(R.id.tv_update_info);
        // Without details the layout's own texts stay.
        if (mUpdateDownloads != null) {
            if (!TextUtils.isEmpty(mUpdateDownloads.getUpdate_def_dialog_title())) {
                title.setText(mUpdateDownloads.getUpdate_def_dialog_title());
            }
            if (!TextUtils.isEmpty(mUpdateDownloads.getDDescription())) {
                info.setText(mUpdateDownloads.getDDescription());
            }
        }
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // With no path, the OK button only dismisses.
            if (mUpdateDownloads != null && !TextUtils.isEmpty(mUpdateDownloads.getDPath())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUpdateDownloads.getDPath())));
            }
            dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // Dismisses first and then reports the details that were shown, which can be null.
            dismiss();
            if (mUpdateDialogFragmentListener != null) {
                mUpdateDialogFragmentListener.onUpdateNotifyDialogCancel(mUpdateDownloads);
            }
        });
        return view;
    }
}
