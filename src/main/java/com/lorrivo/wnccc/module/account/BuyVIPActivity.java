/*
 * Sells a VIP membership through Alipay or WeChat Pay. onCreate asks PayPresenter for the payment
 * methods and the price. getPaymentsSucceed stores each Payment as the tag of its icon and shows
 * or hides that method's row. The selector images carry tag 1 or 0 to record the user's choice.
 * The pay button creates an order through presenter.purchase. purchaseSucceed then runs the Alipay
 * SDK on a worker thread, whose result returns through mHandler, or sends a WeChat PayReq, whose
 * completion arrives as a local broadcast. Both success paths refresh the stored user info and
 * close the screen.
 */
package com.lorrivo.wnccc.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.PayResult;
import com.lorrivo.wnccc.data.model.Payment;
import com.lorrivo.wnccc.data.model.Purchase;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.util.AmountUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class BuyVIPActivity extends BaseMvpActivity<PayView, PayPresenter> implements PayView {

    /**
     * Message what value for the Alipay result that the worker thread posts to mHandler; the
     * handler ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private TextView mPriceTv;
    private ImageView mWeixinPayIv;
    private TextView mWeixinPayLabel;
    private ImageView mWeixinPaySelectIv;
    private ImageView mAliPayIv;
    private TextView mAliPayLabel;
    private ImageView mAliPaySelectIv;
    private TextView mPayBtnTv;
    private BroadcastReceiver receiver;
    /**
     * WeChat SDK handle; it is created and registered in onCreate, before purchaseSucceed can send
     * a PayReq through it.
     */
    private IWXAPI api;
    /**
     * Built with the no-argument Handler constructor during field initialisation on the main
     * thread, so handleMessage runs there and can show toasts and finish the screen. msg.obj is
     * the Map returned by Alipay's payV2.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payMap = (Map<String, String>) msg.obj;

                    String payResult = payMap.get("result");

                    String resultStatus = payMap.get("resultStatus");
                    // Only resultStatus "9000" counts as success. Any other value, including a
                    // missing one, shows the failure toast and keeps the screen open so the user
                    // can pay again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        RxToast.normal("支付成功");
                        presenter.refreshUserInfo(AppPreferences.getUserUId(getApplication()));
                        finish();
                    } else {
                        RxToast.normal("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        mPriceTv = findViewById(R.id.price_tv);
        mWeixinPayIv = findViewById(R.id.weixin_pay_iv);
        mWeixinPayLabel = findViewById(R.id.weixin_pay_label);
        mWeixinPaySelectIv = findViewById(R.id.weixin_pay_select_iv);
        // The tags start with WeChat selected; getPaymentsSucceed may later move the selection to
        // Alipay when the WeChat row is hidden.
        mWeixinPaySelectIv.setTag(1);
        mAliPayIv = findViewById(R.id.ali_pay_iv);
        mAliPayLabel = findViewById(R.id.ali_pay_label);
        mAliPaySelectIv = findViewById(R.id.ali_pay_select_iv);
        mAliPaySelectIv.setTag(0);
        mPayBtnTv = findViewById(R.id.pay_btn_tv);

        // Tag 1 marks the selected pay method, 0 the unselected one
        View.OnClickListener weixinSelectListener = v -> {
            // Tapping the method that is already selected does nothing. Otherwise both tags and
            // both check images flip together, so only one selector holds tag 1.
            if ((int) mWeixinPaySelectIv.getTag() != 1) {
                mWeixinPaySelectIv.setTag(1);
                mWeixinPaySelectIv.setImageResource(R.mipmap.duihao);
                mAliPaySelectIv.setTag(0);
                mAliPaySelectIv.setImageResource(R.mipmap.unchecked);
            }
        };
        // The icon, label and check image all act as one tap target for WeChat.
        mWeixinPaySelectIv.setOnClickListener(weixinSelectListener);
        mWeixinPayLabel.setOnClickListener(weixinSelectListener);
        mWeixinPayIv.setOnClickListener(weixinSelectListener);

        View.OnClickListener aliPaySelectListener = v -> {
            if ((int) mAliPaySelectIv.getTag() != 1) {
                mAliPaySelectIv.setTag(1);
                mAliPaySelectIv.setImageResource(R.mipmap.duihao);
                mWeixinPaySelectIv.setTag(0);
                mWeixinPaySelectIv.setImageResource(R.mipmap.unchecked);
            }
        };
        mAliPaySelectIv.setOnClickListener(aliPaySelectListener);
        mAliPayLabel.setOnClickListener(aliPaySelectListener);
        mAliPayIv.setOnClickListener(aliPaySelectListener);

        // Orders with the chosen method's Payment, kept as the tag of its icon once the payments
        // have loaded.
        mPayBtnTv.setOnClickListener(v -> {
            // The WeChat selector's tag decides which icon is read. That icon's tag is a Payment
            // only after getPaymentsSucceed has matched its pay code, so before then the tap does
            // nothing and no progress dialog appears.
            Object payment = ((int) mWeixinPaySelectIv.getTag() == 1 ? mWeixinPayIv : mAliPayIv).getTag();
            if (payment instanceof Payment) {
                showProgressDialog();
                presenter.purchase(AppPreferences.getUserUId(this), ((Payment) payment).getPayId());
            }
        });

        // The listener for the WeChat success broadcast is registered before any order exists, so
        // a result cannot arrive unheard; onDestroy removes it.
        registerReceiver();

        // These two requests are independent: one fills the payment rows, the other the price
        // text, and either may finish first.
        presenter.getPayments();
        presenter.getPurchase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter();
    }

    /**
     * Reuses one WxPayReceiver instance and registers it with LocalBroadcastManager, so only
     * broadcasts with this action that are sent inside the app process reach it.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new WxPayReceiver();
        }
        final String WXPayActionName = "com.lorrivo.wnccc.wxpay.succeed";// 设置 Action 名称
        IntentFilter filter = new IntentFilter(WXPayActionName);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * Handles the WeChat success broadcast like the Alipay "9000" branch, but without the toast:
     * it refreshes the stored user info and closes the screen.
     */
    class WxPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.refreshUserInfo(AppPreferences.getUserUId(context));
            finish();
        }
    }

    @Override
    public void getPaymentsSucceed(List<Payment> payments) {
        // Each Payment is stored as its icon's tag even when it is disabled, and that tag is where
        // the pay button looks it up. enabled == 1 shows the method's three views; any other value
        // hides them. Pay codes other than "alipay" and "wxpay" are skipped.
        for (Payment payment : payments) {
            if ("alipay".equals(payment.getPayCode())) {
                mAliPayIv.setTag(payment);
                if (payment.getEnabled() == 1) {
                    mAliPayIv.setVisibility(View.VISIBLE);
                    mAliPayLabel.setVisibility(View.VISIBLE);
                    mAliPaySelectIv.setVisibility(View.VISIBLE);
                } else {
                    mAliPayIv.setVisibility(View.GONE);
                    mAliPayLabel.setVisibility(View.GONE);
                    mAliPaySelectIv.setVisibility(View.GONE);
                }
            } else if ("wxpay".equals(payment.getPayCode())) {
                mWeixinPayIv.setTag(payment);
                if (payment.getEnabled() == 1) {
                    mWeixinPayIv.setVisibility(View.VISIBLE);
                    mWeixinPayLabel.setVisibility(View.VISIBLE);
                    mWeixinPaySelectIv.setVisibility(View.VISIBLE);
                } else {
                    mWeixinPayIv.setVisibility(View.GONE);
                    mWeixinPayLabel.setVisibility(View.GONE);
                    mWeixinPaySelectIv.setVisibility(View.GONE);
                }
            }

            // Runs after every payment in the list. WeChat stays selected while its row is
            // visible; otherwise Alipay becomes selected and shows its check image. If neither row
            // is visible, the tags keep their last values.
            if (mWeixinPaySelectIv.getVisibility() == View.VISIBLE) {
                mWeixinPaySelectIv.setTag(1);
                mAliPaySelectIv.setTag(0);
            } else if (mAliPaySelectIv.getVisibility() == View.VISIBLE) {
                mWeixinPaySelectIv.setTag(0);
                mAliPaySelectIv.setImageResource(R.mipmap.duihao);
                mAliPaySelectIv.setTag(1);
            }
        }
    }

    @Override
    public void getPaymentsFailed(String errorMsg) {
        RxToast.normal(errorMsg);
    }

    @Override
    public void getPurchaseSucceed(Purchase purchase) {
        String price = "";
        try {
            // WxPrice is turned into a Long and formatted by AmountUtil.changeF2Y. Any exception
            // from parsing or formatting is logged, and the price text is left empty.
            price = AmountUtil.changeF2Y(Long.valueOf(purchase.getWxPrice()));
        } catch (Exception e) {
            Timber.e(e);
        }
        mPriceTv.setText(price);
    }

    @Override
    public void getPurchaseFailed(String errorMsg) {
        RxToast.normal(errorMsg);
    }

    @Override
    public void purchaseSucceed(PayResult result) {
        dismissProgressDialog();

        // A non-empty Alipay order string takes priority, and the WeChat parameters are used only
        // when it is null or empty. If both are absent, the dialog is dismissed and no payment is
        // launched.
        String orderInfo = result.getAlipay();
        if (!TextUtils.isEmpty(orderInfo)) {
            // payV2 runs on a new thread because it blocks until the Alipay flow ends. Its result
            // map is handed to mHandler instead of touching the UI from this thread.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(BuyVIPActivity.this);

                Map<String, String> result1 = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result1;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            PayResult.WeixinBean weixinBean = result.getWeixin();
            if (weixinBean != null) {
                // Copies the server's WeChat fields into a PayReq, converting the merchant id and
                // the timestamp to strings. The outcome comes back through the broadcast that
                // WxPayReceiver listens for.
                PayReq payReq = new PayReq();
                payReq.appId = weixinBean.getAppid();
                payReq.partnerId = String.valueOf(weixinBean.getMchId());
                payReq.prepayId = weixinBean.getPrepayId();
                payReq.packageValue = weixinBean.getPackageX();
                payReq.nonceStr = weixinBean.getNonceStr();
                payReq.timeStamp = String.valueOf(weixinBean.getTimestamp());
                payReq.sign = weixinBean.getSignature();
                api.sendReq(payReq);
            }
        }
    }

    @Override
    public void purchaseFailed(String errorMsg) {
        // Hides the dialog shown by the pay button before reporting the error.
        dismissProgressDialog();
        RxToast.normal(errorMsg);
    }
}
