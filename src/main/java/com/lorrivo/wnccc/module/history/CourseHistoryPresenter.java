/*
 * Clears all course history in the database on the io scheduler and reports the outcome to a
 * CourseHistoryView on the main thread. It has no load or single-delete operations, only the full
 * clear.
 */
package com.lorrivo.wnccc.module.history;

import com.lorrivo.wnccc.data.source.local.AppDatabase;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.vondear.rxtool.RxTool;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * <p>清空历史</p>
 */
public class CourseHistoryPresenter extends MvpBasePresenter<CourseHistoryView> {
    /**
     * 清除课程记录
     */
    public void deleteAllCourseHistory() {
        // The DAO's deleteAll runs off the main thread, and the result is delivered on the main
        // thread so the view can update its widgets.
        AppDatabase.getInstance(RxTool.getContext()).courseHistoryDao().deleteAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        ifViewAttached(CourseHistoryView::deleteAllSucceed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure callback is sent before the error is logged, so the view can
                        // react even when the clear fails.
                        ifViewAttached(CourseHistoryView::deleteAllFailed);
                        Timber.e(e, "deleteAllCourseHistory");
                    }
                });
    }
}
