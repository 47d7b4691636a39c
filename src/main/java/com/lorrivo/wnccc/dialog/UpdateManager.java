package com.lorrivo.wnccc.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

public class UpdateManager {
    static final String INTENT_KEY = "update_dialog_values";
    private Activity mActivity;
    private UpdateDownloads mUpdateDownloads;
    private UpdateDialogFragmentListener mUpdateDialogFragmentListener;


    /**
     * Copies only the activity and listener from the builder.
     */
    private UpdateManager(Builder builder) {
        mActivity = builder.getActivity();
        mUpdateDialogFragmentListener = builder.getUpdateDialogFragmentListener();

    }

    public Context getContext() {
        return mActivity;
    }

    public void showDialogFragment() {
        // A finishing activity cannot host a new fragment, so the dialog is skipped.
        if (mActivity != null && !mActivity.isFinishing()) {
            Bundle bundle = new Bundle();
            // mUpdateDownloads is never assigned in this class, so the bundle value stays null.
            bundle.putSerializable(INTENT_KEY, (Serializable) mUpdateDownloads);
            UpdateDialogFragment fragment = UpdateDialogFragment.newInstance(bundle).setUpdateDialogFragmentListener(mUpdateDialogFragmentListener);
            // The cast throws ClassCastException unless the activity is a FragmentActivity.
            fragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Both values are optional, and a null activity means no dialog is shown.
     */
    public static class Builder {
        private Activity mActivity;
        private UpdateDialogFragmentListener mUpdateDialogFragmentListener;

        public Builder() {

        }

        public Activity getActivity() {
            return mActivity;
        }

        public Builder setActivity(Activity AppCompatActivity) {
            this.mActivity = AppCompatActivity;
            return this;
        }

        public UpdateDialogFragmentListener getUpdateDialogFragmentListener() {
            return mUpdateDialogFragmentListener;
        }

        public Builder setUpdateDialogFragmentListener(UpdateDialogFragmentListener updateDialogFragmentListener) {
            this.mUpdateDialogFragmentListener = updateDialogFragmentListener;
            return this;
        }
    }
}
