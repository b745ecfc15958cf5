package com.opendevice.oaid.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.xenv.identifier.IOpenDeviceIdentifier;

/**
 * Stand-in for the Huawei OAID service interface (HMS AIDL, not served by any registry). It is the
 * same service as the shipped com.baidu.xenv.identifier.IOpenDeviceIdentifier, so the binder talk
 * is left to that one.
 */
public interface OpenDeviceIdService {
    String getOaid() throws RemoteException;

    final class Stub {
        public static OpenDeviceIdService asInterface(IBinder binder) {
            final IOpenDeviceIdentifier service = IOpenDeviceIdentifier.Stub.asInterface(binder);
            if (service == null) {
                return null;
            }
            return new OpenDeviceIdService() {
                @Override
                public String getOaid() throws RemoteException {
                    return service.getId();
                }
            };
        }
    }
}
