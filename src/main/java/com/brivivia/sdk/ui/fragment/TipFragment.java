/*
 * Shows a loading indicator with a text message. onViewCreated binds both views, and showMessage
 * makes the indicator visible and sets the text.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class TipFragment extends BaseFragment {

    public View container;
    public TextView messageView;

    public static TipFragment newInstance() {
        return new TipFragment();
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentCommonLoading;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(ResourceLookup.Id.pbLoading);
        messageView = (TextView) view.findViewById(ResourceLookup.Id.tvTips);
    }


    /**
     * Views are bound in onViewCreated, so calling this earlier throws a NullPointerException. The
     * indicator is made visible here and is never hidden anywhere in this class.
     */
    public void showMessage(String message) {
        container.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }
}
