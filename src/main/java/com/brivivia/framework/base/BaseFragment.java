/*
 * Base page fragment that turns resume, pause, hide and show into one pair of visibility
 * callbacks. onFragmentResume fires when the fragment becomes both shown and resumed;
 * onFragmentPause fires when it stops being either. The first such resume is flagged once per
 * instance. onCreate passes page-name arguments to the delegator before getIntentData.
 */
package com.brivivia.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * Fragment base of the SDK's pages: inflates getLayoutResId as its view and keeps its page name
 * (read from the arguments) through a BasePageNameDelegator.
 */
public abstract class BaseFragment extends Fragment implements BasePageNameSetter {

    private final BasePageNameDelegator mPageNameDelegator = new BasePageNameDelegator(this);

    /**
     * Read and cleared by the first dispatchFragmentResume and never set back, so only the first
     * visible resume gets first = true.
     */
    private boolean mFirstResume = true;

    /**
     * @return the layout inflated as this fragment's view; 0 gives no view
     */
    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BasePageNameDelegator.initBundleData(getArguments(), this);
        getIntentData();
    }

    /**
     * Reads what the fragment needs from its arguments; called from onCreate, before the view is
     * built.
     */
    public void getIntentData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutResId() > 0) {
            // attachToRoot is false because the fragment manager adds the view to container
            // itself.
            return inflater.inflate(getLayoutResId(), container, false);
        }
        // For 0 or less, Fragment's default is used, which gives no view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays silent on resume; onHiddenChanged reports it once it is shown.
        if (!isHidden()) {
            dispatchFragmentResume(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide or show while not resumed is ignored; the next onResume reports the fragment if
        // it is shown then.
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            onFragmentPause();
        } else {
            dispatchFragmentResume(true);
        }
    }

    private void dispatchFragmentResume(boolean isShowToUser) {
        // For example, the first visible resume calls onFragmentResume(true, false), and a later
        // show while resumed calls onFragmentResume(false, true).
        boolean first = mFirstResume;
        mFirstResume = false;
        onFragmentResume(first, isShowToUser);
    }

    /**
     * Called when this fragment comes into sight: its page resumes while it is shown, or it is
     * shown while its page is resumed.
     *
     * @param first        true the first time
     * @param isShowToUser true when it came into sight by being shown, false by its page resuming
     */
    public void onFragmentResume(boolean first, boolean isShowToUser) {
        LogUtil.d(getClass().getSimpleName(), "resume " + getPageNamePath());
    }

    /**
     * Called when this fragment goes out of sight: hidden, or its page paused while it was shown.
     */
    public void onFragmentPause() {
        LogUtil.d(getClass().getSimpleName(), "pause " + getPageNamePath());
    }

    /**
     * Arguments carrying a page name and source, for setArguments of a new fragment.
     */
    public Bundle newPageSourceBundle(String name, String source) {
        // initBundleData reads these arguments back in the new fragment's onCreate.
        return BasePageNameDelegator.newBundle(name, source);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Hides the soft keyboard of the given activity's window (SdkCommonUtils.hideSoftKeyboard).
     */
    public void hideSoftInput(Context context) {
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
