package com.baidu.xenv.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.xenv.vendor.IdCallback;
import com.baidu.xenv.vendor.IdProvider;

/**
 * Stand-in for Baidu xenv's Huawei OAID provider (not served by any registry): binds the Huawei
 * OAID service (action com.uodis.opendevice.OPENIDS_SERVICE in com.huawei.hwid) and reads it
 * through the shipped IdServiceClient and IOpenDeviceIdentifier. Null until the service is bound.
 */
public class HuaweiProvider implements IdProvider {
    private IdServiceClient client;

    @Override
    public void init(Context context, IdCallback callback) {
        final IdServiceClient client = new IdServiceClient(context, callback);
        client.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                client.service = IOpenDeviceIdentifier.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                client.service = null;
            }
        };
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        context.bindService(intent, client.connection, Context.BIND_AUTO_CREATE);
        this.client = client;
    }

    @Override
    public String getOaid() {
        return client == null ? null : client.getId();
    }
}
