// Stand-in for uCrop (com.yalantis.ucrop), not served in any registry: the members this app calls, written for it.
// No interactive screen: on start it reads the source image (EXIF rotation applied), crops the centred largest
// rectangle of the requested aspect ratio, scales it down to the max result size, writes a JPEG to the destination
// Uri and finishes with RESULT_OK (output Uri in extra "com.yalantis.ucrop.OutputUri"), or with UCrop.RESULT_ERROR
// (Throwable in extra "com.yalantis.ucrop.Error"). Manifest: com.yalantis.ucrop.UCropActivity.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (source == null || destination == null) throw new IllegalArgumentException("source or destination missing");
            crop(source, destination,
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxW, int maxH) throws IOException {
        // Size and orientation first, to decode no larger than needed.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream s = open(source)) {
            BitmapFactory.decodeStream(s, null, bounds);
        }
        int degrees = rotationOf(source);
        int w = degrees % 180 == 0 ? bounds.outWidth : bounds.outHeight;
        int h = degrees % 180 == 0 ? bounds.outHeight : bounds.outWidth;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        if (w > 0 && h > 0 && maxW > 0 && maxH > 0) {
            int[] c = cropSize(w, h, ratioX, ratioY);
            while (c[0] / (opts.inSampleSize * 2) >= maxW && c[1] / (opts.inSampleSize * 2) >= maxH) {
                opts.inSampleSize *= 2;
            }
        }
        Bitmap bitmap;
        try (InputStream s = open(source)) {
            bitmap = BitmapFactory.decodeStream(s, null, opts);
        }
        if (bitmap == null) throw new IOException("cannot decode image " + source);
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        int[] c = cropSize(bitmap.getWidth(), bitmap.getHeight(), ratioX, ratioY);
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - c[0]) / 2, (bitmap.getHeight() - c[1]) / 2, c[0], c[1]);
        float scale = 1f;
        if (maxW > 0 && maxH > 0) {
            scale = Math.min(1f, Math.min(maxW / (float) c[0], maxH / (float) c[1]));
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped,
                    Math.max(1, Math.round(c[0] * scale)), Math.max(1, Math.round(c[1] * scale)), true);
        }
        try (OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
            if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + destination);
            }
        }
    }

    /** Width and height of the largest rectangle of ratio x:y inside w x h (the whole image without a ratio). */
    private static int[] cropSize(int w, int h, float x, float y) {
        if (x <= 0 || y <= 0) return new int[]{w, h};
        float ratio = x / y;
        if (w / (float) h > ratio) {
            return new int[]{Math.max(1, Math.min(w, Math.round(h * ratio))), h};
        }
        return new int[]{w, Math.max(1, Math.min(h, Math.round(w / ratio)))};
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream s = getContentResolver().openInputStream(uri);
        if (s == null) throw new IOException("cannot open " + uri);
        return s;
    }

    private int rotationOf(Uri source) {
        try (InputStream s = open(source)) {
            int o = new ExifInterface(s).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (o == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (o == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (o == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (Exception e) {
            // no readable EXIF: keep the image as it is
        }
        return 0;
    }
}
