/*
 * Bottom sheet that searches for a user by typed text, lists the matching team members and returns
 * the chosen member's id. A change to the trimmed search text clears the selection, disables
 * confirm and redraws the list. When the new text is not empty, it also queries the remote
 * repository on an IO thread and replaces the list with the result on the main thread. Tapping a
 * row stores its position in selectedPosition, enables confirm and redraws so that row takes the
 * accent colour. Confirm dismisses the sheet and then gives the listener the id of the member at
 * that position.
 */
package com.lorrivo.wnccc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.TeamMember;
import com.lorrivo.wnccc.data.model.TransferUserInfo;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class BottomTransferPopup extends BottomPopupView {

    private OnConfirmClickListener onConfirmClickListener;

    private EditText mSearchEt;
    private RecyclerView mRecyclerView;
    private Button mConfirmBtn;

    public BottomTransferPopup(@NonNull Context context, OnConfirmClickListener onConfirmClickListener) {
        super(context);
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_buttom_transfer;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 65% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .65f);
    }

    /**
     * Adapter position of the chosen row, or -1 when none is chosen. The row binder, the tap
     * handler, the search watcher and confirm all read or write it.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate() {
        super.onCreate();
        mSearchEt = findViewById(R.id.search_et);
        mRecyclerView = findViewById(R.id.recyclerView);
        mConfirmBtn = findViewById(R.id.confirm_btn);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            // Trimmed text from before the edit. afterTextChanged compares against it, so an edit
            // that changes only outer whitespace does nothing; for example, "abc" becoming "abc "
            // trims to "abc", so there is no reset and no search.
            String before = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (!before.equals(text)){
                    selectedPosition = -1;
                    mConfirmBtn.setEnabled(false);
                    // Redraws so the row that was highlighted goes back to the normal colour. This
                    // relies on the adapter that is set further down in onCreate.
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    // Empty text clears the selection but keeps the rows already shown, and sends
                    // no request.
                    if (!TextUtils.isEmpty(text)){
                        // Each qualifying change sends its own request. Whichever response is
                        // delivered replaces the list.
                        RetrofitUtil.create(CentreRepository.class)
                                .activitySendWho(text)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<TransferUserInfo>() {
                                    @Override
                                    protected void onSucceed(TransferUserInfo result) {
                                        // Checks that the list and its adapter still exist when
                                        // the response arrives. Replacing the data leaves
                                        // selectedPosition at the -1 it was reset to when the text
                                        // changed.
                                        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof BaseQuickAdapter){
                                            ((BaseQuickAdapter)mRecyclerView.getAdapter()).setNewData(result.getUserInfo());
                                        }
                                    }

                                    @Override
                                    protected void onFailed(String err) {
                                        RxToast.normal(err);
                                    }
                                });
                    }
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        BaseQuickAdapter adapter = new BaseQuickAdapter<TeamMember, BaseViewHolder>(R.layout.item_popup_transfer_user) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(BaseViewHolder helper, TeamMember item) {
                // No header is added to this adapter, so the layout position lines up with the
                // position the tap handler stores. The chosen row gets the accent colour and every
                // other row the normal text colour.
                if (selectedPosition == helper.getLayoutPosition()){
                    helper.setTextColor(R.id.name_tv,getResources().getColor(R.color.colorAccent))
                            .setTextColor(R.id.referral_code_tv,getResources().getColor(R.color.colorAccent));
                }else {
                    helper.setTextColor(R.id.name_tv,getResources().getColor(R.color.black_333333))
                            .setTextColor(R.id.referral_code_tv,getResources().getColor(R.color.black_333333));
                }
                helper.setText(R.id.name_tv,item.getUNickname())
                        .setVisible(R.id.vip_iv,item.getUIsVip() == 1)
                        .setText(R.id.referral_code_tv,"推广码："+item.getUReferralCode());
                // Loads the avatar cropped to a circle. The default photo shows while the image
                // loads and when the avatar URL is null.
                Glide.with(mContext)
                        .load(item.getUAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.default_photo)
                        .fallback(R.mipmap.default_photo)
                        .into((ImageView) helper.getView(R.id.photo_iv));
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            selectedPosition = position;
            mConfirmBtn.setEnabled(true);
            // Redraws every row so that the old selection loses its highlight and the new one
            // gains it.
            adapter1.notifyDataSetChanged();
        });
        // Turns off load-more paging; the list is filled only through setNewData in the search
        // callback.
        adapter.setEnableLoadMore(false);
        mConfirmBtn.setOnClickListener(v -> {
            dismiss();
            if (onConfirmClickListener != null) {
                // The instanceof check means the listener is called only when selectedPosition
                // maps to a TeamMember in the adapter's current data.
                Object item = adapter.getItem(selectedPosition);
                if (item instanceof  TeamMember){
                    onConfirmClickListener.onConfirmClick(((TeamMember) item).getUId());
                }
            }
        });
    }

    public interface OnConfirmClickListener{
        void onConfirmClick(int userId);

    }
}
