/*
 * Validates and submits user feedback. submitFeedback stores the contact and content in fields,
 * rejects either one with a toast when it is empty, and otherwise posts a background message. The
 * background handler sends both fields through FeedbackTask and answers with a UI message. The UI
 * handler turns that message into a success or failure callback on the view.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.base.BaseResult;
import com.brivivia.sdk.data.remote.task.FeedbackTask;

public class FeedbackPresenter extends BaseWorkerPresenter<FeedbackPresenter.FeedbackView> {
    /**
     * Written by submitFeedback and read later by the background handler, so they hold the values
     * of the most recent submit.
     */
    public String contact;
    public String content;

    public FeedbackPresenter(FeedbackView feedbackView) {
        super(feedbackView);
    }

    public void submitFeedback(String contactInfo, String feedback) {
        this.contact = contactInfo;
        this.content = feedback;
        // Contact is checked before content, so when both are empty only the contact prompt is
        // shown.
        if (TextUtils.isEmpty(contact)) {
            showToast("请输入联系方式");
        } else if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
        } else {
            mView.showSubmitting();
            sendEmptyBackgroundMessage(MSG_SUBMIT);
        }
    }

    @Override
    public void handleBackgroundMessage(Message message) {
        super.handleBackgroundMessage(message);
        if (message.what == MSG_SUBMIT) {
            FeedbackTask request = new FeedbackTask();
            BaseResult result = request.requestFeedback(contact, content);
            if (result.isSuccess()) {
                sendEmptyUiMessage(MSG_SUCCESS);
            } else {
                sendEmptyUiMessage(MSG_ERROR);
                // On failure the server message is toasted in addition to the error callback.
                showToast(result.getMessage());
            }
        }
    }

    @Override
    public void handleUiMessage(Message message) {
        super.handleUiMessage(message);
        switch (message.what) {
            case MSG_SUCCESS:
                mView.onFeedbackSuccess();
                break;
            case MSG_ERROR:
                mView.onFeedbackFailed();
                break;
        }
    }

    public interface FeedbackView {
        void showSubmitting();
        void onFeedbackSuccess();
        void onFeedbackFailed();
    }

    private static final int MSG_SUBMIT = 17;
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_ERROR = 2;
}
