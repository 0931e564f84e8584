/*
 * Relays the SMS purchase SDK's completion callbacks. Each result goes to the IAPHandler as a
 * Message for UI-side handling. Purchase outcomes also go to native code through buyCallBack,
 * using the tag that jellymania.buyWithMM stored in jellymania.mTag before placing the order. A
 * text summary of each result is also printed to standard output.
 */
package com.belmerel.jellymania;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {

	private final String TAG = "IAPListener";
	private jellymania context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler handler) {

		// The cast means the constructor must be given the jellymania activity; any other Context
		// throws ClassCastException here.
		this.context = (jellymania)context;
		iapHandler = handler;
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {

		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功"; // 支付成功状态
											
		// additional information for the payment result, including Paycode and TradeID.
		Message msg = iapHandler.obtainMessage(IAPHandler.BILLING_FINISH);
		
		// Only status code 1001 counts as success; every other code reports failure to native code
		// and builds the summary from the SDK's reason text instead.
		if (code == 1001) {
			
			if (arg1 != null) {

				// Paycode and TradeID are appended only when present and not blank, so missing
				// extras leave the summary unchanged.
				String Paycode = (String) arg1.get("Paycode");
				if (!(Paycode == null || Paycode.trim().length() == 0)) {
					
					result += ",Paycode:"+Paycode;
				}

				String TradeID = (String) arg1.get("TradeID");
				if (!(TradeID == null || TradeID.trim().length() == 0)) {
					
					result += ",tradeID:"+TradeID;
				}
			}
			
            // The handler gets this fixed text, not the summary built above, which is only
            // printed.
            msg.obj = "购买成功，金币已经为您加上！";
            msg.sendToTarget();
			
			buyCallBack(jellymania.mTag, true);
		} else {

			buyCallBack(jellymania.mTag, false);
			result = "订购失败：" + SMSPurchase.getReason(code);
		}
		System.out.println(result);
	}

	/**
	 * A native method of this class, separate from jellymania.buyCallBack, so each needs its own
	 * native binding.
	 */
	static public native void buyCallBack(int nTag, boolean succeeded);
	/**
	 * callback function for client when init payment platform function is called.
	 * 
	 * @param code
	 *            status code return.
	 */
	@Override
	public void onInitFinish(int code) {

		Log.d(TAG, "Init finish, status code = " + code);
		// The init result reaches the handler only as text; no native callback is made for
		// initialization.
		String result = "初始化结果：" + SMSPurchase.getReason(code); //MM初始化结果
		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		msg.obj = result;
		msg.sendToTarget();
	}

}
