// Stand-in for China Mobile MM SMS billing (a billing service, not rebuilt here):
// it sends no SMS and charges nothing, so every order answers unpaid.
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {

    public static final int INIT_DONE = 100;
    public static final int NOT_PAID = 1000;

    private static final SMSPurchase INSTANCE = new SMSPurchase();

    public static SMSPurchase getInstance() {
        return INSTANCE;
    }

    public void setAppInfo(String appId, String appKey, int mode) {
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        listener.onInitFinish(INIT_DONE);
    }

    public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String channel) {
        listener.onBillingFinish(NOT_PAID, null);
    }

    public static String getReason(int code) {
        switch (code) {
            case INIT_DONE:
                return "初始化完成";
            case NOT_PAID:
                return "未扣费：此处没有短信计费服务";
            default:
                return "未知状态 " + code;
        }
    }
}
