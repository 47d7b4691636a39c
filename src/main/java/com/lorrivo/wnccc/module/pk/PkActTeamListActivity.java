/*
 * Lists the teams of one PK activity and lets the user open a team's ranking, join a team with a
 * verification code, or open the personal ranking from the menu. The PkAct arrives as a Parcelable
 * from the intent or from saved state, and onCreate finishes when it is missing. Each
 * pull-to-refresh asks PkActTeamListPresenter for the whole team list for the stored user id and
 * the activity's id. A successful code check triggers another refresh. The list has no paging.
 */
package com.lorrivo.wnccc.module.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.PkAct;
import com.lorrivo.wnccc.data.model.PkActTeam;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class PkActTeamListActivity extends BaseMvpActivity<PkActTeamListView, PkActTeamListPresenter> implements PkActTeamListView {

    private RecyclerView mRecyclerView;
    private PkActTeamListItemRecyclerViewAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Extra key shared by the launching intent and saved state.
     */
    private static final String ARG_PK_ACT = "arg_pk_act";
    private PkAct mPkAct;


    public static void startActivity(Context context, PkAct pkAct) {
        Intent intent = new Intent(context, PkActTeamListActivity.class);
        intent.putExtra(ARG_PK_ACT, pkAct);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_act_team_list);
        // Saved state is preferred, so a recreated screen keeps the same PkAct.
        if (savedInstanceState != null) {
            mPkAct = savedInstanceState.getParcelable(ARG_PK_ACT);
        } else if(getIntent() != null) {
            mPkAct = getIntent().getParcelableExtra(ARG_PK_ACT);
        }
        // Everything below reads mPkAct, so returning here stops views and listeners from being
        // set up without it; the toast reads "PK activity not found".
        if (mPkAct == null) {
            RxToast.normal("没有找到PK活动");
            finish();
            return;
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(mPkAct.getPkActTitle());
        }
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout.setEnableRefresh(true);
        // autoRefresh starts the first load through the refresh listener set just below.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh is skipped while the adapter reports loading, so only one request runs at
            // a time.
            if (mAdapter != null && mAdapter.isLoading()) {
                return;
            }
            presenter.getPkActivityTeamList(AppPreferences.getUserUId(this), mPkAct.getPkActId());
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PkActTeamListItemRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PkActTeam pkActTeam = (PkActTeam) adapter.getItem(position);
            if (pkActTeam != null) {
                // The ranking screen receives the team's id, its row position and its name.
                PkActTeamRankingActivity.startActivity(PkActTeamListActivity.this, pkActTeam.getPkTeamId(), position, pkActTeam.getPkTeamName());
            }
        });
        // A click on a row's child view opens a prompt titled "加入" (join) plus the team name,
        // asking for a verification code. Back does not close the prompt, and the keyboard opens
        // by itself.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PkActTeam pkActTeam = (PkActTeam) adapter.getItem(position);
            if(pkActTeam != null) {
                new XPopup.Builder(PkActTeamListActivity.this)
                        .dismissOnBackPressed(false)
                        .autoOpenSoftInput(true)
                        .isRequestFocus(false)
                        .asInputConfirm("加入 " + pkActTeam.getPkTeamName(), "", "", "请输入验证码", (code) -> {
                            // Confirming sends the entered text with the user id and team id. The
                            // progress dialog stays until checkTeamSucceed or checkTeamFailed
                            // closes it.
                            showProgressDialog();
                            presenter.checkTeam(AppPreferences.getUserUId(this), pkActTeam.getPkTeamId(), code);
                        }).bindLayout(R.layout.popup_edit_confim).show();
            }
        });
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
                // Opens the personal ranking for the same activity id.
                PkActPersonalRankingActivity.startActivity(PkActTeamListActivity.this, mPkAct.getPkActId());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a loaded PkAct is saved.
        if (mPkAct != null) {
            outState.putParcelable(ARG_PK_ACT, mPkAct);
        }
    }

    @Override
    public PkActTeamListPresenter createPresenter() {
        return new PkActTeamListPresenter();
    }

    @Override
    public void getPkActivityTeamListSucceed(List<PkActTeam> teamList) {
        // A non-empty list replaces all rows, and an empty or null one keeps the current rows.
        if (teamList != null && !teamList.isEmpty()) {
            if (mAdapter != null) {
                mAdapter.setNewData(teamList);
                if (mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
                mAdapter.loadMoreEnd();
            }
        }
        // The refresh header is closed after every result.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getPkActivityTeamListFailed(String message) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // Failure only closes the indicators and shows no message.
        if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void checkTeamSucceed() {
        dismissProgressDialog();
        RxToast.normal("已验证");
        // After the code is accepted ("已验证", verified), the list is reloaded so the rows show the
        // server's current state.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void checkTeamFailed(String message) {
        dismissProgressDialog();
        // When the code is rejected, the server message is shown and the list is left as it was.
        RxToast.normal(message);
    }
}
