// Stand-in for ZM payment's helper (a billing service, not rebuilt here): it never prefers
// ZM's scan payment, so MM billing is used first.
package com.zm.payment.user;

import android.content.Context;

public class ZMPayUserHelper {

    private static final ZMPayUserHelper INSTANCE = new ZMPayUserHelper();

    public static ZMPayUserHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String channel) {
    }

    public boolean useMZPay() {
        return false;
    }
}
