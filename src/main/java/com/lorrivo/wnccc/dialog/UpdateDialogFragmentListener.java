/*
 * Callback that receives an UpdateDownloads entry; UpdateManager hands it to the update dialog
 * fragment.
 */
package com.lorrivo.wnccc.dialog;

public interface UpdateDialogFragmentListener {
    void onUpdateNotifyDialogCancel(UpdateDownloads update);
}
