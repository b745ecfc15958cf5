/*
 * Shows one gift pack passed in the intent and lets the user claim it, copy its code, or follow
 * another route depending on its type. initViews fills the views, the loading dialog and the
 * button. A claim goes through the presenter's loadGiftDetail. onGiftLoaded then stores the
 * returned gift, redraws the page with initViews, shows the code in a copy dialog and broadcasts
 * the change.
 */
package com.brivivia.sdk.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.GiftPresenter;
import com.brivivia.sdk.ui.dialog.CopyTextDialog;
import com.brivivia.sdk.ui.fragment.GiftListFragment;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

public class SdkBagDetailActivity extends BaseSideTitleActivity<GiftPresenter> implements GiftPresenter.GiftView {
    public TextView nameView;
    public TextView validityView;
    public TextView conditionView;
    public TextView descView;
    public TextView contentView;

    public AlphaButton actionButton;

    public GiftInfo giftInfo;
    public ProgressDialog progressDialog;// 加载dialog

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityGiftBagDetail;
    }

    @Override
    public GiftPresenter initPresenter() {
        return new GiftPresenter(this);
    }

    @Override
    public void showGiftLoading() {
        progressDialog.show();
    }


    @Override
    public void onGiftLoadFailed() {
        progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the gift is already set while the base class sets up the
        // page.
        giftInfo = getIntent().getParcelableExtra("intent_key_gift");

        super.onCreate(savedInstanceState);

        setVersionVisible(false);
        initViews();
    }


    public final void initViews() {
        // Without a gift the page closes at once and no views are bound.
        if (giftInfo == null) {
            finish();
            return;
        }

        setTitleText("礼包详情");

        nameView = (TextView) findViewById(ResourceLookup.Id.ppxTvName);
        validityView = (TextView) findViewById(ResourceLookup.Id.tvPeriodOfValidity);
        conditionView = (TextView) findViewById(ResourceLookup.Id.tvCondition);
        descView = (TextView) findViewById(ResourceLookup.Id.giftContent);
        contentView = (TextView) findViewById(ResourceLookup.Id.ppxTvMethod);

        actionButton = (AlphaButton) findViewById(ResourceLookup.Id.btnGet);

        // 加载等待框
        progressDialog = new ProgressDialog(this);
        // initViews runs again after each successful claim, so this dialog and the button listener
        // are rebuilt each time. The user cannot dismiss the dialog; only the GiftView callbacks
        // can.
        progressDialog.setMessage("正在获取礼包码...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        nameView.setText(giftInfo.getGiftName());

        String expireTime = giftInfo.getExpireTime();
        if (TextUtils.isEmpty(expireTime)) {
            expireTime = "长期有效";
        }
        validityView.setText("有效期：" + expireTime);

        String desc = giftInfo.getDesc();
        // An empty description shows 无条件 in the dimmer white color; any other description uses the
        // light text color.
        conditionView.setText(TextUtils.isEmpty(desc) ? "无条件" : desc);
        conditionView.setTextColor(getResources().getColor(TextUtils.isEmpty(desc) ?
                ResourceLookup.Color.ppxTextWhite64 : ResourceLookup.Color.ppxTextLight));

        descView.setText(Html.fromHtml(giftInfo.getGiftContent() + ""));
        contentView.setText(Html.fromHtml(giftInfo.getMethod() + ""));

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftInfo gift = giftInfo;
                if (gift != null) {
                    // The checks run in this order. The VIP-type gift always opens the VIP page.
                    // The download-box type takes the QQ route only when getAppMode is false.
                    // Everything else is copied or claimed.
                    if (gift.getType() == GiftInfo.TYPE_BUILD_CONNECTION_GIFT) {// VIP
                        SdkNavigator.openVipServicePage();
                    } else if (!SdkCommonUtils.getAppMode()
                            && gift.getType() == GiftInfo.TYPE_DOWNLOAD_BOX_GIFT) {
                        routeGift(gift);
                    } else {
                        copyOrReceiveGift(gift);
                    }
                }
            }
        });

        // State 1 offers a claim, and 2 offers copying the code with the button selected. Any
        // other state disables the button.
        int state = giftInfo.getState();
        switch (state) {
            case 1:// 可领取
                actionButton.setText("领取礼包");
                actionButton.setEnabled(true);
                actionButton.setSelected(false);
                break;
            case 2:// 已领取
                actionButton.setText("复制礼包码");
                actionButton.setEnabled(true);
                actionButton.setSelected(true);
                break;
            default:// 已领完
                actionButton.setText("已领完");
                actionButton.setEnabled(false);
        }
    }

    public final void copyOrReceiveGift(GiftInfo items) {
        if (items == null) {
            return;
        }
        // A claimed gift copies its code locally with no request, and an available one asks the
        // presenter for the code. Any other state does nothing.
        if (items.getState() == GiftInfo.STATE_GOT) {
            SdkCommonUtils.copyToClipboard(items.getGiftCode());
            showNotice("已复制");
        } else if (items.getState() == GiftInfo.STATE_AVAILABLE && mPresenter != null) {// 调接口获取礼包码
            mPresenter.loadGiftDetail(items.getId());
        }
    }

    public final void routeGift(GiftInfo items) {
        // With QQ installed, the gift is handled like any other. Otherwise a download dialog from
        // GiftListFragment is shown for it, tagged with this page's name path.
        if (SdkCommonUtils.isQqInstalled()) {
            copyOrReceiveGift(items);
        } else {
            GiftListFragment.showDownloadDialog(getPageNamePath(), items);
        }
    }

    @Override
    public void onGiftLoaded(GiftInfo giftInfo) {
        progressDialog.dismiss();

        // A null result only dismisses the dialog. Otherwise the page is redrawn so the button
        // reflects the returned gift's state before the code dialog appears.
        if (giftInfo != null) {
            this.giftInfo = giftInfo;
            initViews();

            Intent bIntent = new Intent(SDKActions.GET_GIFTBAG_SUCCESS);
            bIntent.putExtra("giftInfo", giftInfo);
            // GET_GIFTBAG_SUCCESS carries the gift under the giftInfo key; GET_MINE_INFO and
            // GET_DETAIL_GIFTBAG_SUCCESS are sent without data.
            BroadcastUtil.sendBroadcast(bIntent);

            new CopyTextDialog(this, giftInfo.getGiftCode(), giftInfo.getMethod()).show();
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_DETAIL_GIFTBAG_SUCCESS));
        }
    }
}
