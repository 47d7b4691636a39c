/*
 * Collects a new bank card's details in a five-row form and sends them to the server through
 * AddBankCardPresenter. Each row is an AddBankCardItemValue in itemValues, and that list is both
 * the adapter's data and the source the submit button reads. The rows are built in a fixed order,
 * and submit reads them back by index. The bank row cannot be typed in: the supported banks are
 * fetched once, kept in banks, and picked from a wheel picker. Presenter results come back through
 * the AddBankCardView callbacks, and a successful bind finishes the screen with RESULT_OK.
 */
package com.lorrivo.wnccc.module.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.Bank;
import com.lorrivo.wnccc.data.model.UserBank;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class AddBankCardActivity extends BaseMvpActivity<AddBankCardView, AddBankCardPresenter> implements AddBankCardView {
    /**
     * Bundle key under which the form rows are saved and restored across recreation.
     */
    public static final String ARG_ITEM_VALUE = "ARG_ITEM_VALUE";

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter adapter;
    private Button mSubmitBtn;
    // 值
    private ArrayList<AddBankCardItemValue> itemValues;
    // 银行列表
    private List<Bank> banks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        // Restored rows keep what the user had typed or picked; if nothing was saved, the defaults
        // below are built instead.
        if (savedInstanceState != null) {
            itemValues = savedInstanceState.getParcelableArrayList(ARG_ITEM_VALUE);
        }
        // The row order here (card number, holder, phone, bank, ID number) is relied on by the
        // submit handler and by showPickView, which read rows by index 0 to 4.
        if (itemValues == null || itemValues.isEmpty()) {
            itemValues = new ArrayList<>();
            itemValues.add(
                    AddBankCardItemValue.builder()
                            .label("卡号")
                            .hint("请输入卡号")
                            .displayValue("")
                            .value("")
                            .build()
            );
            itemValues.add(
                    AddBankCardItemValue.builder()
                            .label("持卡人")
                            .hint("请输入持卡人姓名")
                            .displayValue("")
                            .value("")
                            .build()
            );
            itemValues.add(
                    AddBankCardItemValue.builder()
                            .label("手机号")
                            .hint("请输入持卡人手机号")
                            .displayValue("")
                            .value("")
                            .build()
            );
            itemValues.add(
                    AddBankCardItemValue.builder()
                            .label("银行名称")
                            .hint("请选择银行名称")
                            .displayValue("")
                            .value("")
                            .build()
            );
            itemValues.add(
                    AddBankCardItemValue.builder()
                            .label("身份证号")
                            .hint("请输入身份证号")
                            .displayValue("")
                            .value("")
                            .build()
            );

        }

        mSubmitBtn = findViewById(R.id.submit_btn);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter binds straight to itemValues, so edits made to an item object are what
        // submit later reads.
        adapter = new BaseQuickAdapter<AddBankCardItemValue, BaseViewHolder>(R.layout.item_add_card, itemValues) {
            @Override
            protected void convert(BaseViewHolder helper, AddBankCardItemValue item) {
                helper.setText(R.id.label_tv, item.getLabel());
                EditText valueEt = helper.getView(R.id.value_et);
                // The watcher of an earlier bind goes first, so setText below reaches no other item.
                if (valueEt.getTag() instanceof TextWatcher) {
                    valueEt.removeTextChangedListener((TextWatcher) valueEt.getTag());
                }
                // A row with a stored display value shows it as text; an empty row shows only its
                // hint.
                if (!TextUtils.isEmpty(item.getDisplayValue())) {
                    valueEt.setText(item.getDisplayValue());
                } else {
                    valueEt.setHint(item.getHint());
                }
                // The bank row is selected by its label text, so changing that label string would
                // make the bank row an ordinary typed field.
                if ("银行名称".equals(item.getLabel())) {
                    valueEt.setFocusable(false);
                    valueEt.setFocusableInTouchMode(false);
                    valueEt.setOnClickListener(view -> {
                        // The soft keyboard is dismissed before the bank picker or the progress
                        // dialog appears.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(valueEt, InputMethodManager.SHOW_FORCED);
                        imm.hideSoftInputFromWindow(valueEt.getWindowToken(), 0);
                        // The bank list is fetched only on the first tap; getSupportedBanksSucceed
                        // stores it and opens the picker, and later taps reuse the stored list.
                        if (banks == null || banks.isEmpty()) {
                            showProgressDialog();
                            presenter.getSupportedBanks();
                        } else {
                            showPickView(banks);
                        }
                    });
                } else {
                    valueEt.setFocusable(true);
                    valueEt.setFocusableInTouchMode(true);
                    // The watcher is kept in the tag, so the next bind can remove it.
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The trimmed text goes into both value and displayValue, so what
                            // submit sends never has leading or trailing spaces.
                            String text = s.toString().trim();
                            // The item's position is looked up through the adapter, and lombok's
                            // equals compares only the label, so rows are matched by label.
                            int position = getParentPosition(item);
                            item.setValue(text);
                            item.setDisplayValue(text);
                            // The refresh is posted, so it runs after this text-change callback
                            // has returned rather than inside it.
                            new Handler().post(() -> notifyItemChanged(position));

                        }
                    };
                    valueEt.setTag(watcher);
                    valueEt.addTextChangedListener(watcher);
                }
            }
        };

        mSubmitBtn.setOnClickListener(view -> {
            // Nothing is sent if the form has no rows.
            if (itemValues == null || itemValues.isEmpty()) {
                return;
            }
            // 验证输入合法性
            for (AddBankCardItemValue itemValue : itemValues) {
                // Checks go top to bottom, and only the first empty row is reported; the bank row
                // stays empty until a bank is picked, even though it shows a hint.
                if (TextUtils.isEmpty(itemValue.getValue())) {
                    RxToast.normal(itemValue.getLabel() + "不能为空");
                    return;
                }
            }
            // These indexes follow the build order in onCreate; a restored list keeps that order
            // because the whole list is parcelled.
            AddBankCardItemValue cardNumberValue = itemValues.get(0);
            AddBankCardItemValue nameValue = itemValues.get(1);
            AddBankCardItemValue phoneValue = itemValues.get(2);
            AddBankCardItemValue bankValue = itemValues.get(3);
            AddBankCardItemValue idCardValue = itemValues.get(4);

            showProgressDialog();
            // The bank argument is the picked bank's id as a string, not its name.
            presenter.bindCard(AppPreferences.getUserUId(this), phoneValue.getValue(), bankValue.getValue()
                    , cardNumberValue.getValue(), nameValue.getValue(), idCardValue.getValue());
        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty list is not saved, so onCreate falls back to building the default rows.
        if (itemValues != null && !itemValues.isEmpty()) {
            outState.putParcelableArrayList(ARG_ITEM_VALUE, itemValues);
        }
    }

    @Override
    public AddBankCardPresenter createPresenter() {
        return new AddBankCardPresenter();
    }


    @Override
    public void getSupportedBanksSucceed(List<Bank> banks) {
        dismissProgressDialog();
        this.banks = banks;
        showPickView(banks);
    }

    @Override
    public void getSupportedBanksFailed(String message) {
        // Without a bank list the form cannot be completed, so the screen closes.
        dismissProgressDialog();
        RxToast.normal("无法获取系统支持的银行列表");
        finish();
    }

    @Override
    public void bindCardSucceed(UserBank userBank) {
        dismissProgressDialog();
        RxToast.normal("绑定银行卡成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void bindCardFailed(String message) {
        // The screen stays open with all input kept, so the user can correct it and submit again.
        dismissProgressDialog();
        RxToast.normal(message);
    }


    /**
     * options1 is the picked index into banks. For example, picking index 2 whose bank has id 15
     * stores "15" as the value of row 3 and the bank's name as its display value.
     */
    private void showPickView(List<Bank> banks) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddBankCardActivity.this, (options1, options2, options3, v) -> {
            int bankId = banks.get(options1).getId();
            String bankName = banks.get(options1).getBankName();
            // Guards against a pick arriving when there are no rows to write into.
            if (itemValues == null || itemValues.isEmpty()) {
                return;
            }
            AddBankCardItemValue itemValue = itemValues.get(3);
            itemValue.setDisplayValue(bankName);
            itemValue.setValue(String.valueOf(bankId));
            if (adapter != null) {
                // The whole list is refreshed, which rebinds every row.
                new Handler().post(() -> adapter.notifyDataSetChanged());
            }

        }).setTitleText("选择银行名称")
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .setCyclic(false, false, false)
                .setSelectOptions(0)
                .build();
        // The picker's entries come from the same list that the selection callback indexes.
        pvOptions.setPicker(banks);
        pvOptions.show();

    }
}
