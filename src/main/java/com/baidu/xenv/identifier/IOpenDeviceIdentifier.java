/*
 * A binder interface for reading an identifier string and an enabled flag from another process.
 * Stub.asInterface returns the local implementation when the binder lives in this process, and
 * otherwise wraps it in Proxy2, which marshals each call. Stub.onTransact is the server side of
 * the same protocol: transaction 1 returns the id string and transaction 2 returns the flag as an
 * int. Both sides must write and check the same descriptor token and use matching codes.
 */
package com.baidu.xenv.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

//当前App进程内部binder服务接口的定义
public interface IOpenDeviceIdentifier extends IInterface {

    String getId() throws RemoteException;

    boolean isEnabled() throws RemoteException;


    //binder服务端的实现，asInterface用于把IBinder转换为当前接口的对象
    abstract class Stub extends Binder implements IOpenDeviceIdentifier {
        public static IOpenDeviceIdentifier asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // queryLocalInterface returns non-null only when a local object was attached under
            // this descriptor, which lets same-process calls skip marshalling.
            IInterface readBack = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (readBack != null && readBack instanceof IOpenDeviceIdentifier) {
                return (IOpenDeviceIdentifier) readBack;
            } else {
                return new Proxy2(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface rejects a parcel whose token differs from this descriptor.
                    // Callers must therefore write the same token first, as Proxy2 does.
                    data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    String id = getId();
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case 2:
                    data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // The boolean travels as an int, 1 or 0, and Proxy2 turns any nonzero value
                    // back into true.
                    int enabledInt = isEnabled() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(enabledInt);
                    return true;
                // This code gets only the descriptor string in reply, with no token check and no
                // exception header.
                case 1598968902:
                    // special case. InterfaceCode
                    reply.writeString("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        //当前接口在binder客户端的代理对象
        static final class Proxy2 implements IOpenDeviceIdentifier {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side wrote, before the
                    // string is read. Recycling in finally returns both parcels to the pool even
                    // when transact or readException throws.
                    reply.readException();
                    id = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return id;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
