/*
 * Shows the user's bank card and opens AddBankCardActivity to add one. Pull-to-refresh asks
 * BankCardPresenter for the card, and the answer comes back through the BankCardView callbacks.
 * Those callbacks either fill the list with that single card or show the add-card entry. When a
 * card is added successfully, onActivityResult triggers a new refresh. When started with the
 * select flag, tapping a card returns it to the caller instead.
 */
package com.lorrivo.wnccc.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.UserBank;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxDataTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡界面
 */
public class BankCardActivity extends BaseMvpActivity<BankCardView, BankCardPresenter> implements BankCardView {
    /**
     * Used both as the Intent extra and as the saved-state key for the select flag.
     */
    public static final String ARG_IS_NEED_SELECT_CARD = "is_need_select_card";
    private static final int ADD_BANK_CARD_REQUEST_CODE = 101;

    /**
     * This helper passes no select extra, so the screen opens in plain view mode.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BankCardActivity.class);
        context.startActivity(intent);
    }

    private LinearLayout mAddCardLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<UserBank, BaseViewHolder> adapter;
    /**
     * When true, tapping a card finishes the screen and returns that card as the result.
     */
    private boolean isNeedSelectCard = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the Intent, so the mode survives recreation even if
        // the extra changes.
        if (savedInstanceState != null) {
            // 恢复状态
            isNeedSelectCard = savedInstanceState.getBoolean(ARG_IS_NEED_SELECT_CARD, false);
        } else {
            // 初始化状态
            if (getIntent() != null) {
                isNeedSelectCard = getIntent().getBooleanExtra(ARG_IS_NEED_SELECT_CARD, false);
            }

        }
        setContentView(R.layout.activity_bank_card);

        mAddCardLayout = findViewById(R.id.add_card_layout);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // Started for result, so a successful add leads to a reload in onActivityResult.
        mAddCardLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddBankCardActivity.class);
            startActivityForResult(intent, ADD_BANK_CARD_REQUEST_CODE);
        });

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No new request is made while the adapter reports that it is still loading.
                if (mRecyclerView.getAdapter() != null && ((BaseQuickAdapter) mRecyclerView.getAdapter()).isLoading()) {
                    return;
                }
                int userId = AppPreferences.getUserUId(BankCardActivity.this);
                presenter.getUserBankCard(userId);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the bank name and the card number formatted by RxDataTool; the edit label
        // is registered as a child view, so its taps go to the child click listener instead of the
        // row click.
        adapter = new BaseQuickAdapter<UserBank, BaseViewHolder>(R.layout.item_user_card) {
            @Override
            protected void convert(BaseViewHolder helper, UserBank item) {
                helper.setText(R.id.bank_name_tv, item.getBankName())
                        .setText(R.id.bank_card_number_tv, RxDataTool.formatCard(item.getCardNo()))
                        .addOnClickListener(R.id.edit_bank_card_tv);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Outside select mode, tapping a row does nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserBank item = (UserBank) adapter.getItem(position);
            if (item != null && isNeedSelectCard) {
                Intent intent = new Intent();
                intent.putExtra("userBank", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });
        // The edit action opens the same add-card screen and passes no data about the tapped card.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserBank item = (UserBank) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(this, AddBankCardActivity.class);
                startActivityForResult(intent, ADD_BANK_CARD_REQUEST_CODE);
            }
        });
    }

    @Override
    public BankCardPresenter createPresenter() {
        return new BankCardPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the select mode across recreation; read back first in onCreate.
        outState.putBoolean(ARG_IS_NEED_SELECT_CARD, isNeedSelectCard);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // AddBankCardActivity sets RESULT_OK only after a successful bind, so a cancelled add does
        // not reload.
        if (requestCode == ADD_BANK_CARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 添加成功，重新刷新数据
            if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
                mRefreshLayout.autoRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getUserBankCardSucceed(UserBank userBank) {
        // A ubId of 0 is treated as the user having no card. In that case the add entry is shown
        // and the list data is left as it was; otherwise the list is replaced by this one card.
        if (adapter != null && userBank.getUbId() != 0) {
            mAddCardLayout.setVisibility(View.GONE);
            List<UserBank> data = new ArrayList<>();
            data.add(userBank);
            adapter.setNewData(data);
        } else {
            mAddCardLayout.setVisibility(View.VISIBLE);
        }

        // Ends the pull-to-refresh animation in both cases.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getUserBankCardFailed(String message) {
        // On failure the list is cleared and the add entry is shown, so the user can still add a
        // card.
        ArrayList<UserBank> data = new ArrayList<>();
        adapter.setNewData(data);
        mAddCardLayout.setVisibility(View.VISIBLE);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }
}
