/*
 * Reads the device OAID through the MIIT MDID SDK and stores it in shared preferences. The static
 * initEntry wraps JLibrary.InitEntry and swallows its exceptions. getAndSaveTheOAID then starts
 * the SDK, whose listener may fire later on another thread. The listener writes the OAID only when
 * the device reports support and the value is non-empty. The int returned by InitSdk is only
 * logged and does not affect the listener.
 */
package com.rn.sdk.miit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.rn.sdk.util.SharedPreferenceUtil;

public class MIITHelper {
    /**
     * Kept for the listener, which may run after getAndSaveTheOAID has returned and reads this
     * context to save the OAID.
     */
    private volatile Context mContext;

    public MIITHelper(Context context) {
        mContext = context;
    }

    public void getAndSaveTheOAID() {
        // 初始化Oaid Sdk，异步执行
        int initResult = MdidSdkHelper.InitSdk(mContext, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                // 处理成功获取oaid
                if (idSupplier == null) {
                    Log.e("rn_sdk", "---- idSupplier is null ----");
                } else {
                    // A non-null supplier can still report no support, and in that case this code
                    // writes nothing.
                    if (idSupplier.isSupported()) {
                        String oaid = idSupplier.getOAID();
                        if (TextUtils.isEmpty(oaid)) {
                            Log.e("rn_sdk", "impossible err => oaid is null(empty)");
                        } else {
                            // 保存到本地
                            Log.i("rn_sdk", "successfully retrieve the OAID = " + oaid);
                            SharedPreferenceUtil.saveDeviceOaid(mContext, oaid);
                        }
                    } else {
                        Log.e("rn_sdk", "MIIT.MDID is NOT supported in the device");
                    }
                }
            }
        });
        // Only 1008614 is logged at info level, because its message marks the call as asynchronous
        // with the result delivered to the listener. Every other code, known or not, is logged as
        // an error.
        if (initResult == 1008612) {
            Log.e("rn_sdk", "MdidSdkHelper.InitSdk(...) => [ code = " + initResult + ", msg = 不支持的设备 ]");
        } else if (initResult == 1008613) {
            Log.e("rn_sdk", "MdidSdkHelper.InitSdk(...) => [ code = " + initResult + ", msg = 加载配置文件出错 ]");
        } else if (initResult == 1008611) {
            Log.e("rn_sdk", "MdidSdkHelper.InitSdk(...) => [ code = " + initResult + ", msg = 不支持的设备厂商 ]");
        } else if (initResult == 1008614) {
            Log.i("rn_sdk", "MdidSdkHelper.InitSdk(...) => [ code = " + initResult + ", msg = 接口调用是异步的,结果数据会在回调中返回,回调方法不一定在UI主线程中执行 ]");
        } else if (initResult == 1008615) {
            Log.e("rn_sdk", "MdidSdkHelper.InitSdk(...) => [ code = " + initResult + ", msg = 反射调用出错 ]");
        } else {
            Log.e("rn_sdk", "MdidSdkHelper.InitSdk(...) => unknown result");
        }

    }

    public static void initEntry(Context context) {
        Log.i("rn_sdk", "JLibrary.InitEntry(...) called");
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("rn_sdk", "JLibrary.InitEntry(...) exception => " + e.toString());
        }
    }

}
