/*
 * Binds sub-account rows with a 1-based label, the nickname, a login tag, a selected icon and a
 * sale status text. Two values are captured once, at construction: whether the current activity is
 * ChooseSubAccountActivity, and the current sub-account name. Those values decide what the login
 * tag means. Outside the chooser, it marks the account whose user id matches the session name.
 * Inside the chooser, it marks the first row when that account has a positive last login time.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;

public class SubAccountAdapter extends BaseRecyclerAdapter<SubAccountInfo, SubAccountViewHolder> {

    public boolean showCurrentMark;
    public String currentUserId;

    public SubAccountAdapter() {
        // Read only once, from whatever activity ActivityHolder reports as current when the
        // adapter is built. The adapter therefore has to be created while the screen that shows it
        // is current.
        showCurrentMark = !(ActivityHolder.getInstance().getCurrentActivity() instanceof ChooseSubAccountActivity);
        currentUserId = UserSession.getSubAccountName();
    }

    @Override
    public SubAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubAccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceLookup.Layout.ppxItemSubAccount, parent, false));
    }

    @Override
    public void onBindViewHolder(SubAccountViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SubAccountInfo subAccountInfo = getDataAtIndex(position);

        // 排位
        SubAccountViewHolder.getIndexView(holder).setText(String.format("小号%d", (position + 1)));

        // 昵称
        SubAccountViewHolder.getNameView(holder).setText(subAccountInfo.getNickName());

        // 上次登录
        SubAccountViewHolder.getLoginTagView(holder).setText(showCurrentMark ? "当前使用" : "上次登录");
        if (showCurrentMark) {
            // TextUtils.equals treats two nulls as equal. If both the session name and the user id
            // are null, the tag is shown.
            SubAccountViewHolder.getLoginTagView(holder).setVisibility(TextUtils.equals(currentUserId, subAccountInfo.getUserId()) ? View.VISIBLE : View.GONE);
        } else {
            // Only position 0 can show the tag, and only when its last login time is above 0. A
            // first row with time 0 hides it.
            SubAccountViewHolder.getLoginTagView(holder).setVisibility((position == 0 && subAccountInfo.getLastLoginTime() > 0) ? View.VISIBLE : View.GONE);
        }
        // 选中
        SubAccountViewHolder.getSelectedIcon(holder).setVisibility(subAccountInfo.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);

        //已售，未售
        int status = subAccountInfo.getStatus();
        String statusStr = "";
        // Only statuses 2 and 3 get a text. Status 1 and any other value leave the status view
        // empty.
        switch (status) {
            case 2:
                statusStr = "出售中";
                break;
            case 3:
                statusStr = "已出售";
                break;
            default:
        }
        SubAccountViewHolder.getStatusView(holder).setText(statusStr);
        // Status 1 gets the title color, and every other status gets the hint color.
        SubAccountViewHolder.getStatusView(holder).setTextColor(SubAccountViewHolder.getStatusView(holder).getContext().getResources().getColor(
                subAccountInfo.getStatus() == 1 ?
                        ResourceLookup.Color.ppxTextTitle : ResourceLookup.Color.ppxTextHint));
    }
}
