/*
 * Connects the game's BaseChannelSdk to HyDJ payments. init loads per-product pay data into a
 * VoPayParam and starts HyDJ on the main activity. pay fills in missing order fields, reports the
 * order, then opens PayActivity on the UI thread with the product's pay code. mActivity,
 * mOrderEventMrg, payEventUrl and isServerNotifyDeliverGoods are inherited from BaseChannelSdk,
 * and init must run before pay because pay reads mVoPayParam.
 */
package com.ixnora.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.soul.sdk.game.channel.BaseChannelSdk;
import com.soul.sdk.game.order.IOrderCallback;
import com.soul.sdk.game.order.OrderEventUtils;
import com.soul.sdk.plugin.pay.IPayCallBack;
import com.soul.sdk.plugin.pay.PayParams;
import com.soul.sdk.plugin.user.IExitListener;
import com.soul.sdk.plugin.user.UserProxy;
import com.soul.sdk.utils.SGDebug;
import com.soul.sdk.utils.json.KJSONObject;
import com.xiaomi.hy.dj.HyDJ;

import java.util.Map;

public class ChannelSdk extends BaseChannelSdk{


	/**
	 * A single eagerly created instance, returned by getInstance.
	 */
	private static final ChannelSdk instance = new ChannelSdk();
	private VoPayParam mVoPayParam;
	public static ChannelSdk getInstance() {
		return instance;
	}


	@Override
	public void init(Activity pActivity, KJSONObject pPayParams) {
		OrderEventUtils.setPayType("xiaomi");

		mVoPayParam = new VoPayParam(pPayParams);
		urlNickname = mVoPayParam.getUrlNickname();

		super.init(pActivity, pPayParams);

		/*
		* 游戏可以通过设置真退出的flag控制是否弹出退出确认框
		* */
		UserProxy.getInstance().setHasExitDialog(true);

		/*
		 * 调用 onMainActivityCreate，进行初始化
		 * */
		HyDJ.getInstance().onMainActivityCreate(pActivity);
	}

	public void pay(Activity pActivity, final PayParams pPayParams, final IPayCallBack pPayCallBack) {

		String productId = pPayParams.getProductId();
		String payPrice = pPayParams.getPrice();

		// An empty or "0" price is replaced from payData: price "0" for product p1 whose payData
		// price is "600" becomes "600", and an unknown product gives "0".
		if(TextUtils.isEmpty(payPrice) || "0".equals(payPrice)){
			pPayParams.setPrice(mVoPayParam.getPayPrice(productId));
		}
		if(TextUtils.isEmpty(pPayParams.getProductName())){
			pPayParams.setProductName(mVoPayParam.getPayProductName(productId));
		}
		// Price, name and notify URL are all filled in before pPayParams is handed to
		// mOrderEventMrg below.
		pPayParams.setPayNotifyUrl(OrderEventUtils.getPayCallbackUrl(urlNickname));

		mOrderEventMrg.packPayParams(pPayParams, mSdkUserId);

		SGDebug.print_d(this, "productId=" + productId);
		final String payCode = mVoPayParam.getPayCode(productId);
		SGDebug.print_v(this, "payCode=" + payCode);
		final Map<String, String> payEventParmsMap = mOrderEventMrg.packPayEventData(pPayParams);
		// Reports the order with status "0". In server-delivery mode, payment starts only after
		// this report succeeds, and a failed report fails the pay with code 302.
		mOrderEventMrg.sendPayEvent(payEventUrl, payEventParmsMap,"0", new IOrderCallback() {
			@Override
			public void onCallback(boolean pSuccess) {
				if(isServerNotifyDeliverGoods){
					if(pSuccess){
						SGDebug.d("isOnlineGame order succ , start pay");
						startMiPay(pPayParams, pPayCallBack, payCode, payEventParmsMap);
					}else{
						pPayCallBack.onFail(302, "支付下单失败", pPayParams);
					}
				}
			}
		});
		// Otherwise payment starts at once, without waiting for the report result.
		if(!isServerNotifyDeliverGoods){
			SGDebug.d("SingelGame , start pay");
			startMiPay(pPayParams, pPayCallBack, payCode, payEventParmsMap);
		}
	}

	private void startMiPay(final PayParams pPayParams, final IPayCallBack pPayCallBack, final String payCode, final Map<String, String> payEventParmsMap){
		// Posted to the UI thread. An empty or "0" pay code, which getPayCode returns for a
		// product without one, fails with 302 before any screen opens.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(payCode) || "0".equals(payCode)) {
					pPayCallBack.onFail(302, "支付失败", pPayParams);
					return;
				}
				payByPaycode(payCode, pPayParams, pPayCallBack, payEventParmsMap);
			}
		});
	}

	/**
	 *  支付页面
	 */
	private void payByPaycode(String pPayCode, PayParams pPayParams, IPayCallBack pPayCallBack, Map<String, String> payEventParmsMap) {

		SGDebug.print_d("*****payByPaycode******");
		PayActivity.actionStart(mActivity,pPayCode, payEventUrl, payEventParmsMap,pPayParams, pPayCallBack, mOrderEventMrg);

	}

	public void login(Activity pActivity,Map<String,String> customParams) {

	}

	public void switchLogin(Activity pActivity,Map<String,String> customParams) {

	}

	@Override
	public void onPause() {
		super.onPause();
		SGDebug.d(this, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		SGDebug.d(this, "onResume");
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SGDebug.d(this, "onDestroy");
	}

	public void exit(Activity pActivity,final Map<String,String>customParams, final IExitListener pExitListener) {
		SGDebug.d(this, "exit");

			// The listener is called on the UI thread with the caller's custom params; a null
			// listener makes exit do nothing.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if(pExitListener != null) {
						pExitListener.onExit(customParams);
					}
				}
			});
	}

}
