/*
 * Binds a presenter to its view. The constructor collects broadcast actions from setupActions and
 * registers one receiver for all of them through BroadcastUtil, handing each match to
 * handleBroadcast. onDestroy drops that receiver and any MyNetBus registration, so the owning page
 * must call it when it goes away.
 */
package com.brivivia.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.framework.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Presenter base of the MVP pages. It holds the view, receives the in-process broadcasts named in
 * setupActions (handed to handleBroadcast on the main thread) and the MyNetBus calls it registers
 * for (onBusCall). onDestroy drops both.
 */
public class BasePresenter<V> implements MyNetBus.BusReceiver {

    /**
     * Takes the runtime subclass's simple name, so each presenter logs under its own class.
     */
    protected final String TAG = getClass().getSimpleName();

    protected V mView;

    /**
     * The view itself when it is a Context, else the application Context from FwManager.
     */
    protected Context mContext;

    private BroadcastReceiver mReceiver;

    public BasePresenter(V view) {
        mView = view;
        // FwManager.getContext is null before FwManager.init, so a view that is not a Context,
        // built that early, leaves mContext null.
        mContext = view instanceof Context ? (Context) view : FwManager.getContext();
        // Runs inside the constructor, so a subclass's setupActions executes before that
        // subclass's own fields are initialized. It should add only constant actions.
        registerActions();
    }

    private void registerActions() {
        ArrayList<String> actions = new ArrayList<>();
        setupActions(actions);
        // No actions means no receiver: mReceiver stays null and onDestroy skips unregistering.
        if (actions.isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(context, intent);
            }
        };
        BroadcastUtil.registerReceiver(mReceiver, filter);
    }

    /**
     * Called once from the constructor: add the broadcast actions this presenter listens to.
     */
    public void setupActions(ArrayList<String> actions) {
    }

    /**
     * Receives the broadcasts whose actions setupActions added.
     */
    public void handleBroadcast(Context context, Intent intent) {
        LogUtil.d(TAG, "broadcast " + intent.getAction());
    }

    @Override
    public void onBusCall(String target, Object... dataList) {
        LogUtil.d(TAG, "bus call " + target);
    }

    /**
     * Receives the result of an activity its page started for this presenter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "activity result " + requestCode + " " + resultCode);
    }

    /**
     * May be called from any thread.
     */
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Called by the owning page once its view is ready.
     */
    public void onCreate() {
    }

    /**
     * Called by the owning page when it goes away: stops broadcasts and bus calls.
     */
    public void onDestroy() {
        if (mReceiver != null) {
            BroadcastUtil.unregisterReceiver(mReceiver);
            // Cleared so a second onDestroy does not unregister the same receiver again.
            mReceiver = null;
        }
        // Called even when this presenter never registered with MyNetBus.
        MyNetBus.unregister(this);
    }
}
