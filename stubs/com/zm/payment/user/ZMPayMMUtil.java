// Stand-in for ZM payment's MM channel reader (a billing service, not rebuilt here):
// no MM channel file ships here, so the channel is empty.
package com.zm.payment.user;

import android.content.Context;

public class ZMPayMMUtil {

    public static String getMMSubChannel(Context context) {
        return "";
    }
}
