/*
 * Redeems a code typed by the user through ExchangePresenter. A blocking loader is shown while the
 * request runs. The presenter answers through onExchangeSuccess or onExchangeFailed, and both
 * dismiss the loader. On success, a null gift list gives a plain notice; any other list opens an
 * ExchangeSuccessDialog showing the gifts. The explanatory tip text comes from SdkGlobalConfig
 * when the screen is created.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.core.SdkLoadingManager;
import com.brivivia.sdk.common.entity.GiftItem;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.ExchangePresenter;
import com.brivivia.sdk.ui.dialog.ExchangeSuccessDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import java.util.List;

/**
 * 兑换券码
 */
public class SdkExchangeCodeActivity extends BaseSideTitleActivity<ExchangePresenter> implements ExchangePresenter.ExchangeView,
        View.OnClickListener {

    public EditText codeEdit;
    public AlphaButton exchangeButton;
    public TextView descriptionText;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkRedeemCode;
    }

    @Override
    public ExchangePresenter initPresenter() {
        return new ExchangePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("兑换码");
        codeEdit = (EditText) findViewById(ResourceLookup.Id.etCard);
        exchangeButton = (AlphaButton) findViewById(ResourceLookup.Id.btnSubmit);
        descriptionText = (TextView) findViewById(ResourceLookup.Id.tvTips);

        exchangeButton.setOnClickListener(this);
        descriptionText.setText(SdkGlobalConfig.getInstance().getSdkExchangeCodeTip());
    }

    @Override
    public void onClick(View v) {
        if (v == exchangeButton) {
            // 兑换
            mPresenter.exchangeCode(codeEdit.getText().toString());
        }
    }

    @Override
    public void showExchangeLoading() {
        // Auto-dismiss is turned off so the loader stays up until a success or failure callback
        // dismisses it.
        SdkLoadingManager.getInstance().setAutoDismiss(false);
        SdkLoadingManager.getInstance().showForCurrentActivity();
    }

    @Override
    public void onExchangeSuccess(List<GiftItem> giftItems) {
        SdkLoadingManager.getInstance().dismiss();
        // Only null gives the plain notice. A non-null list, even an empty one, opens the dialog.
        if (giftItems == null) {
            showNotice("兑换成功");
        } else {
            showResultDialog(giftItems);
        }
    }

    @Override
    public void onExchangeFailed(String message) {
        // This only dismisses the loader opened in showExchangeLoading and shows no notice.
        SdkLoadingManager.getInstance().dismiss();
    }

    public final void showResultDialog(List<GiftItem> items){
        ExchangeSuccessDialog
                .create(this,
                        items)
                .show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the screen leaves the foreground.
        hideSoftInput(this);
    }
}
