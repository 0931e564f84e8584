// Stand-in for the exchange-code service (a server, not rebuilt here): with no server to ask,
// no code is accepted.
package com.zm.exchange;

import android.content.Context;

public class ZExChange {

    public static final int NOT_ACCEPTED = 0;

    private static final ZExChange INSTANCE = new ZExChange();

    public interface ZExChangeListener {

        void onResult(int resultCode, String errmsg);
    }

    public static ZExChange getInstance() {
        return INSTANCE;
    }

    public void doCheck(Context context, String appId, String channel, String code, ZExChangeListener listener) {
        listener.onResult(NOT_ACCEPTED, "no exchange server: code " + code + " not accepted");
    }
}
