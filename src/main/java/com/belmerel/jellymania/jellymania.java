/*
 * Hosts the Cocos2d-x game and gives native code static entry points for purchases, redeem-code
 * checks and the back-key exit prompt. onCreate builds the static state they all use: mContext,
 * the MM SMSPurchase instance with its IAPListener, channel, the ZM SDK and payment helper, and
 * mHandler. buyWithTag picks a payment route, then buyWithMM or paywithZM stores the tag in mTag
 * and starts the order. The result returns to native code through buyCallBack. checkCode and
 * keyBackPressed answer through their own native callbacks.
 */
package com.belmerel.jellymania;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.zm.exchange.ZExChange;
import com.zm.payment.user.ZMPayMMUtil;
import com.zm.payment.user.ZMPayUserHelper;
import com.zmapp.sdk.CallbackListenerNullException;
import com.zmapp.sdk.OrderInfo;
import com.zmapp.sdk.PaymentInfo;
import com.zmapp.sdk.SDKCallbackListener;
import com.zmapp.sdk.SDKParam;
import com.zmapp.sdk.ZmappSDK;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class jellymania extends Cocos2dxActivity
{
	/**
	 * Assigned in onCreate; every static entry point uses it, so they need onCreate to have run
	 * first.
	 */
	public static jellymania mContext;
	
	public static String channel;
	public static String mzappid;
	
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";
	public static SMSPurchase purchase;
    private static IAPListener mListener;
    public static int coin = 0;

    /**
     * Loads the native library before any native method of this class can be called.
     */
    static
    {
    	System.loadLibrary("cocos2dcpp");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        mContext = jellymania.this;
        
    	// Init MM
        IAPHandler iapHandler = new IAPHandler(this);
        mListener = new IAPListener(this, iapHandler);
        purchase = SMSPurchase.getInstance();
        try {
            // A failure here is only logged, and initialization goes on to smsInit.
            purchase.setAppInfo(APPID, APPKEY, 1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            purchase.smsInit(jellymania.this, mListener); //MM初始化 
        } catch (Exception e) {
            e.printStackTrace();
            // If smsInit throws, onCreate stops here, so channel, the ZM setup and mHandler stay
            // unset for this run.
            return;
        }
       
        //Init ZM
        String AppKey = "YOUR_ZM_APP_KEY"; 
        // channel is shared by the ZM SDK init, the payment helper, MM orders in buyWithMM and
        // redeem checks in checkCode.
        channel = ZMPayMMUtil.getMMSubChannel(this);
        SDKParam param = new SDKParam();
        param.setAppKey(AppKey); //必填
        param.setChannelId(channel);  //选填
        ZmappSDK sdk = ZmappSDK.defaultSDK();
        try {
            sdk.initSDK(this, true, param, new SDKCallbackListener<String>() {

                @Override
                public void callback(int type, String msg) {
                    // A non-zero init result is only logged; nothing stops or retries.
                    if (type != 0) {
                    	Log.d("ddddddddd", String.format("code is %d", type));
                    }
                }
            }, false);
        } catch (CallbackListenerNullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        mzappid = "YOUR_ZM_APP_ID";
        ZMPayUserHelper.getInstance(jellymania.this).init(mzappid,channel); //初始化支付助手

        
        // Created in onCreate so it is bound to the activity's thread; keyBackPressed posts to it
        // so the dialog is built there, whichever thread calls it.
        mHandler = new Handler() { 
            @Override 
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2: {
                        keyBackPressedInternal();
                        break;
                    }
                    default:

                    break;
                }
            }
        };
    }
    
    public static Handler mHandler;
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // jellymania should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
    
    
    static public native void buyCallBack(int nTag, boolean succeeded);
    static public native void checkCodeCallBack(int nTag, boolean succeeded);
    
    /**
     * The tag of the latest purchase started by either payment route; both callbacks report their
     * outcome with it.
     */
    static public int mTag = 0;
    
    /**
     * Maps the tag to an amount string, e.g. tag 15 gives "15" and tag 0 gives "0.01"; tags not
     * listed leave the amount empty.
     */
    static void paywithZM(int nTag) {
    	mTag = nTag;
    	String strPaycode = "";
    	switch (nTag) {
        case 0:
        	strPaycode = "0.01";
        	break;
        case 6:
        	strPaycode = "6";
            break;
        case 10:
        	strPaycode = "10";
        	break;
        case 15:
        	strPaycode = "15";
        	break;
        case 16:
        	strPaycode = "16";
        	break;
        case 20:
        	strPaycode = "20";
        	break;
        case 30:
        	strPaycode = "30";
        	break;
        default:
            break;
    	}
    	
    	try {
            PaymentInfo payInfo = new PaymentInfo();
            payInfo.setAmount(strPaycode);//必填，需要支付的金额
            ZmappSDK.defaultSDK().payFaster(mContext, payInfo, new SDKCallbackListener<OrderInfo>() {

                @Override
                public void callback(int paycode, OrderInfo orderInfo) {
                    // Only paycode 0 counts as success; either way a toast is shown and native
                    // code is told the outcome.
                    if (paycode == 0) {
                        String showmsg = "支付成功(流水号:" + orderInfo.getOrderId() + ","
                                + "支付方式:" + orderInfo.getPayWay() + ","
                                + "金额:" + orderInfo.getOrderAmount() + ")";
                        Toast.makeText(mContext, showmsg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, "支付失败！！！", Toast.LENGTH_LONG).show();
                    }
                    buyCallBack(mTag, paycode == 0);
                }

            });
        } catch (CallbackListenerNullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Routes a purchase by the SIM subscriber ID. A null ID goes to MM. An empty ID is reported to
     * native code as failed at once. An ID starting with 46001 or 46003 goes to ZM. Any other ID
     * lets the payment helper's useMZPay choose between ZM and MM.
     */
    static void buyWithTag(int nTag) {
        TelephonyManager TelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
        String szImsi = TelephonyMgr.getSubscriberId(); 
        if (szImsi == null || szImsi == "" || szImsi.length() == 0) {
            if (szImsi == null) {
            	Log.d("jellymania", "000000000000000000");
            	buyWithMM(nTag);
            }
            else
            {
            	Log.d("jellymania", szImsi);
            	buyCallBack(nTag, false);
            }
            Log.d("jellymania", "wwwwwwww");
        }
        else if (!szImsi.startsWith("46001") && !szImsi.startsWith("46003")) {
            // true sends the purchase to ZM, false to MM.
            boolean bFlag = ZMPayUserHelper.getInstance(mContext).useMZPay();//是否优先使用扫码付，如否，则优先使用移动MM
            
            if(bFlag){
            	Log.d("jellymania", "rrrrrrrrrrrr");
                paywithZM(nTag);
            }else{
            	Log.d("jellymania", "bbbbbbbbbbbbb");
            	buyWithMM(nTag);
            }
        } else {
            paywithZM(nTag);
        }
    }

    
    /**
     * Maps the tag to an MM paycode, e.g. tag 16 gives the code ending 606. Tags not listed keep
     * the default string. The result arrives later in IAPListener.onBillingFinish through
     * mListener.
     */
    static void buyWithMM(int nTag) {
    	mTag = nTag;
    	String strPaycode = "00000000000";
    	switch (nTag) {
        case 6:
        	strPaycode = "30000873174601";
            break;
        case 10:
        	strPaycode = "30000873174602";
        	break;
        case 15:
        	strPaycode = "30000873174603";
        	break;
        case 16:
        	strPaycode = "30000873174606";
        	break;
        case 20:
        	strPaycode = "30000873174604";
        	break;
        case 30:
        	strPaycode = "30000873174605";
        	break;
        case 0:
            strPaycode = "30000873174607";
            break;
        default:
            break;
    	}
    	
    	try {
            purchase.smsOrder(mContext, strPaycode, mListener, channel);//计费点code
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Checks a redeem code. coin is set to 20 first, so a successful check reports 20. An empty
     * code fails at once with 0. Otherwise ZExChange checks the code, and resultCode 1 counts as
     * success; anything else reports 0 and false.
     */
    static void checkCode(String strCode) {
    	Log.d("www", "check code 11111");
    	Log.d("www", strCode);
    	coin = 20;
    	if (strCode.isEmpty()) {
    		Log.d("www", "check code 222222");
    		checkCodeCallBack(0, false);
    		Log.d("www", "check code 333333");
    	} else {
    		Log.d("www", "check code 4444444");
    		ZExChange.getInstance().doCheck(mContext, mzappid, channel, strCode, new ZExChange.ZExChangeListener(){
    			@Override
                public void onResult(int resultCode, String errmsg)
                {
                    if (resultCode == 1) 
                    {
                    	Log.d("www", "check code 66666666");
                    	Toast.makeText(mContext, "祝贺你，兑换成功！", Toast.LENGTH_LONG).show();
                    	checkCodeCallBack(coin, true);
                    } 
                    else 
                    {
                    	Log.d("www", "check code 777777777");
                    	Log.d("www", errmsg);
                    	Toast.makeText(mContext, "兑换码不存在或已经使用！", Toast.LENGTH_LONG).show();
                    	checkCodeCallBack(0, false);
                    }
                }
            });
    		
    		Log.d("www", "check code 5555555555");
    	}
    }
   
    /**
     * what = 2 is the only case the handler built in onCreate acts on; mHandler must already be
     * set.
     */
    static public void keyBackPressed()
    {
        Message msg = new Message();
        msg.what = 2;
        mHandler.sendMessage(msg);
    }
    
    static public native void keyBackPressedCallBack(boolean bQuit);
    
    @Override
    public void onResume() {       
        super.onResume();
    }
    
    @Override
    public void onPause() {
        
        super.onPause();
    }

	/**
	 * Yes sends true and No sends false to native code; closing the dialog any other way sends no
	 * callback.
	 */
	public void keyBackPressedInternal() {
        new AlertDialog.Builder(this)
                .setMessage("确定要退出吗？")
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            	keyBackPressedCallBack(true);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            	keyBackPressedCallBack(false);
                            }
                        }).show();
	}
}
