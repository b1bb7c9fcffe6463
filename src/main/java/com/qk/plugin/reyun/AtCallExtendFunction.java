/*
 * For extend-function type 1, turns the game's parameter array into an event name plus a key/value
 * map and sends it to the Tracking SDK as a custom event; any other type is ignored.
 */
package com.qk.plugin.reyun;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.plugin.IPlugin;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;

/**
 * 游戏调用扩展功能时，类型为1则向热云上报自定义事件
 */
public class AtCallExtendFunction implements IPlugin {
    private static final String TAG = "com.qk.plugin.reyun";
    @Override
    public void callPlugin(Object... params) {
        Log.d(TAG, "AtCallExtendFunction: "+params.toString());
        try {
            Activity activity = (Activity) params[0];
            int extendType = (Integer)params[1];
            if (extendType==1){
             // eventParams[0] is the event name and [1]/[2] the first key and value. Further key/value
             // pairs follow from index 3.
             final Object[] eventParams = (Object[]) params[2];
              String eventName = (String) eventParams[0];
             String firstKey = (String) eventParams[1];
             Object firstValue = eventParams[2];
             //其余参数按键值对依次排列
                HashMap<String,Object> valueMap=new HashMap<>();
                valueMap.put(firstKey,firstValue);
                // Example: {"buy","item","sword","count",3} gives the map {item=sword, count=3}. A
                // trailing key without a value makes eventParams[i+1] throw; the exception is
                // caught and no event is sent. If a key repeats, the later value wins.
                for(int i=3;i<eventParams.length;i+=2){
                    valueMap.put((String) eventParams[i],eventParams[i+1]);
                }
                  //热云
                Log.d(TAG, "callPlugin: "+activity.toString());
                Log.d(TAG, "callPlugin: "+extendType);
                Log.d(TAG, "callPlugin: "+eventName);
                Log.d(TAG, "callPlugin: "+valueMap.toString());
                Tracking.setEvent(eventName, valueMap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
