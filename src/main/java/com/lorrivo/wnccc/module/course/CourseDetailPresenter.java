/*
 * Drives a course detail screen: it fetches the course, reports a course task, sends a praise,
 * adds or removes a favourite, posts comments and saves a local viewing-history entry. Each
 * network method builds its service through RetrofitUtil, runs the call on the IO scheduler and
 * switches back to the main thread. It then reports through the matching pair of CourseDetailView
 * callbacks, which ifViewAttached skips when no view is attached. None of the calls waits on
 * another, so a screen that fires several at once gets the replies in whatever order they arrive.
 */
package com.lorrivo.wnccc.module.course;

import com.lorrivo.wnccc.data.model.CourseDetail;
import com.lorrivo.wnccc.data.model.CourseDetailResult;
import com.lorrivo.wnccc.data.model.CourseHistory;
import com.lorrivo.wnccc.data.source.local.AppDatabase;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.RxTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The presenter holds no fields; every call is self-contained, and the view keeps any resulting
 * state, such as whether the course is now favourited.
 */
public class CourseDetailPresenter extends MvpBasePresenter<CourseDetailView> {

    /**
     * 任务测试接口
     */
    public void setcourseTask(int userId, int pgId, int pcType) {
        // The three ids go to UserRepository rather than CourseRepository; success carries no
        // body, so the view only learns that the call went through.
        RetrofitUtil.create(UserRepository.class)
                .getCourseTask(userId, pgId, pcType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void data) {
                        ifViewAttached(view -> view.courseTaskSucceed());
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.courseTaskFailed(msg));
                    }
                });
    }


    public void getCourseDetail(int pgId, int userId) {
        RetrofitUtil.create(CourseRepository.class)
                .getCourseDetail(pgId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDetailResult>() {
                    @Override
                    protected void onSucceed(CourseDetailResult data) {
                        // Only the products part of the result reaches the view, as a
                        // CourseDetail; the failure callback gets no message, so the view cannot
                        // tell causes apart.
                        ifViewAttached(view -> view.getCourseDetailSucceed(data.getProducts()));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.getCourseDetailFailed());
                    }
                });
    }

    public void praise(int pgId, int userId) {
        // Sends a praise for the course; the argument order here matches the repository's, pgId
        // first.
        RetrofitUtil.create(CourseRepository.class)
                .giveProduct(pgId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void data) {
                        // praiseSucceed only signals completion; any new praise count must come
                        // from the view's own state or a fresh getCourseDetail.
                        ifViewAttached(view -> view.praiseSucceed());
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.praiseFailed(msg));
                    }
                });
    }

    public void setCollection(int pgId, int userId) {
        // The repository takes the user id first, so the two ids are swapped relative to this
        // method's own parameter order; callers still pass pgId first.
        RetrofitUtil.create(CourseRepository.class)
                .setCollection(userId, pgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void data) {
                        ifViewAttached(view -> view.setCollectionSucceed());
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.setCollectionFailed(msg));
                    }
                });
    }

    public void delCollection(int pgId, int userId) {
        // The same swapped order as setCollection applies: userId goes first to the repository.
        RetrofitUtil.create(CourseRepository.class)
                .delCollection(userId, pgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void data) {
                        ifViewAttached(view -> view.delCollectionSucceed());
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.delCollectionFailed(msg));
                    }
                });
    }


    /**
     * Copies each listed field of the course into a CourseHistory row and stamps it with the
     * current time in milliseconds as visitTime. The insert runs on the IO scheduler and is
     * subscribed with no callbacks, so nothing reports back to the view and no observeOn is
     * needed.
     */
    public void addCourseHistory(CourseDetail courseDetail) {
        CourseHistory history = CourseHistory.builder()
                .pgId(courseDetail.getPgId())
                .pcId(courseDetail.getPcId())
                .pcType(courseDetail.getPcType())
                .pgKey(courseDetail.getPgKey())
                .pgTitle(courseDetail.getPgTitle())
                .pgIsPay(courseDetail.getPgIsPay())
                .pgClickCount(courseDetail.getPgClickCount())
                .pgTags(courseDetail.getPgTags())
                .pgNumber(courseDetail.getPgNumber())
                .pgHours(courseDetail.getPgHours())
                .pgSales(courseDetail.getPgSales())
                .pgMarketPrice(courseDetail.getPgMarketPrice())
                .pgPrice(courseDetail.getPgPrice())
                .pgSummary(courseDetail.getPgSummary())
                .pgKeywords(courseDetail.getPgKeywords())
                .teacherId(courseDetail.getTeacherId())
                .teacherName(courseDetail.getTeacherName())
                .pgContent(courseDetail.getPgContent())
                .pgThumb(courseDetail.getPgThumb())
                .pgThumbSquare(courseDetail.getPgThumbSquare())
                .pgThumbBig(courseDetail.getPgThumbBig())
                .pgImgText(courseDetail.getPgImgText())
                .pgCommentNumber(courseDetail.getPgCommentNumber())
                .pgGives(courseDetail.getPgGives())
                .pgIsShipping(courseDetail.getPgIsShipping())
                .pgIntegral(courseDetail.getPgIntegral())
                .pgIndex(courseDetail.getPgIndex())
                .pgStatus(courseDetail.getPgStatus())
                .pgIsBest(courseDetail.getPgIsBest())
                .pgIsNew(courseDetail.getPgIsNew())
                .pgIsHot(courseDetail.getPgIsHot())
                .pgCreateTime(courseDetail.getPgCreateTime())
                .pgUpdateTime(courseDetail.getPgUpdateTime())
                .pcName(courseDetail.getPcName())
                .isCollection(courseDetail.getIsCollection())
                .isGive(courseDetail.getIsGive())
                .visitTime(RxTimeTool.getCurTimeMills())
                .build();
        // The database comes from RxTool's stored context, so this method needs no attached view.
        AppDatabase.getInstance(RxTool.getContext()).courseHistoryDao().insertCourseHistory(history)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Posts commentContent as a comment of commentType on course pgId. The repository receives
     * userId, commentType, pgId and the text in that order, which differs from this method's
     * order.
     */
    public void setComment(int pgId, int userId, int commentType, String commentContent) {
        RetrofitUtil.create(CourseRepository.class)
                .setComment(userId, commentType, pgId, commentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void data) {
                        // As with the other Void calls, success only means the request completed;
                        // the posted comment is not returned.
                        ifViewAttached(view -> view.commentSucceed());
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.commentFailed(msg));
                    }
                });
    }
}
