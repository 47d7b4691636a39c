/*
 * Adapts an RxJava Observer of BaseResponse into two callbacks: onSucceed gets the result when the
 * code is 200, and onFailed gets the server message or, on a stream error, a fixed network-failure
 * text.
 */
package com.lorrivo.wnccc.manager.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public abstract class BaseSubscriber<T> implements Observer<BaseResponse<T>> {

    private static final int SUCCEED_CODE = 200; //请求成功

    @Override
    public void onSubscribe(Disposable d) {

    }


    @Override
    public void onNext(BaseResponse<T> response) {
        Timber.d("BaseSubscriber : %s", response);
        // Any other code counts as failure, and the result is not passed on.
        if (SUCCEED_CODE == response.getCode()) {
            onSucceed(response.getResult());
        } else {
            onFailed(response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
        onFailed("网络请求失败");
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onFailed(String message);

    protected abstract void onSucceed(T result);
}
