/*
 * Downloads a video from a URL on a background thread to a fixed file on external storage, while a
 * horizontal progress dialog shows the bytes received. It then registers the file with the media
 * store and gives its path to an optional callback on the main thread. Callers chain loadUrl and
 * setOnVideoCallBack before execute, because execute reads both fields. Any exception during the
 * download closes the dialog and shows a failure toast instead of calling the callback.
 */
package com.lorrivo.wnccc.module.material.video;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.lorrivo.wnccc.module.material.down.OnVideoCallBack;
import com.vondear.rxtool.view.RxToast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SaveVideoHelper {
    private Context context;
    private String videoUrl;
    private OnVideoCallBack onVideoCallBack;

    public SaveVideoHelper(Context context) {
        this.context = context;
    }

    public SaveVideoHelper loadUrl(String url) {
        this.videoUrl = url;
        return this;
    }

    /**
     * Must be called on a thread that can show a dialog, because the dialog is created and shown
     * before the worker thread starts.
     */
    public void execute() {

        //显示下载对话框
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        //下载mp4
        new Thread() {
            @Override
            public void run() {
                try {
                    // This returns null when external storage is not mounted. The next line then
                    // throws, and the catch below closes the dialog and reports the failure.
                    File file = getFileFromServer(videoUrl, pd);
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        ContentValues contentValues = getVideoContentValues(context, file, System.currentTimeMillis());
                        contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } catch (IllegalArgumentException e) {
                        // 系统拒绝相册登记(如不接受 _data 路径)时, 已保存的文件照样可用
                        e.printStackTrace();
                    }
                    // Waits one second with the dialog still showing after the file is written and
                    // registered.
                    sleep(1000);
                    //下载完成后取消对话框
                    pd.dismiss();
                    // The callback runs on the UI thread, where the caller's toast can show.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (onVideoCallBack != null) {
                            onVideoCallBack.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    new Handler(Looper.getMainLooper()).post(() -> RxToast.normal("视频下载失败"));
                }
            }
        }.start();
    }

    /**
     * All three timestamps get the same value, and the row points at the file through its absolute
     * path and current length. For example, a file written at time t gets datetaken, date_modified
     * and date_added all equal to t.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long timeMillis) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", file.getName());
        contentValues.put("_display_name", file.getName());
        contentValues.put("mime_type", "video/3gp");
        contentValues.put("datetaken", Long.valueOf(timeMillis));
        contentValues.put("date_modified", Long.valueOf(timeMillis));
        contentValues.put("date_added", Long.valueOf(timeMillis));
        contentValues.put("_data", file.getAbsolutePath());
        contentValues.put("_size", Long.valueOf(file.length()));
        return contentValues;
    }

    public SaveVideoHelper setOnVideoCallBack(OnVideoCallBack onVideoCallBack) {
        this.onVideoCallBack = onVideoCallBack;
        return this;
    }

    /**
     * Returns null when external storage is not mounted, without opening any connection.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            String videoDirPath = Environment.getExternalStorageDirectory().getPath() + "/xfdd";
            File videoDir = new File(videoDirPath);
            if (!videoDir.exists()) {
                // mkdir creates only the last directory level of this path.
                videoDir.mkdir();
            }
            // The file name is fixed, so each download overwrites the previous one.
            File file = new File(videoDir, "xfdd.mp4");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                // Progress counts bytes in an int, on the same scale as the maximum taken from
                // Content-Length.
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

}
