/*
 * Binds coupon rows for one list whose tab is fixed by the type passed to the constructor: 0 for
 * unused, 1 for used and 2 for expired, following the case labels in onBindViewHolder. Each bind
 * fills the texts. It also sets a grab-progress bar for unclaimed limited coupons, a corner tag,
 * and either a status icon or the action button. The button carries its CouponInfo as a view tag,
 * so receiveListener and openAppListener read it back. Claiming runs a RuleUpdateTimeTask and, on
 * success, marks the coupon received and rebinds the whole list. Subclasses change behaviour
 * through isFooterVisible and onDownloadRequested.
 */
package com.brivivia.sdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.task.RuleUpdateTimeTask;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 代金券列表
 *
 */
public class CouponAdapter2 extends BaseRecyclerAdapter<CouponInfo, CouponAdapter2.CouponViewHolder> {


    /**
     * Holds the item views, looked up once by id, so each bind only sets values on them.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView cornerTag;
        public ImageView statusIcon;
        public TextView coinText;
        public TextView valueText;
        public TextView limitText;
        public TextView titleText;
        public TextView rangeText;
        public TextView timeText;
        public AlphaButton goButton;

        public RelativeLayout progressLayout;  //抢券进度
        public TextView progressText;  //抢券进度文字
        public ProgressBar progressBar;    //抢券进度

        public Space bottomSpace;

        public CouponViewHolder(View view) {
            super(view);
            container = view.findViewById(ResourceLookup.Id.ppxLayoutContainer);
            cornerTag = view.findViewById(ResourceLookup.Id.ivCornerTag);
            statusIcon = view.findViewById(ResourceLookup.Id.ppxIvIcon);
            coinText = view.findViewById(ResourceLookup.Id.ppxTvCoin);
            valueText = view.findViewById(ResourceLookup.Id.ppxTvValue);
            limitText = view.findViewById(ResourceLookup.Id.ppxTvLimit);
            progressBar = view.findViewById(ResourceLookup.Id.viewProgress);
            progressText = view.findViewById(ResourceLookup.Id.tvProgress);
            progressLayout = view.findViewById(ResourceLookup.Id.layoutProgress);
            titleText = view.findViewById(ResourceLookup.Id.ppxTvTitle);
            rangeText = view.findViewById(ResourceLookup.Id.ppxTvRange);
            timeText = view.findViewById(ResourceLookup.Id.ppxTvTime);
            goButton = view.findViewById(ResourceLookup.Id.ppxBtnGo);
            bottomSpace = view.findViewById(ResourceLookup.Id.spaceBottom);
        }
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context because onBindViewHolder reads colors and strings through it,
        // so it stays null until the first holder is created. Inflation itself uses the SDK
        // application context instead.
        context = parent.getContext();
        return new CouponViewHolder(LayoutInflater.from(SdkContext.getAppContext()).inflate(ResourceLookup.Layout.ppxItemCoupon, parent, false));
    }

    /**
     * type chooses the tab styling and the received-coupon branch in onBindViewHolder. A value
     * other than 0, 1 or 2 matches no case there, so the status icon and button keep whatever the
     * recycled holder last showed.
     */
    public CouponAdapter2(int type) {
        super();
        this.type = type;
    }

    public Context context;
    public int type = 0;

    /**
     * The coupon id is the item's identity; a null item falls back to the base adapter's id.
     */
    @Override
    public String getItemId(CouponInfo data) {
        if (data != null) {
            return data.getCouponId();
        }
        return super.getItemId(data);
    }

    @Override
    public void onBindViewHolder(final CouponViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final CouponInfo data = getDataAtIndex(position);
        // Copies the coin label's color list onto the value text so both show the same color in
        // every state.
        holder.valueText.setTextColor(holder.coinText.getTextColors());
        // The unused tab gets the title color and unused background; any other type gets the hint
        // color and the used background.
        holder.titleText.setTextColor(context.getResources().getColor(type == 0 ? ResourceLookup.Color.ppxTextTitle : ResourceLookup.Color.ppxTextHint));
        holder.container.setBackgroundResource(type == 0 ? ResourceLookup.Drawable.ppxBgCouponUnused : ResourceLookup.Drawable.ppxBgCouponUsed);
        holder.valueText.setText(data.getValueText());
        holder.limitText.setText(String.format("满%s可用", data.getLimitValueText()));
        holder.titleText.setText(data.getContent());
        // The range gets its label prefix only when the coupon has no share info; a null range
        // clears the text.
        holder.rangeText.setText(data.getRange() != null ? ((data.getShareInfo() == null ? "适用范围：" : "") + data.getRange()) : "");

        //要抢券时显示进度条
        if (data.getCount() > 0 && data.getIsReceived() == 0) {
            // Shown only for coupons with a positive total that are not yet received. The
            // positive-count check also keeps the division below from dividing by zero.
            holder.progressLayout.setVisibility(View.VISIBLE);
            //百分比
            int progress = (data.getCount() - data.getRemainCount()) * 100 / data.getCount();
            // Integer arithmetic truncates: count 50 with 20 remaining gives (50-20)*100/50 = 60,
            // shown as 已抢60% because %% prints a literal percent sign. Count 3 with 2 remaining
            // gives 33.
            holder.progressBar.setProgress(progress);
            holder.progressText.setText(String.format("已抢%s%%", progress));
        } else {
            holder.progressLayout.setVisibility(View.GONE);
        }

        //角标
        if (TextUtils.equals(data.getType(), "4")) {
            // The corner tag appears only when the coupon type string equals "4"; TextUtils.equals
            // also accepts a null type.
            holder.cornerTag.setVisibility(View.VISIBLE);
        } else {
            holder.cornerTag.setVisibility(View.GONE);
        }

        //footer
        if (isFooterVisible() && position == getItemCount() - 1) {
            // Extra bottom space goes under the last row only when a subclass reports the footer
            // as visible. Every other row hides it again, because holders are recycled.
            holder.bottomSpace.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSpace.setVisibility(View.GONE);
        }


        // Received coupons show their use time and a per-tab status; unreceived ones get the claim
        // button instead.
        if (data.getIsReceived() == 1) {
            holder.timeText.setText(data.getUseTimeStr());

            switch (type) {
                case 0: //未使用
                    AppInfo appInfo = data.getAppInfo();
                    // The button appears only in app mode with known app info, and not when the
                    // footer is visible and the app is missing. For example, a visible footer with
                    // the package not installed falls through to the 'got' icon. openAppListener
                    // repeats these checks at click time.
                    boolean isInstalled =
                            appInfo != null && SdkCommonUtils.isPackageInstalled(appInfo.getPackageName());
                    //非盒子模式，或者找不到app信息，不显示“去使用”按钮
                    if (SdkCommonUtils.getAppMode()
                            && appInfo != null
                            && !(isFooterVisible() && !isInstalled)) {
                        holder.statusIcon.setVisibility(View.GONE);
                        holder.goButton.setVisibility(View.VISIBLE);
                        holder.goButton.setText(context.getString(ResourceLookup.StringRes.ppxToUse));
                        // The tag is reset on every bind because holders are recycled; the
                        // listener casts it back to CouponInfo.
                        holder.goButton.setTag(data);
                        holder.goButton.setOnClickListener(openAppListener);
                    } else {
                        holder.goButton.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(ResourceLookup.Drawable.ppxImgGot);
                    }

                    break;
                case 1: //已使用
                    holder.goButton.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(ResourceLookup.Drawable.ppxImgUsed);
                    break;
                case 2: //已失效
                    holder.goButton.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(ResourceLookup.Drawable.ppxImgPastTime);
                    break;
            }
        } else {
            // Unclaimed coupons show their validity time instead of a use time and send button
            // clicks to receiveListener.
            holder.statusIcon.setVisibility(View.GONE);
            holder.goButton.setVisibility(View.VISIBLE);
            holder.timeText.setText(data.getTime());
            holder.goButton.setText("立即领取");
            holder.goButton.setTag(data);
            holder.goButton.setOnClickListener(receiveListener);
        }
    }

    /**
     * Shared by every claim button; it reads the coupon from the clicked view's tag and ignores a
     * missing tag.
     */
    public View.OnClickListener receiveListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            CouponInfo couponInfo = (CouponInfo) view.getTag();
            if (couponInfo != null) {
                receiveCoupon(couponInfo);
            }
        }
    };


    /**
     * A bound phone number is required first: without one, this opens the bind-phone screen for
     * the current mode and returns. Otherwise it requests the rule update time for the coupon's
     * type and id. On success it stores the returned time string, marks the coupon received in
     * place and rebinds all rows, so the row moves to the received branch. On failure it shows the
     * task's message as a toast.
     */
    public void receiveCoupon(final CouponInfo coupon) {
        if (coupon != null) {
            if (TextUtils.isEmpty(UserSession.getUserPhone())) {
                if (SdkCommonUtils.getAppMode()) {
                    SdkNavigator.openBindPhoneActivity();
                    ToastUtil.show("请先绑定手机号");
                } else {
                    SdkNavigator.openSdkBindPhone();
                }
                return;
            }

            TaskRunner.runTask(
                    new TaskRunner.Task<RuleUpdateTimeTask>() {
                        @Override
                        public RuleUpdateTimeTask call() {
                            return new RuleUpdateTimeTask().requestRuleUpdateTime(coupon.getType(), coupon.getCouponId());
                        }
                    },
                    new TaskRunner.Callback<RuleUpdateTimeTask>() {
                        @Override
                        public void onResult(RuleUpdateTimeTask task) {
                            if (task.isSuccess()) {
                                coupon.setUseTimeStr(task.getUtimeStr());
                                coupon.setIsReceived(1);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.show(task.getMessage());
                            }
                        }
                    });
        }
    }


    /**
     * In app mode, launches the app if it is installed. If the app is absent and no footer is
     * shown, it passes the app id and name to onDownloadRequested. Outside app mode a click does
     * nothing.
     */
    public View.OnClickListener openAppListener =
            new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    CouponInfo couponInfo = (CouponInfo) view.getTag();

                    if (couponInfo != null) {
                        AppInfo appInfo = couponInfo.getAppInfo();
                        boolean isInstalled =
                                appInfo != null && SdkCommonUtils.isPackageInstalled(appInfo.getPackageName());

                        if (SdkCommonUtils.getAppMode()) {
                            if (isInstalled) {
                                SdkCommonUtils.launchAppByPackage(
                                        view.getContext(), appInfo.getPackageName());
                            } else if (!isFooterVisible() && appInfo != null) {
                                onDownloadRequested(appInfo.getAppId(), appInfo.getAppName());
                            }
                        }
                    }
                }
            };

    /**
     * The base body is empty, so download requests from openAppListener have no effect unless a
     * subclass overrides this.
     */
    public void onDownloadRequested(String appId, String appName) {
        // to be overridden
    }

    /**
     * Read at bind and click time. Returning false here means the base never shows the bottom
     * space and never blocks the download path.
     */
    public boolean isFooterVisible() {
        return false;
    }
}
