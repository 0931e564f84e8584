// Stand-in for ZM payment (a billing service, not rebuilt here): it starts, but charges nothing,
// so every payment answers unpaid.
package com.zmapp.sdk;

import android.content.Context;

public class ZmappSDK {

    public static final int OK = 0;
    public static final int NOT_PAID = 1;

    private static final ZmappSDK SDK = new ZmappSDK();

    public static ZmappSDK defaultSDK() {
        return SDK;
    }

    public void initSDK(Context context, boolean landscape, SDKParam param,
            SDKCallbackListener<String> listener, boolean debug) throws CallbackListenerNullException {
        if (listener == null) {
            throw new CallbackListenerNullException();
        }
        listener.callback(OK, "init done");
    }

    public void payFaster(Context context, PaymentInfo info, SDKCallbackListener<OrderInfo> listener)
            throws CallbackListenerNullException {
        if (listener == null) {
            throw new CallbackListenerNullException();
        }
        listener.callback(NOT_PAID, null);
    }
}
