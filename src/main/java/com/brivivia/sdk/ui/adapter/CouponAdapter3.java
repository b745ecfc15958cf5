/*
 * Renders discount coupons as list cards and lets the user claim or use one straight from its
 * button. onBindViewHolder picks colors by whether the coupon is a card coupon, shows a
 * claimed-percentage bar for unclaimed coupons with a positive count, and then either shows a
 * status image chosen by displayMode for received coupons or a claim button for the rest. The
 * button carries its CouponInfo as a tag, and the shared clickListener reads it back and routes
 * card coupons to useCoupon and others to claimCoupon. Both run a request through TaskRunner, and
 * on success they mark the coupon received in place and call notifyDataSetChanged so the card
 * redraws in its received state.
 */
package com.brivivia.sdk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.data.remote.task.ConfirmTask;
import com.brivivia.sdk.data.remote.task.RuleUpdateTimeTask;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 折扣劵列表适配器
 */
public class CouponAdapter3 extends BaseRecyclerAdapter<CouponInfo, CouponAdapter3.CouponViewHolder> {
    public Context context;
    /**
     * Read on every bind, and only for received coupons; changing it does not redraw cards already
     * shown, so set it before the list binds or call notifyDataSetChanged afterwards.
     */
    public int displayMode = 0; // 0: 已领取(可使用), 1: 已使用, 2: 已过期

    /**
     * Holds the card's child views, looked up once when the row is inflated so binding does not
     * search the layout again.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public View cardView;
        public ImageView tagIcon;
        public ImageView statusIcon;
        public TextView detailText;
        public TextView titleText;
        public TextView amountText;
        public ProgressBar progressBar;
        public TextView progressText;
        public RelativeLayout progressContainer;
        public TextView conditionText;
        public TextView subtitleText;
        public TextView statusText;
        public AlphaButton actionButton;

        public CouponViewHolder(View view) {
            super(view);
            cardView = view.findViewById(ResourceLookup.Id.ppxLayoutContainer);
            tagIcon = view.findViewById(ResourceLookup.Id.ivCornerTag);
            statusIcon = view.findViewById(ResourceLookup.Id.ppxIvIcon);
            detailText = view.findViewById(ResourceLookup.Id.ppxTvCoin);
            titleText = view.findViewById(ResourceLookup.Id.ppxTvValue);
            amountText = view.findViewById(ResourceLookup.Id.ppxTvLimit);
            progressBar = view.findViewById(ResourceLookup.Id.viewProgress);
            progressText = view.findViewById(ResourceLookup.Id.tvProgress);
            progressContainer = view.findViewById(ResourceLookup.Id.layoutProgress);
            conditionText = view.findViewById(ResourceLookup.Id.ppxTvTitle);
            subtitleText = view.findViewById(ResourceLookup.Id.ppxTvRange);
            statusText = view.findViewById(ResourceLookup.Id.ppxTvTime);
            actionButton = view.findViewById(ResourceLookup.Id.ppxBtnGo);
        }
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context, while the row layout below is inflated from the SDK's
        // application context instead.
        context = parent.getContext();

        View itemView = LayoutInflater.from(SdkContext.getAppContext())
                .inflate(ResourceLookup.Layout.ppxItemSdkCoupon, parent, false);
        return new CouponViewHolder(itemView);
    }

    /**
     * One listener is shared by every row; it knows which coupon was tapped only because
     * onBindViewHolder stores that CouponInfo as the button tag, and a view with no tag does
     * nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CouponInfo data = (CouponInfo) view.getTag();
            if (data != null) {
                // 会员卡优惠券
                if (data.getIsCardCoupon() == 1) {
                    useCoupon(data);
                } else {
                    claimCoupon(data);
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        // Base binding runs first; after that each card field is set again, because a recycled
        // holder still shows the previous coupon.
        super.onBindViewHolder(holder, position);
        CouponInfo couponInfo = getDataAtIndex(position);

        // 设置优惠券背景
        if (couponInfo.getIsCardCoupon() == 1) {
            holder.cardView.setBackgroundResource(ResourceLookup.Drawable.ppxBgSdkCouponRed);
            holder.actionButton.setBackgroundResource(ResourceLookup.Drawable.ppxBgSdkCouponBtnRed);
        } else {
            holder.cardView.setBackgroundResource(ResourceLookup.Drawable.ppxBgSdkCouponBlue);
            holder.actionButton.setBackgroundResource(ResourceLookup.Drawable.ppxBgSdkCouponBtnBlue);
        }

        // 设置标题和金额
        holder.titleText.setText(couponInfo.getValueText());
        holder.amountText.setText(String.format("满%s可用", couponInfo.getLimitValueText()));
        holder.conditionText.setText(couponInfo.getContent());
        holder.subtitleText.setText(couponInfo.getRange() == null ? "" : couponInfo.getRange());

        // 进度条
        if (couponInfo.getCount() <= 0 || couponInfo.getIsReceived() != 0) {
            holder.progressContainer.setVisibility(View.GONE);
        } else {
            holder.progressContainer.setVisibility(View.VISIBLE);
            // 计算已领取百分比
            int progress = (couponInfo.getCount() - couponInfo.getRemainCount()) * 100 / couponInfo.getCount();
            holder.progressBar.setProgress(progress);
            holder.progressText.setText(String.format("已抢%s%%", progress));
        }

        // 类型
        if (TextUtils.equals(couponInfo.getType(), "4")) {
            holder.tagIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tagIcon.setVisibility(View.GONE);
        }

        // 是否领取 (0: 未领取, 1: 已领取)
        if (couponInfo.getIsReceived() == 1) {
            // Received coupons show their use-time text and a status image in place of the button,
            // so a click can no longer reach this coupon.
            holder.statusText.setText(couponInfo.getUseTimeStr());

            // 显示模式: 0: 已领取(可使用), 1: 已使用, 2: 已过期
            switch (displayMode) {
                case 0: // 已领取(可使用)
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(ResourceLookup.Drawable.ppxImgCouponReceived);
                    break;
                case 1: // 已使用
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(ResourceLookup.Drawable.ppxImgUsed);
                    break;
                case 2: // 已过期
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(ResourceLookup.Drawable.ppxImgPastTime);
                    break;
            }
        } else {
            holder.statusIcon.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);

            // Unclaimed card coupons show their use-time text, and other unclaimed coupons show
            // their time field.
            if (couponInfo.getIsCardCoupon() == 1) {
                holder.statusText.setText(couponInfo.getUseTimeStr());
            } else {
                holder.statusText.setText(couponInfo.getTime());
            }

            holder.actionButton.setText("立即领取");
            // The tag must be set here before any click, since clickListener finds the coupon only
            // through it.
            holder.actionButton.setTag(couponInfo);
            holder.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public String getItemId(CouponInfo obj) {
        if (obj != null) {
            return obj.getCouponId();
        }
        return super.getItemId(obj);
    }

    /**
     * 领取折扣劵
     */
    public void claimCoupon(final CouponInfo data) {
        if (data == null) {
            return;
        }

        // 未绑定手机号
        if (TextUtils.isEmpty(UserSession.getUserInfo().getBindPhoneNum())) {
            // Claiming needs a bound phone number; without one the user is sent to the bind-phone
            // screen and no request is made.
            SdkNavigator.openSdkBindPhone();
            return;
        }

        // call() performs the rule-update-time request for the coupon's type and rule id, and the
        // task it returns is passed to onResult.
        TaskRunner.runTask(new TaskRunner.Task<RuleUpdateTimeTask>() {
            @Override
            public RuleUpdateTimeTask call() {
                RuleUpdateTimeTask task = new RuleUpdateTimeTask();
                return task.requestRuleUpdateTime(data.getType(), data.getRuleId());
            }
        }, new TaskRunner.Callback<RuleUpdateTimeTask>() {
            @Override
            public void onResult(RuleUpdateTimeTask task) {
                if (task.isSuccess()) {
                    // On success the coupon is changed in place: it takes the returned time text
                    // and is marked received, then notifyDataSetChanged rebinds every row so this
                    // card switches to its received look.
                    data.setUseTimeStr(task.getUtimeStr());
                    data.setIsReceived(1);
                    notifyDataSetChanged();

                    // After that the claim is recorded as an event, and a GET_MINE_INFO broadcast
                    // is sent so the user's own data gets refreshed.
                    EventTracker.trackCouponGet();

                    // 优惠券领取后，更新 我的 数据
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
                }

                // The server message is shown whether or not the claim succeeded.
                ToastHelper.show(task.getMessage());
            }
        });
    }

    /**
     * 使用折扣劵逻辑
     */
    public void useCoupon(final CouponInfo data) {
        if (data == null) {
            return;
        }

        // 检查绑定手机
        if (TextUtils.isEmpty(UserSession.getUserInfo().getBindPhoneNum())) {
            // Uses the same bound-phone check as claimCoupon, and it stops here in the same way.
            SdkNavigator.openSdkBindPhone();
            return;
        }

        // 不是bbuy卡，走跳转
        boolean isBbuy = data.getIsBbuyCard() == 1;
        // When getIsBbuyCard is not 1, no request is made; a JumpInfo of type 97 is passed to
        // SdkNavigator instead.
        if (!isBbuy) {
            JumpInfo jumpInfo = new JumpInfo();
            jumpInfo.setType(97);
            SdkNavigator.handleJump(jumpInfo);
            return;
        }

        // The confirm request carries no coupon data, and only its success decides whether this
        // coupon is marked received.
        TaskRunner.runTask(new TaskRunner.Task<ConfirmTask>() {
            @Override
            public ConfirmTask call() {
                return new ConfirmTask().requestConfirm();
            }
        }, new TaskRunner.Callback<ConfirmTask>() {
            @Override
            public void onResult(ConfirmTask task) {
                if (task.isSuccess()) {
                    // Success marks the coupon received and rebinds the list without a message,
                    // and only a failure shows the server message.
                    data.setIsReceived(1);
                    notifyDataSetChanged();

                    EventTracker.trackCouponGet();
                } else {
                    ToastHelper.show(task.getMessage());
                }
            }
        });
    }
}
