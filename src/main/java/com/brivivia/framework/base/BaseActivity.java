/*
 * Base page activity whose onCreate runs in a fixed order: register in ActivityHolder, pass
 * page-name extras to the delegator, call the subclass's getIntentData, then set the layout.
 * onDestroy unregisters the page before the framework teardown. Permission results go on to one
 * optional callback, and all page-name methods forward to the delegator.
 */
package com.brivivia.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * Activity base of the SDK's pages: sets the layout of getLayoutResId, registers the page in
 * ActivityHolder while it lives, and keeps its page name (read from the Intent) through a
 * BasePageNameDelegator.
 */
public abstract class BaseActivity extends FragmentActivity implements BasePageNameSetter {

    /**
     * One delegator per activity instance, so each page keeps its own name and source.
     */
    private final BasePageNameDelegator mPageNameDelegator = new BasePageNameDelegator(this);

    /**
     * Only one callback at a time: setting a new one replaces the old, and null stops forwarding.
     */
    private ActivityCompat.OnRequestPermissionsResultCallback mPermissionsResultCallback;

    /**
     * @return the layout set in onCreate; 0 sets none
     */
    public int getLayoutResId() {
        // 0, or any value not above zero, leaves the content view to the subclass.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.getInstance().addActivity(this);
        // The page-name extras reach the delegator before getIntentData runs.
        BasePageNameDelegator.initIntentData(getIntent(), this);
        getIntentData();
        // getLayoutResId is called twice here, so it must give the same value each time.
        if (getLayoutResId() > 0) {
            setContentView(getLayoutResId());
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the holder no longer lists this page while the
        // framework tears it down.
        ActivityHolder.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Reads this page's extras from its Intent; runs in onCreate before the layout is set, so
     * the layout and view hooks already see them.
     */
    public void getIntentData() {
    }

    /**
     * The callback gets the results of the permission requests made on this activity.
     */
    public void setOnRequestPermissionsResultCallback(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        mPermissionsResultCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The framework's handling runs first, then the callback if one is set.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionsResultCallback != null) {
            mPermissionsResultCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showToast(int resId) {
        ToastUtil.show(resId);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Hides the soft keyboard of the given activity's window (SdkCommonUtils.hideSoftKeyboard).
     */
    public void hideSoftInput(Context context) {
        // A Context that is not an Activity is ignored.
        if (context instanceof Activity) {
            SdkCommonUtils.hideSoftKeyboard((Activity) context);
        }
    }

    @Override
    public void setPageName(String name) {
        mPageNameDelegator.setPageName(name);
    }

    @Override
    public String getPageName() {
        return mPageNameDelegator.getPageName();
    }

    @Override
    public void setPageSource(String source) {
        mPageNameDelegator.setPageSource(source);
    }

    @Override
    public String getPageSource() {
        return mPageNameDelegator.getPageSource();
    }

    @Override
    public String getPageNamePath() {
        return mPageNameDelegator.getPageNamePath();
    }

    @Override
    public String getSubPageName() {
        return mPageNameDelegator.getSubPageName();
    }

    @Override
    public String getSubPageNamePath() {
        return mPageNameDelegator.getSubPageNamePath();
    }
}
