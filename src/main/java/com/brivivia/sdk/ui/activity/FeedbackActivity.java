/*
 * Collects feedback text and a contact entry and sends them through FeedbackPresenter. Tapping
 * submit passes contact first, then content, to submitFeedback. The presenter reports back through
 * the FeedbackView callbacks: showSubmitting puts a loading state over the scroll view, success
 * clears it, toasts and finishes, and failure only clears it so the user can edit and resend.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.FeedbackPresenter;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseTitleActivity<FeedbackPresenter>
        implements FeedbackPresenter.FeedbackView, View.OnClickListener {

    /**
     * Wraps the scroll view to show and clear the loading state; bindViews creates it, and the
     * presenter callbacks use it.
     */
    public LoadStateHelper feedbackHelper;
    public ScrollView scrollView;
    public EditText contentEdit;
    public EditText contactEdit;
    public Button submitButton;

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityFeedback;
    }

    @Override
    public void showSubmitting() {
        //显示提交提示
        feedbackHelper.showLoading();
    }

    @Override
    public void onFeedbackSuccess() {
        //提交成功
        feedbackHelper.clear();
        // Closes the screen after a successful submit, so the form is not sent twice.
        showToast("提交成功");
        finish();
    }

    /**
     * Leaves the typed text in place after a failed submit so the user can retry.
     */
    @Override
    public void onFeedbackFailed() {
        //提交失败
        feedbackHelper.clear();
    }

    @Override
    public FeedbackPresenter initPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(ResourceLookup.StringRes.ppxFeedback));

        bindClick(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到咨询中心,在线客服
                SdkNavigator.openCurrentServiceCenter();
            }
        });

        // 绑定项目中的控件
        bindViews();
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // The presenter receives the contact first and the content second; swapping them would
            // send each text in the other's slot.
            mPresenter.submitFeedback(contactEdit.getText().toString(),
                    contentEdit.getText().toString());
        }
    }

    public final void bindViews() {

        scrollView = (ScrollView) findViewById(ResourceLookup.Id.ppxScrollview);
        contentEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtContent);
        contactEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtContact);
        submitButton = (Button) findViewById(ResourceLookup.Id.ppxBtnSubmit);
        submitButton.setOnClickListener(this);

        // LoadStateHelper
        feedbackHelper = new LoadStateHelper(scrollView);
    }
}
