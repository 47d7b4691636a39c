/*
 * Shows one PK activity's header figures and its personal ranking list for the current user. An
 * activity id must come from the launching intent or from saved state, and without one the screen
 * finishes at once. onCreate shows a progress dialog and asks PkActPersonalRankingPresenter for
 * the ranking by the stored user id and that activity id. The presenter answers through
 * getPersonalRankingSucceed, which fills the header and replaces the rows, or through
 * getPersonalRankingFailed, which shows the message and closes the screen. The list loads once,
 * with no paging or refresh.
 */
package com.lorrivo.wnccc.module.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.PkAct;
import com.lorrivo.wnccc.data.model.PkActPersonalRanking;
import com.lorrivo.wnccc.data.model.PkActTeamUser;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;

/**
 * 个人排名
 */
public class PkActPersonalRankingActivity extends BaseMvpActivity<PkActPersonalRankingView, PkActPersonalRankingPresenter> implements PkActPersonalRankingView {
    private RecyclerView mRecyclerView;
    private TextView mUserTotalTv;
    private TextView mRecommendCountTv;
    private TextView mPkEndTimeTv;
    private BaseQuickAdapter<PkActTeamUser, BaseViewHolder> mAdapter;
    private TextView mPkActName;

    /**
     * Extra key used both in the launching intent and in saved state.
     */
    private static final String ARG_PK_ACT_ID = "arg_pk_act_id";
    /**
     * Holds -1 when the chosen source lacks the id, which makes onCreate finish.
     */
    private int mPkActId;


    public static void startActivity(Context context, int pkActId) {
        Intent intent = new Intent(context, PkActPersonalRankingActivity.class);
        intent.putExtra(ARG_PK_ACT_ID, pkActId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_act_personal_ranking);
        // Saved state takes precedence over the intent, so a recreated screen reloads the same
        // activity.
        if (savedInstanceState != null) {
            mPkActId = savedInstanceState.getInt(ARG_PK_ACT_ID, -1);
        } else if (getIntent() != null) {
            mPkActId = getIntent().getIntExtra(ARG_PK_ACT_ID, -1);
        }
        mUserTotalTv = findViewById(R.id.user_total_tv);
        mRecommendCountTv = findViewById(R.id.recommend_count_tv);
        mPkEndTimeTv = findViewById(R.id.pk_end_time_tv);
        mPkActName = findViewById(R.id.pk_act_name);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<PkActTeamUser, BaseViewHolder>(R.layout.item_pk_team_user) {

            @Override
            protected void convert(BaseViewHolder helper, PkActTeamUser item) {
                //在convert中设置数据
                helper.setText(R.id.index_tv, String.valueOf(item.getNumber()))
                        .setText(R.id.name_tv, item.getUMobile())
                        .setVisible(R.id.vip_iv, item.getUIsVip() == 1)
                        .setText(R.id.referral_code_tv, "推广码：" + item.getUReferralCode())
                        .setText(R.id.push_count_tv, String.valueOf(item.getUserRecommendTotal()));
                // Avatars are circle-cropped, and the default photo shows while loading and when
                // the avatar URL is null.
                Glide.with(mContext).load(item.getUAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.default_photo)
                        .fallback(R.mipmap.default_photo)
                        .into((ImageView) helper.getView(R.id.photo_iv));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // The presenter takes no page parameter and the full ranking arrives in one response, so
        // load more stays off.
        mAdapter.setEnableLoadMore(false);
        // Without an id there is nothing to request, so the screen closes instead of showing an
        // empty list.
        if (mPkActId != -1) {
            showProgressDialog();
            presenter.getPersonalRanking(AppPreferences.getUserUId(this), mPkActId);
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a real id is written, and restoring reads it back with -1 as the default.
        if (mPkActId != -1) {
            outState.putInt(ARG_PK_ACT_ID, mPkActId);
        }
    }

    @Override
    public PkActPersonalRankingPresenter createPresenter() {
        return new PkActPersonalRankingPresenter();
    }

    @Override
    public void getPersonalRankingSucceed(PkActPersonalRanking pkActPersonalRanking) {
        // The dialog closes first so it goes away whatever the response contains.
        dismissProgressDialog();
        PkAct pkAct = pkActPersonalRanking.getPkActivity();
        // The header is filled only when the response carries the activity, showing the team
        // total, the recommend total, the PK deadline and the title; otherwise the views keep
        // their layout text.
        if (pkAct != null) {
            mUserTotalTv.setText("团队总人数：" + pkAct.getPkActUserTotal() + "人");
            mRecommendCountTv.setText("推荐总人数：" + pkAct.getTeamPushTotal() + "人");
            mPkEndTimeTv.setText("PK截止时间：" + RxTimeTool.milliseconds2String(pkAct.getPkEndTime()));
            mPkActName.setText(pkAct.getPkActTitle());
        }
        // A non-empty user list replaces the rows, and an empty or null one leaves the list as it
        // was.
        if (pkActPersonalRanking.getTeamUsers() != null && !pkActPersonalRanking.getTeamUsers().isEmpty()) {
            if (mAdapter != null) {
                mAdapter.setNewData(pkActPersonalRanking.getTeamUsers());
                if (mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getPersonalRankingFailed(String message) {
        dismissProgressDialog();
        // On failure the server message is shown and the screen closes, since it offers no retry.
        RxToast.normal(message);
        finish();
    }
}
