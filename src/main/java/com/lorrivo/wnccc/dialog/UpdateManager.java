/*
 * Shows an update dialog for one UpdateDownloads entry. A Builder collects an activity, the entry
 * and a cancel listener, and build copies them into the manager. showDialogFragment then puts the
 * entry into a Bundle under INTENT_KEY, creates an UpdateDialogFragment from that Bundle, attaches
 * the listener and shows it through the activity's support fragment manager.
 */
package com.lorrivo.wnccc.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class UpdateManager {
    /**
     * This is the Bundle key for the entry; it is package-visible so the dialog fragment in this
     * package can read the entry back under the same name.
     */
    static final String INTENT_KEY = "update_dialog_values";
    private Activity mActivity;
    private UpdateDownloads mUpdateDownloads;
    private UpdateDialogFragmentListener mUpdateDialogFragmentListener;


    /**
     * Values are copied once, so changing the Builder after build does not affect this manager.
     */
    private UpdateManager(Builder builder) {
        mActivity = builder.getActivity();
        mUpdateDownloads = builder.getUpdateDownloads();
        mUpdateDialogFragmentListener = builder.getUpdateDialogFragmentListener();

    }

    public Context getContext() {
        return mActivity;
    }

    public void showDialogFragment() {
        // With a null or finishing activity nothing is shown and no error is raised.
        if (mActivity != null && !mActivity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(INTENT_KEY, mUpdateDownloads);
            UpdateDialogFragment fragment = UpdateDialogFragment.newInstance(bundle).setUpdateDialogFragmentListener(mUpdateDialogFragmentListener);
            // The cast requires the activity to be a FragmentActivity; any other Activity throws
            // ClassCastException here.
            fragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * All values are optional, and a null activity means no dialog is shown.
     */
    public static class Builder {
        private Activity mActivity;
        private UpdateDownloads mUpdateDownloads;
        private UpdateDialogFragmentListener mUpdateDialogFragmentListener;

        public Builder() {

        }

        public Activity getActivity() {
            return mActivity;
        }

        public Builder setActivity(Activity activity) {
            this.mActivity = activity;
            return this;
        }

        public UpdateDownloads getUpdateDownloads() {
            return mUpdateDownloads;
        }

        public Builder setUpdateDownloads(UpdateDownloads updateDownloads) {
            this.mUpdateDownloads = updateDownloads;
            return this;
        }

        public UpdateDialogFragmentListener getUpdateDialogFragmentListener() {
            return mUpdateDialogFragmentListener;
        }

        public Builder setUpdateDialogFragmentListener(UpdateDialogFragmentListener updateDialogFragmentListener) {
            this.mUpdateDialogFragmentListener = updateDialogFragmentListener;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
