/*
 * Shows a payment screen for one order, with the product name, the price and three payment
 * buttons, and passes the chosen method to HyDJ. actionStart sends the pay code and event URL
 * through the Intent, but the callback, params, event map and order manager through static fields.
 * Only one pending payment is held at a time, and a new actionStart replaces it. Each result
 * reports back through the callback and a pay event, then closes the screen.
 */
package com.ixnora.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soul.sdk.game.order.OrderEventMrg;
import com.soul.sdk.plugin.pay.IPayCallBack;
import com.soul.sdk.plugin.pay.PayParams;
import com.soul.sdk.utils.SGDebug;
import com.ixderia.sgsdkproject.sgtool.AmountUtils;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;

import java.util.Map;

public class PayActivity extends Activity implements View.OnClickListener {


	/**
	 * Static and shared by every instance; set by actionStart and read by initView, onClick and
	 * the result callback.
	 */
	private static IPayCallBack mPayCallBack ;
	private static PayParams mPayParams;
	private String mPayCode;
	private static OrderEventMrg mOrderEventMrg;
	private static Map<String, String> mPayEventParmsMap;
	private String mPayEventUrl;


	// 开启支付界面
	public static void actionStart(Context context, String pPayCode, String pPayEventUrl, Map<String, String> payEventParmsMap, PayParams pPayParams, IPayCallBack pPayCallBack, OrderEventMrg pOrderEventMrg) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("payCode", pPayCode);
		intent.putExtra("payEventUrl", pPayEventUrl);
		// startActivity only queues the launch, and actionStart is called from the UI thread, so
		// the static fields below are set before onCreate reads them.
		context.startActivity(intent);
		PayActivity.mPayEventParmsMap = payEventParmsMap;
		PayActivity.mPayParams = pPayParams;
		PayActivity.mPayCallBack = pPayCallBack;
		PayActivity.mOrderEventMrg = pOrderEventMrg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and view ids are looked up by name at runtime, so renaming activity_pay_sgmi
		// or the sgmi_ ids in resources breaks this screen.
		setContentView(getResources().getIdentifier("activity_pay_sgmi", "layout", getPackageName()));

		initView();
	}

	private void initView() {
		mPayCode = getIntent().getStringExtra("payCode");
		mPayEventUrl = getIntent().getStringExtra("payEventUrl");
		String productName = mPayParams.getProductName();
		// The price string from PayParams goes through AmountUtils.changeF2Y and gets a unit
		// suffix for display.
		String price = AmountUtils.changeF2Y(mPayParams.getPrice()) + "元";
		TextView sgmi_product_name = (TextView) findViewById(getResources().getIdentifier("sgmi_product_name", "id", getPackageName()));
		TextView sgmi_tv_price = (TextView) findViewById(getResources().getIdentifier("sgmi_tv_price", "id", getPackageName()));
		RelativeLayout sgmi_wechat = (RelativeLayout) findViewById(getResources().getIdentifier("sgmi_wxpay", "id", getPackageName()));
		RelativeLayout sgmi_alipay = (RelativeLayout) findViewById(getResources().getIdentifier("sgmi_alipay", "id", getPackageName()));
		RelativeLayout sgmi_qqpay = (RelativeLayout) findViewById(getResources().getIdentifier("sgmi_qqpay", "id", getPackageName()));
		sgmi_product_name.setText(productName);
		sgmi_tv_price.setText(price);
		sgmi_wechat.setOnClickListener(this);
		sgmi_alipay.setOnClickListener(this);
		sgmi_qqpay.setOnClickListener(this);

	}

	/**
	 * On success, calls onSuccess with 301 and sends event status "1". On error, calls onFail with
	 * 302 and sends status "2". Both close the screen even when no callback is set.
	 */
	PayResultCallback mPayResultCallback = new PayResultCallback() {
		/**
		 * 支付成功回调
		 * @param cpOrderId 游戏订单ID
		 */
		@Override
		public void onSuccess(String cpOrderId) {
			SGDebug.d("支付成功  cpOrderId ==" + cpOrderId);
			if (mPayCallBack != null) {
				mPayCallBack.onSuccess(301, "支付成功", mPayParams);
				mOrderEventMrg.sendPayEvent(mPayEventUrl, mPayEventParmsMap, "1", null);
			}
			finish();
		}

		/**
		 * 支付失败回调
		 * @param errcode 错误码
		 * @param errstr  错误消息
		 */
		@Override
		public void onError(int errcode, String errstr) {
			SGDebug.d(errstr + ":" + errcode);
			if (mPayCallBack != null) {
				mPayCallBack.onFail(302, "支付失败", mPayParams);
				mOrderEventMrg.sendPayEvent(mPayEventUrl, mPayEventParmsMap, "2", null);
			}
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each tap builds a fresh RepeatPurchase with the SDK order id as the game order id and
		// the pay code as the charge code; an id that matches none of the three buttons does
		// nothing.
		RepeatPurchase repeatPurchase = new RepeatPurchase();
		repeatPurchase.setCpOrderId(mPayParams.getSdkOrderId());
		repeatPurchase.setChargeCode(mPayCode);

		if (id == getResources().getIdentifier("sgmi_wxpay", "id", getPackageName())) {
			SGDebug.d("微信支付");
			HyDJ.getInstance().wxPay(this, repeatPurchase, mPayResultCallback);
		}else if(id == getResources().getIdentifier("sgmi_alipay", "id", getPackageName())){
			SGDebug.d("支付宝支付");
			HyDJ.getInstance().aliPay(this, repeatPurchase, mPayResultCallback);
		}else if(id == getResources().getIdentifier("sgmi_qqpay", "id", getPackageName())){
			SGDebug.d("qq钱包支付");
			HyDJ.getInstance().qqPay(this, repeatPurchase, mPayResultCallback);
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back counts as a cancel: onFail with 302, event status "3", then finish. False is
		// returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (mPayCallBack != null) {
				mPayCallBack.onFail(302, "支付取消", mPayParams);
				mOrderEventMrg.sendPayEvent(mPayEventUrl, mPayEventParmsMap, "3", null);
			}
			finish();
		}
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
