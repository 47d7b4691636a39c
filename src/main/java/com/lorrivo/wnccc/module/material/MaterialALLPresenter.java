/*
 * Presenter for the material list. It loads one filtered page of material and sends like/collect
 * actions. Each request runs on an io thread and reports back on the main thread to the attached
 * MaterialView. When no view is attached, ifViewAttached drops the result silently.
 */
package com.lorrivo.wnccc.module.material;

import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.module.material.image.MaterialResultPage;
import com.lorrivo.wnccc.module.material.image.MaterialView;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MaterialALLPresenter extends MvpBasePresenter<MaterialView> {

    /**
     * All filters go to the UserRepository request unchanged. page is final so the success
     * callback can hand the same page number back, which tells the view which page the returned
     * material belongs to.
     */
    public void getMaterialListAll(String classId, int mcType, int userId, String searchDay, final int page) {
        RetrofitUtil.create(UserRepository.class).getMaterialListAll(classId, mcType, userId, searchDay, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MaterialResultPage>() {
                    @Override
                    protected void onSucceed(final MaterialResultPage result) {
                        // result.getMaterial() is passed on as-is, together with the page that was
                        // requested.
                        ifViewAttached(view -> view.getMaterialSucceed(result.getMaterial(), page));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.gettMaterialFailed(message));
                    }
                });
    }

    //点赞 收藏 提出
    public void praiseCollection(int userId, int contendId, int type) {

        RetrofitUtil.create(CourseRepository.class).givePraise(userId, contendId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(final Void ret) {
                        ifViewAttached(MaterialView::praiseSucceed);
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.pariseFailed(message));
                    }
                });
    }


}
