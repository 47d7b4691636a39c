/*
 * Paged, searchable list of the members of one team group. The group is chosen by the memberType
 * extra, and the screen closes when that extra is missing. Every page the presenter returns is
 * merged into mData, the full list received so far. The adapter is always given a filtered copy
 * built by filter(), which matches the search text against nickname or mobile and can also match a
 * VIP flag. Scrolling to the end asks for the page after the last one received. Row buttons open
 * the dialer or an SMS composer for that member's mobile number.
 */
package com.lorrivo.wnccc.module.team;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.TeamMember;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lxj.xpopup.XPopup;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class TeamListActivity extends BaseMvpActivity<TeamListView, TeamListPresenter> implements TeamListView {


    /**
     * This key is used both for the launch extra and for the saved-instance entry, so a recreated
     * screen restores the same group.
     */
    private static final String ARG_MEMBER_TYPE = "member_type";

    public static void startActivity(Context context, int memberType) {
        Intent intent = new Intent(context, TeamListActivity.class);
        intent.putExtra(ARG_MEMBER_TYPE, memberType);
        context.startActivity(intent);
    }

    /**
     * -1 means no group was given, and onCreate closes the screen in that case.
     */
    private int memberType = -1;

    private RecyclerView recyclerView;

    private Toolbar mToolbar;
    private EditText mSearchEt;
    private TextView mFilterTv;

    /**
     * The number of the last page that arrived with data. 0 means nothing has loaded yet.
     */
    private int page = 0;
    private String searchStr;
    /**
     * The VIP filter picked from the popup (1 VIP, 0 non-VIP, -1 none); each new page keeps it.
     */
    private int vipFilter = -1;
    /**
     * Holds every member received so far. The adapter only ever sees filtered copies of this list.
     */
    private List<TeamMember> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);

        // Saved state wins over the launch intent, so a recreated screen keeps the group it was
        // showing.
        if (savedInstanceState != null) {
            memberType = savedInstanceState.getInt(ARG_MEMBER_TYPE);
        } else if (getIntent() != null) {
            memberType = getIntent().getIntExtra(ARG_MEMBER_TYPE, -1);
        }

        if (memberType == -1) {
            RxToast.normal("未找到团队");
            finish();
            return;
        }

        mToolbar = findViewById(R.id.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= 23) {
                int vis = getWindow().getDecorView().getSystemUiVisibility();
                // The flag is ORed into the current visibility so other system UI flags already
                // set are kept.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(vis);
            }
        }

        mFilterTv = findViewById(R.id.filter_tv);

        recyclerView = findViewById(R.id.list);
        TeamItemRecyclerViewAdapter adapter = new TeamItemRecyclerViewAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> {
            // The first request asks for page 1. After that it asks for page + 1: once page 2 has
            // arrived, the next load asks for page 3.
            if (page == 0) {
                presenter.getMembers(AppPreferences.getUserUId(getApplicationContext()), memberType, 1);
            } else {
                presenter.getMembers(AppPreferences.getUserUId(getApplicationContext()), memberType, page + 1);
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // getItem reads the adapter's current, possibly filtered data, so the position matches
            // the row that was tapped.
            TeamMember teamMember = adapter.getItem(position);
            if (teamMember == null) return;
            long tele = teamMember.getUMobile();
            int id = view.getId();
            if (id == R.id.call_phone_tv) {
                Uri teleUri = Uri.parse("tel:" + tele);
                //创建拨打电话的intent
                Intent intent = new Intent(Intent.ACTION_DIAL, teleUri);
                startActivity(intent);
            } else if (id == R.id.send_sms_tv) {
                Uri smsUri = Uri.parse("smsto:" + tele);
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsUri);
                // The SMS composer opens with an empty message body.
                smsIntent.putExtra("sms_body", "");
                startActivity(smsIntent);
            }
        });

        mSearchEt = findViewById(R.id.search_et);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            private String before = "", after = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is compared with the raw text from before the change. The list
                // is refiltered only when they differ.
                after = mSearchEt.getText().toString().trim();
                if (before.equals(after)) return;
                // The search text is kept so that page loads and the VIP filter reuse it.
                TeamListActivity.this.searchStr = after;
                // -1 clears any VIP filter picked from the popup, so typing always starts from all
                // members that match the text.
                vipFilter = -1;
                adapter.setNewData(filter(mData, after, vipFilter));
            }
        });

        mFilterTv.setOnClickListener(view -> {
            String[] strings = {"VIP会员", "非VIP会员"};
            new XPopup.Builder(this).atView(view).asAttachList(strings, null, (position, text) -> {
                // Menu position 0 matches members whose getUIsVip is 1. The other choice matches
                // 0.
                vipFilter = 0;
                if (position == 0) {
                    vipFilter = 1;
                }
                adapter.setNewData(filter(mData, searchStr, vipFilter));
            }).show();
        });


        presenter.getMembers(AppPreferences.getUserUId(getApplicationContext()), memberType, 1);
    }

    @Override
    public TeamListPresenter createPresenter() {
        return new TeamListPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_MEMBER_TYPE, memberType);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getMembersSucceed(List<TeamMember> teamMembers, int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty or null page means no more data. page is left unchanged and loading is marked
        // as ended.
        if (teamMembers == null || teamMembers.isEmpty()) {
            if (adapter != null) {
                TeamItemRecyclerViewAdapter memberAdapter = (TeamItemRecyclerViewAdapter) adapter;
                if (memberAdapter.isLoading()) {
                    memberAdapter.loadMoreEnd();
                }
            }
            return;
        }
        this.page = page;
        if (adapter != null) {
            if (page == 1) {
                // Page 1 replaces the stored members and any later page is appended, so a repeated
                // first page does not duplicate rows.
                setNewData(teamMembers);
            } else {
                addData(teamMembers);
            }
            TeamItemRecyclerViewAdapter memberAdapter = (TeamItemRecyclerViewAdapter) adapter;
            // The adapter gets a fresh filtered copy, keeping the search text and the VIP filter.
            memberAdapter.setNewData(filter(mData, searchStr, vipFilter));
            if (memberAdapter.isLoading()) {
                memberAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void getMembersFailed(String message) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            TeamItemRecyclerViewAdapter memberAdapter = (TeamItemRecyclerViewAdapter) adapter;
            // loadMoreFail only runs during a scroll load, so a failed first load changes nothing
            // on screen.
            if (memberAdapter.isLoading()) {
                memberAdapter.loadMoreFail();
            }
        }
    }

    private List<TeamMember> filter(List<TeamMember> members, String searchStr, int vipFilter) {
        List<TeamMember> addList = new ArrayList<>();
        // With no search text, only the VIP rule applies. vipFilter -1 keeps everyone.
        if (TextUtils.isEmpty(searchStr)) {
            for (TeamMember member : members) {
                if (vipFilter == -1) {
                    addList.add(member);
                } else {
                    if (vipFilter == member.getUIsVip()) {
                        addList.add(member);
                    }
                }
            }
        } else {
            for (TeamMember member : members) {
                // This is a case-sensitive substring match on the nickname or on the mobile's
                // digits. For example, searching 138 matches mobile 13800000000.
                if (member.getUNickname().contains(searchStr)
                        || String.valueOf(member.getUMobile()).contains(searchStr)) {
                    if (vipFilter == -1) {
                        addList.add(member);
                    } else {
                        if (vipFilter == member.getUIsVip()) {
                            addList.add(member);
                        }
                    }
                }
            }
        }
        // A new list is always returned, so the adapter never holds mData itself and later appends
        // do not change its data directly.
        return addList;
    }

    private void setNewData(List<TeamMember> data) {
        // mData becomes the list instance the view callback received, and addData appends into
        // that same instance.
        this.mData = data == null ? new ArrayList<>() : data;
    }

    private void addData(List<TeamMember> data) {
        this.mData.addAll(data);
    }

}
