/*
 * Call loadUrl and optionally setOnPicCallBack, then execute. execute downloads on a new thread
 * into the app's pictures folder, adds the file to the gallery, and then returns to the UI thread.
 * There, a failed download shows a toast, and a successful one passes the saved file's absolute
 * path to the callback.
 */
package com.lorrivo.wnccc.module.material.helper;

import android.app.Activity;
import android.os.Environment;
import android.provider.MediaStore;

import com.lorrivo.wnccc.module.material.down.OnPicCallBack;
import com.lorrivo.wnccc.module.material.down.SdPathConfig;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * DOXC: 图片保存(下载到 SdPathConfig.SAVE_IMG_PATH 并加入相册)
 * Builder-style like SaveVideoHelper; the callback runs on the main thread.
 */
public class SaveImageHelper {
    private Activity activity;
    private String imageUrl;
    private OnPicCallBack onPicCallBack;

    public SaveImageHelper(Activity activity) {
        this.activity = activity;
    }

    public SaveImageHelper loadUrl(String url) {
        this.imageUrl = url;
        return this;
    }

    public SaveImageHelper setOnPicCallBack(OnPicCallBack onPicCallBack) {
        this.onPicCallBack = onPicCallBack;
        return this;
    }

    public void execute() {
        new Thread() {
            @Override
            public void run() {
                File file = null;
                try {
                    // A null or malformed URL throws here as well, and the outer catch turns it
                    // into the failure toast.
                    file = download(imageUrl);
                    try {
                        // If gallery registration fails, the error is swallowed, and the download
                        // still counts as a success with its file path.
                        MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                file.getAbsolutePath(), file.getName(), null);
                    } catch (Exception ignored) {
                        // 相册登记失败不影响已保存的文件
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the download discards the file, so the UI step shows the
                    // failure toast.
                    file = null;
                }
                final File saved = file;
                // With no callback set, a successful save shows nothing.
                activity.runOnUiThread(() -> {
                    if (saved == null) {
                        RxToast.normal("图片下载失败");
                    } else if (onPicCallBack != null) {
                        onPicCallBack.onSuccess(saved.getAbsolutePath());
                    }
                });
            }
        }.start();
    }

    private File download(String path) throws Exception {
        // getExternalFilesDir can return null when shared storage is not available; internal
        // storage is used instead.
        File root = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (root == null) {
            root = activity.getFilesDir();
        }
        // SAVE_IMG_PATH is added to the root as a raw string, not as a child path.
        File dir = new File(root.getPath() + SdPathConfig.SAVE_IMG_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        // Waits up to 5 seconds to connect and 15 seconds for each read.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(15000);
        try {
            // Any response other than 200 counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            // 同一地址保存为同一文件
            File file = new File(dir, "IMG_" + Integer.toHexString(path.hashCode()) + ".jpg");
            // try-with-resources closes both streams before finally disconnects the connection.
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
