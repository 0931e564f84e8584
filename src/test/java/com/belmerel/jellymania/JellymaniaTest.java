/*
 * Runs jellymania under Robolectric and drives the static entry points the game calls: buying,
 * code checks and the back key. Shadows replace the activity's native callbacks and IAPListener's,
 * so each callback becomes one line in calls, and assertions compare those lines in order. Each
 * test starts from a fully set-up activity with the main looper drained and calls emptied, so
 * start-up callbacks never leak into a test. Billing and exchange results come from the stubs
 * unless a test swaps in its own SMSPurchase or the AcceptingZExChange shadow.
 */
package com.belmerel.jellymania;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.zm.exchange.ZExChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs that the C++ game starts through jellymania's statics, with its native callbacks recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JellymaniaTest.NativeGame.class, JellymaniaTest.NativeMMCallback.class})
public class JellymaniaTest {

    // Static because the shadow methods are static; launch() empties it after start-up, so each
    // test sees only its own callbacks.
    static final List<String> calls = new ArrayList<>();

    @Implements(jellymania.class)
    public static class NativeGame extends ShadowActivity {
        @Implementation
        protected static void buyCallBack(int tag, boolean succeeded) {
            calls.add("buy " + tag + " " + succeeded);
        }

        @Implementation
        protected static void checkCodeCallBack(int tag, boolean succeeded) {
            calls.add("check " + tag + " " + succeeded);
        }

        @Implementation
        protected static void keyBackPressedCallBack(boolean quit) {
            calls.add("quit " + quit);
        }
    }

    // IAPListener's callback is recorded with an "mm" prefix, so assertions can tell MM billing
    // results from the activity's "buy" results.
    @Implements(IAPListener.class)
    public static class NativeMMCallback {
        @Implementation
        protected static void buyCallBack(int tag, boolean succeeded) {
            calls.add("mm " + tag + " " + succeeded);
        }
    }

    /** An exchange server that accepts every code: test code alone sets it. */
    @Implements(ZExChange.class)
    public static class AcceptingZExChange {
        @Implementation
        protected static ZExChange getInstance() {
            return new ZExChange() {
                @Override
                public void doCheck(Context context, String appId, String channel, String code,
                        ZExChange.ZExChangeListener listener) {
                    // checkCodeAcceptedAddsCoins expects "check 20 true" from this result code 1.
                    listener.onResult(1, null);
                }
            };
        }
    }

    private jellymania activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume; idling then drains messages
        // posted during start-up, such as the MM init toast the first test reads.
        activity = Robolectric.buildActivity(jellymania.class).setup().get();
        idle();
        calls.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Toasts arrive as handler messages, so the looper is drained before the newest toast text is
    // read.
    private static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    // Changes the subscriber id between calls, which is what buyWithTag's routing depends on.
    private void subscriber(String id) {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId(id);
    }

    @Test
    public void startShowsGameViewAndMMInitResult() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the view Cocos2dxActivity's onCreate sets as content.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(toast().startsWith("初始化结果："));
    }

    @Test
    public void buyWithTagRoutesBySim() {
        // With the default subscriber id tag 6 goes to MM; an empty id and ids starting 46001 or
        // 46003 take the "buy" path, 46000 goes to MM, and every result is false because the stubs
        // charge nothing.
        jellymania.buyWithTag(6);
        subscriber("");
        jellymania.buyWithTag(10);
        subscriber("460011234567890");
        jellymania.buyWithTag(15);
        subscriber("460031234567890");
        jellymania.buyWithTag(16);
        subscriber("460001234567890");
        jellymania.buyWithTag(20);
        assertEquals(asList("mm 6 false", "buy 10 false", "buy 15 false", "buy 16 false", "mm 20 false"), calls);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void buyWithMMPaidCreditsCoins() {
        final List<String> paycodes = new ArrayList<>();
        // Replacing the static purchase field makes buyWithMM order through this fake, which
        // answers code 1001 with the paycode and a trade id.
        jellymania.purchase = new SMSPurchase() { // MM billing that charges: set by test code alone
            @Override
            public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String channel) {
                paycodes.add(paycode);
                HashMap<String, String> result = new HashMap<>();
                result.put("Paycode", paycode);
                result.put("TradeID", "T1");
                listener.onBillingFinish(1001, result);
            }
        };
        jellymania.buyWithMM(6);
        jellymania.buyWithMM(0);
        // Tag 6 and tag 0 map to these two paycodes, in call order.
        assertEquals(asList("30000873174601", "30000873174607"), paycodes);
        // Only the latest toast is read, so this checks the second purchase's message.
        assertEquals("购买成功，金币已经为您加上！", toast());
        assertEquals(asList("mm 6 true", "mm 0 true"), calls);
    }

    @Test
    public void paywithZMUnpaidReportsFailure() {
        // The ZmappSDK stub answers NOT_PAID for every payment, so the ZM path reports tag 0 as
        // failed.
        jellymania.paywithZM(0);
        assertEquals("支付失败！！！", toast());
        assertEquals(asList("buy 0 false"), calls);
    }

    @Test
    public void checkCodeRefusesEmptyAndUnknownCodes() {
        // An empty code already gives a failed check with tag 0.
        jellymania.checkCode("");
        assertEquals(asList("check 0 false"), calls);
        // The exchange stub answers NOT_ACCEPTED, which gives the not-found toast and a second
        // failed check.
        jellymania.checkCode("GIFT2024");
        assertEquals("兑换码不存在或已经使用！", toast());
        assertEquals(asList("check 0 false", "check 0 false"), calls);
    }

    @Test
    @Config(shadows = AcceptingZExChange.class)
    public void checkCodeAcceptedAddsCoins() {
        // With the accepting shadow the check succeeds and is reported with tag 20.
        jellymania.checkCode("GIFT2024");
        assertEquals("祝贺你，兑换成功！", toast());
        assertEquals(asList("check 20 true"), calls);
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        // The dialog is shown through the main looper, so idle() must run before it can be read.
        jellymania.keyBackPressed();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
        // The positive button answers "quit true"; the second dialog's negative button answers
        // "quit false", in that order.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        jellymania.keyBackPressed();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(asList("quit true", "quit false"), calls);
    }
}
