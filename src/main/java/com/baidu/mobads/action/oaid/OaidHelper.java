/*
 * Asks a system identifier service for the device's advertising identifier and hands it to a
 * callback asynchronously. requestOaid binds using a fixed action and target package. When the
 * connection arrives, the binder is wrapped in the interface stub, and the identifier is read and
 * forwarded to the callback.
 */
package com.baidu.mobads.action.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.opendevice.oaid.aidl.OpenDeviceIdService;

public class OaidHelper {

    public static void requestOaid(Context context, final OaidCallback callback) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    OpenDeviceIdService advertisingIdInfo = OpenDeviceIdService.Stub.asInterface(service);

                    // An empty or null identifier is dropped silently and the callback is not
                    // invoked. Remote exceptions are only printed.
                    if (!TextUtils.isEmpty(advertisingIdInfo.getOaid())) {
                        if (callback != null) {
                            callback.onOaidReceived(advertisingIdInfo.getOaid());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }
}
