/*
 * Shows billing status texts as long toasts; only INIT_FINISH and BILLING_FINISH messages are
 * shown, and any other what is ignored.
 */
package com.belmerel.jellymania;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;
	public static final int BILLING_FINISH = 10001;

	private Activity context;

	public IAPHandler(Activity context) {

		// Binding to the main looper lets billing results posted from any thread reach the UI
		// thread, where toasts must be shown.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == INIT_FINISH || msg.what == BILLING_FINISH) {
			// obj must be a String here, or the cast throws.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
