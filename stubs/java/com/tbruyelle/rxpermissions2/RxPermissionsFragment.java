// Stand-in for RxPermissions2 (com.tbruyelle.rxpermissions2), not served in any registry: the members this app calls, written for it.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;

/** Headless fragment that asks the system and hands each answer to the emitter waiting for it. */
public class RxPermissionsFragment extends Fragment {
    private final Map<Integer, ObservableEmitter<Boolean>> waiting = new HashMap<>();
    private int nextRequestCode = 1;

    void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
        int requestCode = nextRequestCode++;
        waiting.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ObservableEmitter<Boolean> emitter = waiting.remove(requestCode);
        if (emitter == null || emitter.isDisposed()) return;
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        emitter.onNext(allGranted);
        emitter.onComplete();
    }
}
