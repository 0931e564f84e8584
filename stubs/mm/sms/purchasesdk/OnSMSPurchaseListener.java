// Stand-in for China Mobile MM SMS billing's listener (a billing service, not rebuilt here).
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {

    void onBillingFinish(int code, HashMap result);

    void onInitFinish(int code);
}
