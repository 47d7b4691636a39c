/*
 * Runs the course-history database work on the io scheduler and passes the results to the attached
 * list view on the main thread. Loading hands the record list to the view. Clearing reports either
 * success or failure. Deleting a single record returns nothing to the view. If no view is attached
 * when a result arrives, ifViewAttached drops it.
 */
package com.lorrivo.wnccc.module.history;

import com.lorrivo.wnccc.data.model.CourseHistory;
import com.lorrivo.wnccc.data.source.local.AppDatabase;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.vondear.rxtool.RxTool;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

import timber.log.Timber;

/**
 *
 * <p>Logic->>Course history</p>
 */
public class CourseHistoryListPresenter extends MvpBasePresenter<CourseHistoryListView> {

    /** The open history stream; each load replaces it and destroy cancels it. */
    private Disposable historyDisposable;

    public void getAllCourseHistoryByPcType() {
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
        // The DAO stream is read on the io scheduler and delivered on the main thread, so the view
        // can update its adapter directly.
        historyDisposable = AppDatabase.getInstance(RxTool.getContext()).courseHistoryDao().getAllCourseHistoryByPcType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<List<CourseHistory>>() {
                    @Override
                    public void onNext(List<CourseHistory> historyList) {
                        // Each list the stream emits replaces the adapter's data in the view.
                        ifViewAttached(view -> view.getAllCourseHistoryByPcTypeSucceed(historyList));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A load failure is only logged; the view has no callback for it, so the
                        // list keeps its previous contents.
                        Timber.e(e, "getAllCourseHistoryByPcTypeFailed");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
    }

    public void deleteCourseHistory(CourseHistory history) {
        // Only subscribeOn is applied and no observer is passed, so the delete runs in the
        // background and its outcome never reaches the view.
        AppDatabase.getInstance(RxTool.getContext()).courseHistoryDao().delete(history).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void deleteAllCourseHistory() {
        AppDatabase.getInstance(RxTool.getContext()).courseHistoryDao().deleteAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // The view uses this to close the progress dialog it opened before
                        // starting the clear.
                        ifViewAttached(CourseHistoryListView::deleteAllSucceed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure callback is sent before logging, so the progress dialog
                        // still closes when the clear fails.
                        ifViewAttached(CourseHistoryListView::deleteAllFailed);
                        Timber.e(e, "deleteAllCourseHistory");
                    }
                });
    }
}
