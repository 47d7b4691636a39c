/*
 * Shows a ticket purchase screen for one activity item, lets the user pick WeChat Pay or Alipay,
 * and launches the matching payment SDK. The caller passes item id, image, title, unit price and
 * count through startActivity; onCreate reads them, renders the totals and asks the presenter for
 * payment methods. getPaymentsSucceed shows or hides each method and marks a default.
 * addActOrderSucceed receives the server's payment data and either runs the Alipay task on a
 * worker thread, whose result returns through mHandler, or sends a WeChat PayReq. Selection state
 * is kept in view tags, not fields.
 */
package com.lorrivo.wnccc.module.tickets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.Payment;
import com.lorrivo.wnccc.data.model.TicketsPayResult;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.util.AmountUtil;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class BuyTicketsActivity extends BaseMvpActivity<BuyTicketsView, BuyTicketsPresenter> implements BuyTicketsView {
	/**
	 * Intent extra keys; startActivity and onCreate must agree on both key and type: int for id
	 * and count, long for price.
	 */
	private static final String ARG_ACT_SHOP_ID = "arg_act_shop_id";
	private static final String ARG_ACT_SHOP_COUNT = "arg_act_shop_count";
	private static final String ARG_ACT_SHOP_IMAGE = "arg_act_shop_image";
	private static final String ARG_ACT_SHOP_TITLE = "arg_act_shop_title";
	private static final String ARG_ACT_SHOP_PRICE = "arg_act_shop_price";

	private ImageView mImageView;
	private TextView mTitleTv;
	private TextView mCountTv;
	private TextView mUnitPriceTv;
	private TextView mAmountLabel;
	private TextView mPriceTv;
	private TextView mPayTypeLabel;
	private ImageView mWeixinPayIv;
	private TextView mWeixinPayLabel;
	private ImageView mWeixinPaySelectIv;
	private ImageView mAliPayIv;
	private TextView mAliPayLabel;
	private ImageView mAliPaySelectIv;
	private Button mPayBtnTv;

	/**
	 * Filled from the intent in onCreate; missing extras leave the id at -1 and price and count at
	 * 0.
	 */
	private int mActShopId;
	private int mCount;
	private long mPrice;
	private String mImage;
	private String mTitle;

	/**
	 * Message.what value that marks the Alipay result posted to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private IWXAPI   api;

	public static void startActivity(Context context, int id, String image, String title, long price, int count) {
		Intent intent = new Intent(context, BuyTicketsActivity.class);
		intent.putExtra(ARG_ACT_SHOP_ID, id);
		intent.putExtra(ARG_ACT_SHOP_IMAGE, image);
		intent.putExtra(ARG_ACT_SHOP_TITLE, title);
		intent.putExtra(ARG_ACT_SHOP_PRICE, price);
		intent.putExtra(ARG_ACT_SHOP_COUNT, count);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_tickets);

		// The WeChat API object is created and registered here, before addActOrderSucceed can send
		// a PayReq through it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		if (getIntent() != null) {
			mActShopId = getIntent().getIntExtra(ARG_ACT_SHOP_ID, -1);
			mImage = getIntent().getStringExtra(ARG_ACT_SHOP_IMAGE);
			mTitle = getIntent().getStringExtra(ARG_ACT_SHOP_TITLE);
			mPrice = getIntent().getLongExtra(ARG_ACT_SHOP_PRICE, 0);
			mCount = getIntent().getIntExtra(ARG_ACT_SHOP_COUNT, 0);
		}

		mImageView = findViewById(R.id.imageView);
		mTitleTv = findViewById(R.id.title_tv);
		mCountTv = findViewById(R.id.count_tv);
		mUnitPriceTv = findViewById(R.id.unit_price_tv);
		mAmountLabel = findViewById(R.id.amount_label);
		mPriceTv = findViewById(R.id.price_tv);
		mPayTypeLabel = findViewById(R.id.pay_type_label);
		mWeixinPayIv = findViewById(R.id.weixin_pay_iv);
		mWeixinPayLabel = findViewById(R.id.weixin_pay_label);
		mWeixinPaySelectIv = findViewById(R.id.weixin_pay_select_iv);
		mAliPayIv = findViewById(R.id.ali_pay_iv);
		mAliPayLabel = findViewById(R.id.ali_pay_label);
		mAliPaySelectIv = findViewById(R.id.ali_pay_select_iv);
		mPayBtnTv = findViewById(R.id.pay_btn_tv);

		// The Integer tags on the two select icons act as the selected flag, 1 for selected and 0
		// for not. They must be set before any listener runs, because each listener unboxes the
		// tag. Tapping the logo, label or icon of a method selects it and clears the other one;
		// tapping a method that is already selected does nothing.
		mWeixinPaySelectIv.setTag(1);
		mAliPaySelectIv.setTag(0);
		View.OnClickListener onClickWeixinPayListener = view -> {
			int selectTag = (Integer)mWeixinPaySelectIv.getTag();
			if (selectTag != 1) {
				mWeixinPaySelectIv.setTag(1);
				mWeixinPaySelectIv.setImageResource(R.mipmap.duihao);
				mAliPaySelectIv.setTag(0);
				mAliPaySelectIv.setImageResource(R.mipmap.unchecked);
			}
		};
		mWeixinPaySelectIv.setOnClickListener(onClickWeixinPayListener);
		mWeixinPayLabel.setOnClickListener(onClickWeixinPayListener);
		mWeixinPayIv.setOnClickListener(onClickWeixinPayListener);
		View.OnClickListener onClickAliPayListener = view -> {
			int selectTag = (Integer)mAliPaySelectIv.getTag();
			if (selectTag != 1) {
				mAliPaySelectIv.setTag(1);
				mAliPaySelectIv.setImageResource(R.mipmap.duihao);
				mWeixinPaySelectIv.setTag(0);
				mWeixinPaySelectIv.setImageResource(R.mipmap.unchecked);
			}
		};
		mAliPaySelectIv.setOnClickListener(onClickAliPayListener);
		mAliPayLabel.setOnClickListener(onClickAliPayListener);
		mAliPayIv.setOnClickListener(onClickAliPayListener);

		Glide.with(this).load(mImage).into(mImageView);
		mTitleTv.setText(mTitle);
		mCountTv.setText("购票数量：" + String.valueOf(mCount) + "张");
		mUnitPriceTv.setText("单价：¥" + changeF2Y(mPrice));
		// The total is unit price times count in long arithmetic before formatting. For example,
		// 1500 and 2 give 3000, which is passed to changeF2Y.
		mPriceTv.setText(changeF2Y(mPrice * mCount));

		// Orders with the payment of the selected method, whose Payment getPaymentsSucceed keeps
		// in the logo's tag.
		mPayBtnTv.setOnClickListener(view -> {
			Object payment = (Integer) mAliPaySelectIv.getTag() == 1 ? mAliPayIv.getTag() : mWeixinPayIv.getTag();
			if (payment instanceof Payment) {
				showProgressDialog();
				presenter.addActOrder(mActShopId, mCount, AppPreferences.getUserUId(this), ((Payment) payment).getPayId());
			}
		});

		// Payment methods load asynchronously; until getPaymentsSucceed runs, the payment views
		// keep the visibility they have in the layout.
		presenter.getPayments();
	}

	@Override
	public BuyTicketsPresenter createPresenter() {
		return new BuyTicketsPresenter();
	}

	@Override
	public void getPaymentsSucceed(List<Payment> result) {
		//"alipay": "支付宝",
		//"wxpay": "微信支付"
		for (int i = 0; i < result.size(); i++) {
			Payment payment = result.get(i);
			if ("alipay".equals(payment.getPayCode())) {
				mAliPayIv.setTag(payment);
				if (1 == payment.getEnabled()) {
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
				if (1 == payment.getEnabled()) {
					mWeixinPayIv.setVisibility(View.VISIBLE);
					mWeixinPayLabel.setVisibility(View.VISIBLE);
					mWeixinPaySelectIv.setVisibility(View.VISIBLE);
				} else {
					mWeixinPayIv.setVisibility(View.GONE);
					mWeixinPayLabel.setVisibility(View.GONE);
					mWeixinPaySelectIv.setVisibility(View.GONE);
				}
			}

			// After each entry the default is chosen again. WeChat stays selected while its icon
			// is visible; otherwise Alipay becomes selected and its icon shows the check mark.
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
	public void getPaymentsFailed(String msg) {
		RxToast.normal(msg);
	}

	@Override
	public void addActOrderSucceed(TicketsPayResult result) {
		// Alipay data takes priority: a non-empty alipay string starts the Alipay flow, and the
		// weixin block is used only otherwise. If both are absent, nothing happens after the
		// dialog closes.
		dismissProgressDialog();
		String alipayStr = result.getAlipay();
		if (!TextUtils.isEmpty(alipayStr)) {
			// payV2 blocks until the user finishes paying, so it runs on a new thread. Its result
			// map is posted to mHandler so it is handled on the main thread.
			Runnable payRunnable = () -> {
				PayTask alipay = new PayTask(this);
				Map<String, String> payMap = alipay.payV2(alipayStr,true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = payMap;
				mHandler.sendMessage(msg);
			};
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} else if (result.getWeixin() != null) {
			TicketsPayResult.WeixinBean weixin = result.getWeixin();
			// The PayReq fields are copied from the server's weixin block; the merchant id and
			// timestamp are converted to strings for the string fields of PayReq.
			PayReq req = new PayReq();
			req.appId = weixin.getAppid();
			req.partnerId = String.valueOf(weixin.getMchId());
			req.prepayId = weixin.getPrepayId();
			req.packageValue = weixin.getPackageX();
			req.nonceStr = weixin.getNonceStr();
			req.timeStamp = String.valueOf(weixin.getTimestamp());
			req.sign = weixin.getSignature();
			api.sendReq(req);
		}
	}

	@Override
	public void addActOrderFailed(String msg) {
		dismissProgressDialog();
		RxToast.normal(msg);
	}

	/**
	 * Formats an amount through AmountUtil.changeF2Y. Any exception is logged and an empty string
	 * is returned, so the text view shows a blank instead of crashing.
	 */
	private String changeF2Y(long price) {
		String priceStr = "";
		try {
			priceStr = AmountUtil.changeF2Y(price);
		} catch (Exception e) {
			Timber.e(e);
		}
		return priceStr;
	}

	/**
	 * Created during activity construction on the main thread, so messages sent from the payment
	 * thread are handled on the main looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					Map<String,String> map = (Map<String,String>) msg.obj;
					String resultInfo = map.get("result");
					String resultStatus = map.get("resultStatus");
					// Only a resultStatus equal to 9000 shows the success toast; any other status,
					// including a missing one, shows the failure toast.
					if (TextUtils.equals(resultStatus, "9000")) {
						RxToast.normal("支付成功");
					} else {
						RxToast.normal("支付失败");
					}
					break;
				}
			}
		}
	};
}
