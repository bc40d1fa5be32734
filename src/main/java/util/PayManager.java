/*
 * Process-wide payment entry point that creates and registers one IWXAPI on the first getInstance,
 * which payByWechat reuses. payByAlipay runs the blocking PayTask on a new thread. Its result map
 * reaches the caller's Handler as a Message with what 112.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.ralraria.huiyun.refactor.module.http.WxPayOrderParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayManager {
    private final IWXAPI api;
    /**
     * volatile lets double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile PayManager instance;
    private int messageWhat = 112;

    private PayManager(Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static PayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager(context);
                }
            }
        }
        return instance;
    }

    private void runAlipayPay(Activity activity, String payInfo, Handler handler) {
        PayTask payTask = new PayTask(activity);
        // payV2 blocks until the pay flow ends, which is why it runs off the caller's thread.
        Map<String, String> result = payTask.payV2(payInfo, true);
        Message message = new Message();
        message.what = messageWhat;
        message.obj = result;
        // The Handler delivers on its own looper's thread; receivers match what 112 and read obj
        // as the result map.
        handler.sendMessage(message);

    }

    public void payByAlipay(Activity activity, String payInfo, Handler handler) {

        Runnable alipayRunnable = ()->runAlipayPay(activity,payInfo,handler);
        new Thread(alipayRunnable).start();
    }

    public void payByWechat( WxPayOrderParams wxPayInfo) {
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppid();//你的微信appid
        req.nonceStr = wxPayInfo.getNoncestr();
        req.packageValue = wxPayInfo.getPackage();
        req.partnerId = wxPayInfo.getPartnerid();
        req.prepayId = wxPayInfo.getPrepayid();
        req.sign = wxPayInfo.getSign();
        req.timeStamp = String.valueOf(wxPayInfo.getTimestamp());

        // Returns without waiting for a result.
        api.sendReq(req);
    }
}
