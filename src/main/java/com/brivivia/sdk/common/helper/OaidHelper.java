/*
 * Collects advertising identifiers from two sources and caches them in one process-wide instance.
 * init does nothing until the privacy policy is confirmed and then runs only once. It first
 * requests an OAID from the DeviceID library. Unless the device looks like an emulator, it then
 * loads the MSA SDK by reflection and registers a dynamic-proxy listener that fills oaid, vaid and
 * aaid. Both results arrive in callbacks, so the getters can return empty strings before those
 * fire. Null values are returned as empty strings, and vaid, aaid and the best OAID fall back to
 * an SdkContext provider.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.openoaid.api.DeviceID;
import com.openoaid.api.IGetter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper {
    /**
     * Shared instance, so every caller reads the same cached identifiers.
     */
    public static OaidHelper instance = null;
    /**
     * Set before the asynchronous requests start, so a second init returns early even if the first
     * request failed.
     */
    public boolean initialized = false;
    public String oaid;
    /**
     * Holds the OAID from the DeviceID callback, kept apart from oaid, which comes from the MSA
     * listener.
     */
    public String thirdOaid;
    public String vaid;
    public String aaid;

    public static OaidHelper getInstance() {
        if (null == instance) {
            synchronized (OaidHelper.class) {
                instance = new OaidHelper();
            }
        }
        return instance;
    }

    public void init(final Context context) {
        SettingPreferences sp = SettingPreferences.getInstance(context);
        // Returning here leaves initialized false, so a call made after consent still runs the
        // full setup.
        if (!sp.hasConfirmedPrivacyPolicy()) {
            return;
        }
        // 检查是否已经初始化
        if (initialized) {
            LogUtil.d("--已调用过oaid init方法");
            return;
        }
        LogUtil.d("--init oaid");
        initialized = true;
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                thirdOaid = oaid;
                LogUtil.d("--thirdOaid=" + thirdOaid);
            }

            @Override
            public void onOAIDGetError(Exception e) {
                LogUtil.d("--get thirdOaid error. msg=" + e.getMessage());
            }
        });
        // 初始化MSA SDK
        if (DeviceChannelUtils.isSuspectedEmulator(SdkContext.getAppContext())) {
            LogUtil.d("--emulator will not init msa");
            return;
        }
        try {
            // Because classes are looked up by name, a build without the MSA SDK throws
            // ClassNotFoundException here, which the catch below prints and swallows.
            Class<?> jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = jLibraryClass.getMethod("InitEntry", Context.class);
            initEntry.invoke(null, new Object[]{context});
            Class<?> clazzIdsupplierlistener = Class.forName("com.bun.supplier.IIdentifierListener");
            // Implements IIdentifierListener through a proxy: values are stored only on an
            // OnSupport call with a true flag and a non-null supplier, and every call returns
            // null.
            InvocationHandler invocationHandler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    try {
                        // IIdentifierListener 的 OnSupport 方法的名称
                        if ("OnSupport".equals(method.getName())) {
                            boolean isSupported = (boolean) args[0];
                            Object idSupplier = args[1];
                            if (idSupplier != null) {
                                if (isSupported) {
                                    Class<?> intfc = idSupplier.getClass();
                                    Method mt;
                                    // 通过反射按名称拿到 idSupplier 中的方法
                                    mt = intfc.getMethod("getOAID");
                                    oaid = (String) mt.invoke(idSupplier);
                                    mt = intfc.getMethod("getVAID");
                                    vaid = (String) mt.invoke(idSupplier);
                                    mt = intfc.getMethod("getAAID");
                                    aaid = (String) mt.invoke(idSupplier);
                                    LogUtil.d("--oaidMsa=" + oaid);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            };
            Object proxy = Proxy.newProxyInstance(clazzIdsupplierlistener.getClassLoader(), new Class[]{clazzIdsupplierlistener}, invocationHandler);
            Class<?> clazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            // The proxy is passed as the listener; the identifiers come back later through
            // OnSupport, not through the return value.
            Method method = clazz.getMethod("InitSdk", Context.class, boolean.class, clazzIdsupplierlistener);
            int i = (int) method.invoke(null, context, true, proxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getThirdOaid() {
        // Stores the empty string in place of null, and it stays empty until the DeviceID callback
        // overwrites it.
        if (null == thirdOaid) {
            thirdOaid = "";
        }
        return thirdOaid;
    }

    public String getOaid() {
        if (null == oaid) {
            oaid = "";
        }
        return oaid;
    }

    public String getVaid() {
        // The provider is asked only while vaid is null or empty, and its answer is cached.
        if (TextUtils.isEmpty(vaid) && SdkContext.getOaidProvider() != null) {
            vaid = SdkContext.getOaidProvider().getVAID();
        }
        if (null == vaid) {
            vaid = "";
        }
        return vaid;
    }

    public String getAaid() {
        if (TextUtils.isEmpty(aaid) && SdkContext.getOaidProvider() != null) {
            aaid = SdkContext.getOaidProvider().getAAID();
        }
        if (null == aaid) {
            aaid = "";
        }
        return aaid;
    }

    /**
     * Precedence is the MSA oaid, then thirdOaid, then the provider. For example, an empty oaid
     * and a thirdOaid of "abc" give "abc" without asking the provider. A null provider result
     * becomes empty, and nothing is cached here.
     */
    public String getBestOaid() {
        String bestOaid = "";
        if (!TextUtils.isEmpty(oaid)) {
            bestOaid = oaid;
        } else if (!TextUtils.isEmpty(thirdOaid)) {
            bestOaid = thirdOaid;
        } else if (SdkContext.getOaidProvider() != null) {
            bestOaid = SdkContext.getOaidProvider().getOAID();
        }

        return bestOaid != null ? bestOaid : "";
    }
}
