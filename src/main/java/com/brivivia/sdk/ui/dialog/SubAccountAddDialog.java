/*
 * A dialog that asks for a sub-account name and submits it through SubAccountPresenter. Confirm
 * validates the input and calls loadSubAccount. The presenter reports back through the
 * SubAccountView callbacks, which show or hide a blocking progress dialog. On success the dialog
 * notifies the listener and closes itself. On failure only the progress dialog closes, so the user
 * can edit the name and retry.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.presenter.SubAccountPresenter;

public class SubAccountAddDialog extends BaseCustomDialog<SubAccountPresenter>
        implements SubAccountPresenter.SubAccountView {

    public EditText inputView;
    public ProgressDialog progressDialog;
    public OnSubAccountAddListener listener;

    public SubAccountAddDialog(Context context, OnSubAccountAddListener listener) {
        super(context);

        // ADJUST_PAN pans the window so the focused input stays visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.listener = listener;

        setDismissOnCancel(true);
        // Confirm leaves the dialog open; only onSubAccountLoaded dismisses it.
        setDismissOnConfirm(false);
        setTitle("添加小号");
        setCancelText("取消");
        setConfirmText("确定");

        setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = inputView.getText().toString();

                // Empty input shows a toast and sends nothing. Whitespace-only text is not
                // rejected here.
                if (TextUtils.isEmpty(msg)) {
                    ToastHelper.show("请输入小号名称");
                    return;
                }

                // The result arrives later through onSubAccountLoaded or onSubAccountFailed.
                presenter.loadSubAccount(msg);

            }
        });
    }


    @Override
    public View createContentView() {
        return View.inflate(context, ResourceLookup.Layout.ppxDialogAddSubAccount, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public SubAccountPresenter createPresenter() {
        return new SubAccountPresenter(this);
    }

    public final void initViews() {
        // The user cannot cancel the progress dialog; only the presenter callbacks hide it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("数据加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        inputView = (EditText) findViewById(ResourceLookup.Id.ppxEtQuery);
        // Limits names to 8 characters, whether typed or pasted.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    }

    @Override
    public void onSubAccountLoaded(SubAccountInfo info) {
        progressDialog.dismiss();
        ToastHelper.show("添加小号成功");
        if (listener != null) {
            listener.onSubAccountAdded(info);
        }
        // The listener is called before dismissing, so it receives the new account while the
        // dialog still exists.
        SubAccountAddDialog.this.dismiss();
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void onSubAccountFailed() {
        progressDialog.dismiss();
    }

    public interface OnSubAccountAddListener {
        void onSubAccountAdded(SubAccountInfo info);
    }
}
