/*
 * Hosts MessageListFragment in a side-title screen that has no presenter. It passes the fragment
 * the MineMsgInfo from the optional "msginfo" extra, or null when that extra is absent or cannot
 * be read.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.fragment.MessageListFragment;

public class PersonalMsgActivity extends BaseSideTitleActivity {

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityMsgList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MineMsgInfo infoEntity = null;
        if (getIntent() != null) {
            // A failed read of the parcelable is logged and leaves infoEntity null, and the
            // fragment is still created.
            try {
                infoEntity = getIntent().getParcelableExtra("msginfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceLookup.Id.ppxLayoutContainer, MessageListFragment.newInstance(infoEntity))
                    .commitAllowingStateLoss();
        }
        setTitleText("消息通知");
        setVersionVisible(false);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
