/*
 * Shows the current user's sub-accounts and switches the session to one when it is tapped.
 * onFinishInflate inflates the layout and binds the views, the adapter and a loading dialog;
 * showSubAccounts fills the list and shows the intro link and tips from the global config. Tapping
 * an eligible item runs a background request, and success goes to onChooseSuccess, which stores
 * and reports the sub-account, notifies login callbacks and a broadcast, then closes activities
 * and the user center dialog. The add button opens an add dialog, limited by a configured maximum.
 */
package com.brivivia.sdk.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkCallbacks;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.AltIntroInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.ActivityNoticeHelper;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.statistic.thinking.event.RoleTracker;
import com.brivivia.sdk.common.statistic.thinking.properties.UserProperties;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.data.remote.task.SubAccountInfoTask;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.adapter.SubAccountAdapter;
import com.brivivia.sdk.ui.dialog.SubAccountAddDialog;
import com.brivivia.sdk.ui.dialog.TextMessageDialog;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;

import java.util.List;

/**
 * 小号视图
 */
public class SubAccountView extends LinearLayout implements View.OnClickListener {
    public SubAccountAdapter adapter;
    public ProgressDialog loadingDialog;
    public View addButton;
    public RecyclerView recyclerView;
    public TextView introButton;
    public TextView tipText;
    /**
     * Taken from ActivityHolder at inflate time; the dialogs and the layout manager are built on
     * it.
     */
    public Activity activity;

    public SubAccountView(Context context) {
        super(context);
    }

    public SubAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflating into this view must come before the findViewById calls below, which look up
        // its children.
        View.inflate(getContext(), ResourceLookup.Layout.ppxViewSubAccount, this);
        activity = ActivityHolder.getInstance().getCurrentActivity();
        addButton = findViewById(ResourceLookup.Id.ppxViewAddSubAccount);
        recyclerView = findViewById(ResourceLookup.Id.ppxRecyclerView);
        introButton = findViewById(ResourceLookup.Id.ppxTvSubAccountIntro);
        tipText = findViewById(ResourceLookup.Id.ppxTvTips);
        introButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // setFlags replaces every paint flag with underline only, so anti-aliasing is switched
        // back on next.
        introButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        introButton.getPaint().setAntiAlias(true);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new SubAccountAdapter();
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SubAccountInfo>() {
            @Override
            public void onItemClicked(int position, final SubAccountInfo subAccountInfo) {
                // Only items with status 1 and a non-empty name can be chosen; taps on others do
                // nothing.
                if (subAccountInfo.getStatus() == 1 && !TextUtils.isEmpty(subAccountInfo.getName())) {
                    requestSubAccount(subAccountInfo.getName());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The user cannot cancel the dialog; only hideLoading or onChooseSuccess closes it.
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("数据加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    public void showSubAccounts(List<SubAccountInfo> subAccountInfos) {
        // A null or empty list leaves the list, the intro link and the tips untouched.
        if (subAccountInfos == null || subAccountInfos.size() == 0) {
            return;
        }
        adapter.addDatas(subAccountInfos);
        AltIntroInfo altIntroInfo = SdkGlobalConfig.getInstance().getAltIntro();
        // The intro link shows only when intro content exists. The tips show only when tip text
        // exists, and their text is set only then.
        introButton.setVisibility(altIntroInfo != null && !TextUtils.isEmpty(altIntroInfo.getIntroContent()) ? VISIBLE : GONE);
        tipText.setVisibility(altIntroInfo == null || TextUtils.isEmpty(altIntroInfo.getTips()) ? GONE : VISIBLE);
        if (tipText.getVisibility() == VISIBLE) {
            tipText.setText(altIntroInfo.getTips());
        }
    }

    public void showLoading() {
        loadingDialog.show();
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == introButton) {
            AltIntroInfo altIntroInfo = SdkGlobalConfig.getInstance().getAltIntro();
            if (altIntroInfo == null || TextUtils.isEmpty(altIntroInfo.getIntroContent())) {
                return;
            }
            TextMessageDialog messageDialog = new TextMessageDialog(activity, altIntroInfo.getIntroContent());
            messageDialog.setCancelTextColor(getResources().getColor(ResourceLookup.Color.ppxTextHighlight));
            messageDialog.setTitle("小号介绍");
            messageDialog.setCancelText("确定");
            messageDialog.setGravity(3);    //居左
            messageDialog.show();
        } else if (v == addButton) {
            AltIntroInfo altIntroInfo = SdkGlobalConfig.getInstance().getAltIntro();
            // A null config means no limit; e.g. with a maximum of 5 and 5 items listed, a toast
            // is shown and no dialog opens.
            if (altIntroInfo != null && adapter.getItemCount() >= altIntroInfo.getMaxCount()) {
                ToastHelper.show("小号数量已达上限");
                return;
            }
            SubAccountAddDialog dialog = new SubAccountAddDialog(activity, new SubAccountAddDialog.OnSubAccountAddListener() {
                @Override
                public void onSubAccountAdded(SubAccountInfo accountInfo) {
                    // Also adds the new sub-account to the session user's list, when that list
                    // exists, so the session matches the adapter.
                    List<SubAccountInfo> infoList = UserSession.getUserInfo().getSubAccountInfos();
                    if (infoList != null) {
                        infoList.add(accountInfo);
                    }
                    adapter.addData(accountInfo);
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.show();
        }
    }

    public void requestSubAccount(final String subAccountName) {
        // Shows the loading dialog before the request; both branches of the callback close it.
        showLoading();
        TaskRunner.runTask(new TaskRunner.Task<SubAccountInfoTask>() {
            @Override
            public SubAccountInfoTask call() {
                SubAccountInfoTask subAccountTask = new SubAccountInfoTask();
                return subAccountTask.requestSubAccount(subAccountName);
            }
        }, new TaskRunner.Callback<SubAccountInfoTask>() {
            @Override
            public void onResult(SubAccountInfoTask task) {
                // On success, handling passes to onChooseSuccess; otherwise the task's message is
                // shown as a toast.
                if (task != null && task.isSuccess()) {
                    onChooseSuccess(task.getSubAccountInfo());
                } else {
                    ToastHelper.show(task.getMessage() + "");
                    hideLoading();
                }
            }
        });

    }

    /**
     * Runs in this order: close loading, store and report the account, clear the role, notify
     * callbacks and a broadcast, close activities and the user center dialog, then show the notice
     * for a first choice.
     */
    public void onChooseSuccess(final SubAccountInfo info) {
        loadingDialog.dismiss();
        // The session is only updated when logged in; reporting, callbacks and the broadcast still
        // run.
        if (UserSession.isLoggedIn()) {
            UserSession.setSubAccount(info);
        }
        UserProperties.reportSubAccount(info);
        RoleTracker.clearRole();
        // True when the choice is made outside ChooseSubAccountActivity, e.g. from the user
        // center; the flag is passed to the login callback.
        boolean configChange = !(ActivityHolder.getInstance().getCurrentActivity() instanceof ChooseSubAccountActivity);
        SdkCallbacks.notifyLoginSuccess(info.getUserId(), info.getToken(), configChange);
        // 通知游戏中
        Intent successIntent = new Intent(SDKActions.CHOOSE_SUBACCOUNT_SUCCESS);
        BroadcastUtil.sendBroadcast(successIntent);

        // 多账号切换，关闭所有的Activity
        ActivityHolder.getInstance().finishCurrAllActivities();
        // 销毁用户中心弹框
        if (UserCenterDialog.getInstance() != null) {
            // The user center dialog is a singleton, so it is dismissed through getInstance
            // whenever one exists.
            UserCenterDialog.getInstance().dismiss();
        }

        // When the choice was made in ChooseSubAccountActivity, shows the activity notice and
        // broadcasts the action to show the float view.
        if (!configChange) {
            ActivityNoticeHelper.showActivityNotice();
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.SHOW_FLOAT_VIEW));
        }
    }

}
