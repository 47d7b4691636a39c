/*
 * Team summary screen. onCreate requests the team totals for the stored user id. getTeamAllSucceed
 * fills in the total, used and unused counts, then shows up to three member-group rows from the
 * response's list and hides any row with no entry. Each visible row carries its TeamTotal as a
 * view tag. The shared click listener reads that tag to open TeamListActivity for the group's
 * member type. A failed request toasts the message and closes the screen.
 */
package com.lorrivo.wnccc.module.team;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.TeamInfo;
import com.lorrivo.wnccc.data.model.TeamTotal;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class TeamActivity extends BaseMvpActivity<TeamView, TeamPresenter> implements TeamView {

    private TextView mTeamItemText1, mTeamItemText2, mTeamItemText3;
    private LinearLayout mTeamItem1, mTeamItem2, mTeamItem3;
    private TextView mAllNumberTv, mUsedTv, mUnusedTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);

        mTeamItemText1 = findViewById(R.id.team_item_text_1);
        mTeamItem1 = findViewById(R.id.team_item_1);

        mTeamItemText2 = findViewById(R.id.team_item_text_2);
        mTeamItem2 = findViewById(R.id.team_item_2);

        mTeamItemText3 = findViewById(R.id.team_item_text_3);
        mTeamItem3 = findViewById(R.id.team_item_3);

        mAllNumberTv = findViewById(R.id.all_number_tv);
        mUsedTv = findViewById(R.id.used_tv);
        mUnusedTv = findViewById(R.id.unused_tv);

        // onClickListener is a field initializer, so it already exists when onCreate runs and can
        // be attached here.
        mTeamItem1.setOnClickListener(onClickListener);
        mTeamItem2.setOnClickListener(onClickListener);
        mTeamItem3.setOnClickListener(onClickListener);

        presenter.getTeamAll(AppPreferences.getUserUId(getApplicationContext()));
    }


    @Override
    public TeamPresenter createPresenter() {
        return new TeamPresenter();
    }


    @Override
    public void getTeamAllSucceed(TeamInfo teamInfo) {
        // A null result leaves every view as laid out.
        if (teamInfo == null) {
            return;
        }
        mAllNumberTv.setText("团队总人数：" + teamInfo.getAllNumber());
        // The counts are objects here, so toString is called before they are shown as text.
        mUsedTv.setText(teamInfo.getUsed().toString());
        mUnusedTv.setText(teamInfo.getNotUsed().toString());

        List<TeamTotal> teamTotalList = teamInfo.getTeamTotal();

        // Rows map to list indexes 0, 1 and 2. Any groups past the third are never shown.
        TeamTotal total1 = getTeamTotal(teamTotalList, 0);
        if (total1 != null) {
            mTeamItemText1.setText(total1.getMember());
            // The tag is the only link between a row and its group, and the click listener depends
            // on it.
            mTeamItem1.setTag(total1);
            mTeamItem1.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the row's space, so a list of two entries leaves no gap for the
            // third row.
            mTeamItem1.setVisibility(View.GONE);
        }

        TeamTotal total2 = getTeamTotal(teamTotalList, 1);
        if (total2 != null) {
            mTeamItemText2.setText(total2.getMember());
            mTeamItem2.setTag(total2);
            mTeamItem2.setVisibility(View.VISIBLE);
        } else {
            mTeamItem2.setVisibility(View.GONE);
        }

        TeamTotal total3 = getTeamTotal(teamTotalList, 2);
        if (total3 != null) {
            mTeamItemText3.setText(total3.getMember());
            mTeamItem3.setTag(total3);
            mTeamItem3.setVisibility(View.VISIBLE);
        } else {
            mTeamItem3.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTeamAllFailed(String message) {
        RxToast.normal(message);
        // The screen has nothing to show without the summary, so it closes after the toast.
        finish();
    }

    private TeamTotal getTeamTotal(List<TeamTotal> list, int index) {
        // Returns null for a missing or empty list, so the caller hides the row.
        if (list == null || list.isEmpty()) return null;
        try {
            return list.get(index);
        } catch (Exception ignore) {
            return null;
        }
    }

    public View.OnClickListener onClickListener = v -> {
        Object tag = v.getTag();
        // Rows whose tag was never set, for example after a failed load, fall through and do
        // nothing.
        if (tag instanceof TeamTotal) {
            TeamListActivity.startActivity(TeamActivity.this, ((TeamTotal) tag).getMemberType());
        }
    };

}
