/*
 * Shows one PK team's ranking. It reads the team id, list index and name from the launching intent
 * or saved state, titles the action bar, picks a background by index, and asks
 * PkActTeamRankingPresenter for the team detail while a progress dialog shows. The success
 * callback fills the header labels and the member list and stores the detail, which the menu
 * action needs to open the personal ranking; a failure shows the message and closes the screen.
 * Without a valid team id the activity finishes at once.
 */
package com.lorrivo.wnccc.module.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.PkActTeamDetail;
import com.lorrivo.wnccc.data.model.PkActTeamUser;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;

public class PkActTeamRankingActivity extends BaseMvpActivity<PkActTeamRankingView, PkActTeamRankingPresenter>
        implements PkActTeamRankingView {

    /**
     * These keys are both intent extra names and saved-state keys, so onCreate can read either
     * source the same way.
     */
    private static final String ARG_PK_ACT_TEAM_ID = "arg_pk_act_team_id";

    private static final String ARG_PK_ACT_TEAM_INDEX = "arg_pk_act_team_index";

    private static final String ARG_PK_ACT_TEAM_NAME = "arg_pk_act_team_name";

    /**
     * -1 marks an id that was never supplied; onCreate finishes the activity in that case.
     */
    private int mPkActTeamId;

    /**
     * Position of the team in the list it was opened from, used only to choose the background
     * image.
     */
    private int mIndex;

    private String mTeamName;

    private ImageView mPkActTeamBgIv;

    private TextView mUserTotalTv;

    private TextView mRecommendCountTv;

    private TextView mPkEndTimeTv;

    private TextView mPkActName;

    private RecyclerView mRecyclerView;

    private BaseQuickAdapter<PkActTeamUser, BaseViewHolder> mAdapter;

    /**
     * Null until the detail request succeeds, so the personal-ranking menu item does nothing
     * before then.
     */
    private PkActTeamDetail pkActTeamDetail;

    /**
     * index picks the background (0 to 5; any other value falls back to team 1's), and teamName,
     * when not empty, becomes the title with a ranking suffix.
     */
    public static void startActivity(Context context, int pkActTeamId, int index, String teamName) {
        Intent intent = new Intent(context, PkActTeamRankingActivity.class);
        intent.putExtra(ARG_PK_ACT_TEAM_ID, pkActTeamId);
        intent.putExtra(ARG_PK_ACT_TEAM_INDEX, index);
        intent.putExtra(ARG_PK_ACT_TEAM_NAME, teamName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_act_team_ranking);

        // Saved state takes priority over the intent so a recreated activity keeps its arguments;
        // a missing key reads as -1 or null.
        if (savedInstanceState != null) {
            this.mPkActTeamId = savedInstanceState.getInt(ARG_PK_ACT_TEAM_ID, -1);
            this.mIndex = savedInstanceState.getInt(ARG_PK_ACT_TEAM_INDEX, -1);
            this.mTeamName = savedInstanceState.getString(ARG_PK_ACT_TEAM_NAME);
        } else if (getIntent() != null) {
            this.mPkActTeamId = getIntent().getIntExtra(ARG_PK_ACT_TEAM_ID, -1);
            this.mIndex = getIntent().getIntExtra(ARG_PK_ACT_TEAM_INDEX, -1);
            this.mTeamName = getIntent().getStringExtra(ARG_PK_ACT_TEAM_NAME);
        }

        if (!TextUtils.isEmpty(mTeamName)) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(mTeamName + "排名");
            }
        }

        mPkActTeamBgIv = findViewById(R.id.pk_act_team_bg_iv);
        mUserTotalTv = findViewById(R.id.user_total_tv);
        mRecommendCountTv = findViewById(R.id.recommend_count_tv);
        mPkEndTimeTv = findViewById(R.id.pk_end_time_tv);
        mPkActName = findViewById(R.id.pk_act_name);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BaseQuickAdapter<PkActTeamUser, BaseViewHolder>(R.layout.item_pk_team_user) {
            @Override
            protected void convert(BaseViewHolder helper, PkActTeamUser item) {
                // Each row shows the server-supplied rank number, the member's mobile as the name,
                // a VIP badge only when getUIsVip is 1, the referral code and the member's
                // recommend count.
                helper.setText(R.id.index_tv, String.valueOf(item.getNumber()))
                        .setText(R.id.name_tv, item.getUMobile())
                        .setVisible(R.id.vip_iv, item.getUIsVip() == 1)
                        .setText(R.id.referral_code_tv, "推广码：" + item.getUReferralCode())
                        .setText(R.id.push_count_tv, String.valueOf(item.getUserRecommendTotal()));

                // Avatars are cropped to circles; the default photo shows while loading and when
                // the URL is null.
                Glide.with(mContext)
                        .load(item.getUAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.default_photo)
                        .fallback(R.mipmap.default_photo)
                        .into((ImageView) helper.getView(R.id.photo_iv));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Paging is off because all members arrive in the single detail response handled below.
        mAdapter.setEnableLoadMore(false);

        if (mPkActTeamId != -1) {
            showProgressDialog();
            presenter.getTeamDetail(AppPreferences.getUserUId(this), mPkActTeamId);
        } else {
            // finish() does not end onCreate, so the background switch below still runs before the
            // activity closes.
            finish();
        }

        switch (mIndex) {
            case 0:
                mPkActTeamBgIv.setImageResource(R.mipmap.pk_act_team_1_bg);
                break;
            case 1:
                mPkActTeamBgIv.setImageResource(R.mipmap.pk_act_team_2_bg);
                break;
            case 2:
                mPkActTeamBgIv.setImageResource(R.mipmap.pk_act_team_3_bg);
                break;
            case 3:
                mPkActTeamBgIv.setImageResource(R.mipmap.pk_act_team_4_bg);
                break;
            case 4:
                mPkActTeamBgIv.setImageResource(R.mipmap.pk_act_team_5_bg);
                break;
            case 5:
                mPkActTeamBgIv.setImageResource(R.mipmap.pk_act_team_6_bg);
                break;
            default:
                mPkActTeamBgIv.setImageResource(R.mipmap.pk_act_team_1_bg);
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pk_act_personal_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_personal:
                // The activity id comes from the loaded detail, so this does nothing until the
                // request has succeeded.
                if (pkActTeamDetail != null) {
                    PkActPersonalRankingActivity.startActivity(this, pkActTeamDetail.getPkActId());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPkActTeamId != -1) {
            outState.putInt(ARG_PK_ACT_TEAM_ID, mPkActTeamId);
        }
        if (mIndex != -1) {
            outState.putInt(ARG_PK_ACT_TEAM_INDEX, mIndex);
        }
        if (!TextUtils.isEmpty(mTeamName)) {
            outState.putString(ARG_PK_ACT_TEAM_NAME, mTeamName);
        }
    }

    @Override
    public PkActTeamRankingPresenter createPresenter() {
        return new PkActTeamRankingPresenter();
    }

    @Override
    public void getPkActTeamDetailSucceed(PkActTeamDetail data) {
        this.pkActTeamDetail = data;

        dismissProgressDialog();

        mUserTotalTv.setText("团队总人数：" + data.getPkTeamUserTotal() + "人");
        mRecommendCountTv.setText("推荐总人数：" + data.getPkTeamUserRecommendTotal() + "人");
        mPkEndTimeTv.setText("PK截止时间：" + RxTimeTool.milliseconds2String(data.getPkEndTime()));
        mPkActName.setText(data.getPkActTitle());
        // An empty or null member list leaves the adapter's current rows unchanged; only a
        // non-empty list replaces them.
        if (data.getTeamUsers() != null && !data.getTeamUsers().isEmpty()) {
            if (mAdapter != null) {
                mAdapter.setNewData(data.getTeamUsers());
                if (mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
                    mAdapter.loadMoreComplete();
                }
            }
        } else if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
            mAdapter.loadMoreEnd();
        }

    }

    @Override
    public void getPkActTeamDetailFailed(String msg) {
        // A failed detail request closes the screen after showing the message, since there is
        // nothing to display.
        dismissProgressDialog();
        RxToast.normal(msg);
        finish();
    }
}
