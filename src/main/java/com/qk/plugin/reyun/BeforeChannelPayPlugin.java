/*
 * Before channel payment, and only once the Tracking SDK is started, reports a payment start for
 * the order using the OrderInfo amount. It then polls the server's pay-status endpoint on a
 * background thread until the order shows as paid. At that point it reports the payment with the
 * amount the server returned. mActivity is shared between callPlugin and the polling thread, so a
 * later call replaces the Activity that an earlier poll uses.
 */
package com.qk.plugin.reyun;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExUtils;
import com.quicksdk.net.ApiResult;
import com.quicksdk.net.Connect;
import com.quicksdk.plugin.IPlugin;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 在开始渠道支付前的时机和参数,转发到渠道，发送充值事件，以及上报充值结果
 * 1，调用热云支付成功接口，统计充值数据
 *
 */
@SuppressWarnings("rawtypes")
public class BeforeChannelPayPlugin implements IPlugin {
    public Activity mActivity = null;
    private Connect connect = Connect.getInstance();
    Handler handelHandler;

    @Override
    public void callPlugin(Object... params) {
        Log.d("com.qk.plugin.reyun", "call BeforeChannelPayPlugin");
        try {
            if(!ParamsUtils.isInited){
                return;
            }
            mActivity = (Activity) params[0];
            final OrderInfo orderInfo = (OrderInfo) params[2];
            // params[0] is the Activity, params[2] the OrderInfo and params[4] the SDK order ID;
            // no other slot is read.
            final String sdkOrderID = (String) params[4];
            Log.i("com.qk.plugin.reyun","调用热云支付开始充值接口，统计用户开始充值数据");
            Tracking.setPaymentStart(sdkOrderID, "other", "RMB", (float)orderInfo.getAmount());
            pollPayStatus(sdkOrderID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pollPayStatus(final String sdkOrderID) {
        new Thread(new Runnable() {
            int count = 0;
            @Override
            public void run() {
                Log.i("com.qk.plugin.reyun","订单号："+sdkOrderID);
                // Makes at most seven queries. Attempts 1 to 5 are each followed by a one-minute
                // wait and attempts 6 and 7 by a three-minute wait, so an unpaid order is given up
                // after about 11 minutes. A paid result sets count to 999, which skips the wait
                // and ends the loop.
                while (count < 7) {
                    count ++;
                    try {
                        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("order_no",sdkOrderID);
                        ApiResult<JSONObject> apiResult = connect.extramsNetApi(mActivity,"/v2/users/checkpaystatus", paramsMap);
                        Log.i("com.qk.plugin.reyun","完成:"+apiResult.getResult());
                        if (apiResult.getResult()) {
                            JSONObject result = apiResult.getData();
                            String payStatus = result.getString("pay_status");
                            // The amount is parsed with Float.valueOf. A non-numeric value throws,
                            // is caught, and the order is simply queried again on the next
                            // attempt.
                            String amount=result.getString("amount");
                            Log.i("com.qk.plugin.reyun","result = "+result.toString());
                            if (payStatus.equalsIgnoreCase("1")) {
                                Tracking.setPayment(sdkOrderID, "other", "RMB", Float.valueOf(amount));
                                count = 999;
                            }
                        }else {
                            Log.e("com.qk.plugin.reyun","error = "+apiResult.getError());
                        }
                    } catch (Exception e) {
                        Log.e("com.qk.plugin.reyun",e.toString());
                        ExUtils.printThrowableInfo(e);
                    }

                    if (count < 10) {
                        try {
                            if (count <= 5) Thread.sleep(1*60*1000);
                            else Thread.sleep(3*60*1000);
                        } catch (Exception e) {
                        }
                    }
                }

            }

        }).start();
    }
}
