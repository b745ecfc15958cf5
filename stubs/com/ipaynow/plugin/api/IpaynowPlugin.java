package com.ipaynow.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

/**
 * Stand-in for ipaynow's pay plug-in (billing; not served by any registry). No payment can be made
 * here: every pay is answered as cancelled by the user (respCode "02"), delivered to the receiver
 * on the main thread; pay before init, or with no order data, is a plug-in error.
 */
public final class IpaynowPlugin {
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();

    private Activity activity;
    private IpaynowLoading loading;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public IpaynowPlugin init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public IpaynowLoading getDefaultLoading() {
        return new IpaynowLoading() {
        };
    }

    public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
        this.loading = loading;
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payData) {
        final ReceivePayResult target = receiver;
        if (target == null) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(payData)) {
            target.onPluginError(new IllegalStateException(activity == null ? "init was not called" : "no order data"));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ResponseParams params = new ResponseParams();
                params.respCode = "02";
                params.respMsg = "用户取消";
                target.onIpaynowTransResult(params);
            }
        });
    }

    public void onActivityDestroy() {
        activity = null;
        loading = null;
        receiver = null;
    }
}
