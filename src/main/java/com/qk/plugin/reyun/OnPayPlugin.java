/*
 * Handles the pre-payment hook once the Tracking SDK is started. A background thread polls the
 * server's pay-status endpoint for the SDK order ID and reports the payment to the SDK when the
 * order shows as paid. The amount sent comes from the OrderInfo captured at call time and passes
 * through getMoney, which may scale it according to the qk_cp_name config value. mActivity is
 * written by callPlugin and read by every polling thread.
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
import com.quicksdk.utility.AppConfig;
import com.reyun.tracking.sdk.Tracking;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 在开始渠道支付前的时机和参数,转发到渠道，发送充值事件，以及上报充值结果
 * 1，调用热云支付成功接口，统计充值数据
 *
 */
@SuppressWarnings("rawtypes")
public class OnPayPlugin implements IPlugin {
    private static final String TAG = "com.qk.plugin.reyun";
    public Activity mActivity = null;
    private Connect connect = Connect.getInstance();
    Handler handelHandler;

    @Override
    public void callPlugin(Object... params) {
        Log.d(TAG, "call ks OnPayPlugin");
        try {
            if(!ParamsUtils.isInited){
                return;
            }
            mActivity = (Activity) params[0];
            final OrderInfo orderInfo = (OrderInfo) params[2];
            // params[0] is the Activity, params[2] the OrderInfo and params[4] the SDK order ID. A
            // missing or wrongly typed entry throws and is caught, so no polling starts.
            final String sdkOrderID = (String) params[4];
            pollPayStatus(sdkOrderID,orderInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pollPayStatus(final String sdkOrderID, final OrderInfo orderInfo) {
        new Thread(new Runnable() {
            int count = 0;
            @Override
            public void run() {
                Log.i("com.qk.plugin.reyun","订单号："+sdkOrderID);
                // Makes at most seven queries, waiting one minute after attempts 1 to 5 and three
                // minutes after attempts 6 and 7, about 11 minutes in all. A failed request or an
                // exception just moves on to the next attempt. A paid result sets count to 999, so
                // the wait is skipped and the loop ends.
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
                            Log.i("com.qk.plugin.reyun","result = "+result.toString());
                            if (payStatus.equalsIgnoreCase("1")) {
                                Tracking.setPayment(sdkOrderID, "alipay", "CNY", getMoney(orderInfo.getAmount()));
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
                            // An interrupt during the wait is swallowed, and the next attempt
                            // starts at once.
                            if (count <= 5) Thread.sleep(1*60*1000);
                            else Thread.sleep(3*60*1000);
                        } catch (Exception e) {
                        }
                    }
                }

            }

        }).start();
    }
    /**
     * 获取支付的不同金额，热云的
     * 默认是原价
     * @param amountDouble
     * @return
     */
    private float getMoney(double amountDouble) {
        float amount = 0;
        String qk_cp_name = AppConfig.getInstance().getConfigValue("qk_cp_name");
        // Example: with qk_cp_name "LH" and an amount of 98, 98 × 0.3 = 29.4 is rounded up to 30.
        // With any other value, or none, 98 is sent as 98.0.
        if("lh".equalsIgnoreCase(qk_cp_name)){
            //该CP上报的金额为30%的金额
             amount = dealMoneyWith30per(amountDouble);
            Log.d(TAG, "getMoney: 示例厂商: 金额x30％ 向上取整 amount == "+amount);

        }else{
            amount = (float) amountDouble;
            Log.d(TAG, "getMoney: amount == "+amount);

        }
        return amount;
    }

    /**
     * 分成30%
     * @param amountDouble
     * @return
     */
    private float dealMoneyWith30per(double amountDouble) {
        // CEILING rounds any fraction up to a whole number: 10 gives 3, 1 gives 1 and 0 gives 0.
        BigDecimal bigA = new BigDecimal(amountDouble);
        float amount = bigA.multiply(new BigDecimal(0.3)).setScale(0, RoundingMode.CEILING).floatValue();
        Log.d(TAG, "dealMoneyWith30per: dealMoney == "+amount);
        return amount;
    }
}
