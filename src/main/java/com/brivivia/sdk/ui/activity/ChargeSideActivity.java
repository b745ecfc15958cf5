/*
 * Game-coin recharge side panel: initViews binds the amount tiles, a custom-amount field and two
 * pay-channel rows, and routes their clicks to this activity's onClick. Selection state lives in
 * three fields: selectedOptionLayout (the chosen tile), selectedAmountText (the text read for the
 * amount) and selectedPayLayout (the chosen, enabled channel row). switchPayChannel shows the tile
 * pair tied to a channel, resets the amount and restyles both channel rows through
 * setPayItemState, while selectAmountLayout restyles every tile through setAmountItemState. A pay
 * click turns the selected text into a whole number and starts the payment activity through
 * PayState, and onActivityResult reports the outcome.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.pay.utils.PayState;
import com.brivivia.sdk.common.pay.utils.PayTypeHelper;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.UserInfoChangePresenter;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 游戏币充值
 */
public class ChargeSideActivity extends BaseSideTitleActivity<UserInfoChangePresenter>
        implements View.OnClickListener, UserInfoChangePresenter.UserInfoChangeView {

    /**
     * accountNameText shows the user name; userIdText is bound to ppxTvCoin and shows the coin
     * balance text, which onUserInfoChanged refreshes.
     */
    public TextView accountNameText, userIdText;
    public TextView rateText;
    /**
     * Only a label, set once to the brand-replaced coin name followed by 余额.
     */
    public TextView balanceText;

    /**
     * Fixed-amount tiles that stay visible whatever the channel; setAmountItemState reads each
     * tile's first child as its amount TextView.
     */
    public LinearLayout amount10Layout,               //充值金额
            amount30Layout,
            amount50Layout,
            amount100Layout,
            amount500Layout,
            amount1000Layout;
    /**
     * Each caption is the number followed by the brand-replaced coin name, and the pay click
     * strips that name back off; customAmountText is the unit shown after the custom field.
     */
    public TextView amount10Text,                 //充值金额
            amount30Text,
            amount50Text,
            amount100Text,
            amount500Text,
            amount1000Text,
            amount2000Text,
            amount3000Text,
            amount5000Text,
            amount10000Text,
            customAmountText;

    /**
     * First child of the selected tile, written only by setAmountItemState; it is null until the
     * first selection, and the pay click stops with a notice while it is null.
     */
    public TextView selectedAmountText;

    public TextView descText;

    /**
     * Custom tile whose first child is customAmountEdit and second the unit text;
     * setAmountItemState depends on that child order.
     */
    public LinearLayout customAmountLayout;            //自定义金币
    public EditText customAmountEdit;

    public LinearLayout wechatPayLayout,               //支付方式
            alipayPayLayout;
    public AlphaButton payButton;
    public Button confirmButton;
    /**
     * These are bound to the 2000/3000 tiles, shown while wechatPayLayout is the channel, and the
     * 5000/10000 tiles, shown otherwise; switchPayChannel toggles them.
     */
    public LinearLayout wechatPanelTop,                        //随支付方式显示的金额项
            wechatPanelBottom,
            alipayPanelTop,
            alipayPanelBottom;
    /**
     * selectedPayLayout is only set to an enabled channel row and stays null if neither channel is
     * enabled; selectedOptionLayout is the last tile passed to selectAmountLayout.
     */
    public View selectedPayLayout,                             //当前选中的支付布局
            selectedOptionLayout;


    @Override
    public UserInfoChangePresenter initPresenter() {
        return new UserInfoChangePresenter(this);
    }

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityChargeSide;
    }

    @Override
    public boolean hasCloseButton() {
        return false;
    }

    @Override
    public void onBackClicked() {
        // The keyboard is hidden first so one opened for the custom amount does not stay up after
        // leaving.
        hideSoftInput(this);
        super.onBackClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonVisible(true);
        setVersionVisible(false);
        // The title is the brand-replaced coin name plus 充值, and the title action icon opens the
        // recharge history screen.
        setTitleText(DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)) + "充值");
        setActionView(ResourceLookup.Id.ivTitleChargeHistory, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkNavigator.openChargeHistory();
            }
        });
        // initViews runs after super.onCreate so that findViewById can find the content views.
        initViews();
    }

    /**
     * Binds every view first, then picks the starting channel last, because switchPayChannel
     * restyles tiles and rows that must already be bound.
     */
    public final void initViews() {
        descText = (TextView) findViewById(ResourceLookup.Id.ppxTvTips);
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Server tips are rendered as HTML; a missing config or empty tips falls back to the local
        // string with the brand name replaced.
        boolean useServerConfig = otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getRechargeTips());
        descText.setText(useServerConfig ?
                Html.fromHtml(otherConfigInfo.getRechargeTips())
                : DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxChargeTips)));

        accountNameText = (TextView) findViewById(ResourceLookup.Id.ppxTvUsername);
        userIdText = (TextView) findViewById(ResourceLookup.Id.ppxTvCoin);
        rateText = (TextView) findViewById(ResourceLookup.Id.ppxTvOneGoCoin);
        rateText.setText("1元" + "=1" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        balanceText = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin);
        balanceText.setText(DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin) + "余额"));

        amount10Layout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout10);
        amount30Layout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout30);
        amount50Layout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout50);
        amount100Layout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout100);
        amount500Layout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout500);
        amount1000Layout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout1000);
        wechatPanelTop = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout2000);
        wechatPanelBottom = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout3000);
        alipayPanelTop = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout5000);
        alipayPanelBottom = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayout10000);

        amount10Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin10);
        amount30Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin30);
        amount50Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin50);
        amount100Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin100);
        amount500Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin500);
        amount1000Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin1000);
        amount2000Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin2000);
        amount3000Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin3000);
        amount5000Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin5000);
        amount10000Text = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin10000);
        customAmountText = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoinUnit);
        amount10Text.setText("10" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        amount30Text.setText("30" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        amount50Text.setText("50" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        amount100Text.setText("100" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        amount500Text.setText("500" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        amount1000Text.setText("1000" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        amount2000Text.setText("2000" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        amount3000Text.setText("3000" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        amount5000Text.setText("5000" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        amount10000Text.setText("10000" + DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        customAmountText.setText(DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));

        customAmountLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutCustom);
        customAmountEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtRmbCustom);

        wechatPayLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutWechat);
        alipayPayLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutAlipay);
        payButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnPay);
        confirmButton = (Button) findViewById(ResourceLookup.Id.ppxBtnQrcodePay);

        amount10Layout.setOnClickListener(this);
        amount30Layout.setOnClickListener(this);
        amount50Layout.setOnClickListener(this);
        amount100Layout.setOnClickListener(this);
        amount500Layout.setOnClickListener(this);
        amount1000Layout.setOnClickListener(this);
        wechatPanelTop.setOnClickListener(this);
        wechatPanelBottom.setOnClickListener(this);
        alipayPanelTop.setOnClickListener(this);
        alipayPanelBottom.setOnClickListener(this);
        customAmountLayout.setOnClickListener(this);
        customAmountEdit.setOnClickListener(this);
        // Enter in the custom field only hides the keyboard, and returning true marks the key as
        // handled.
        customAmountEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(
                    View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER) {
                    SdkCommonUtils.hideSoftKeyboard(ChargeSideActivity.this);
                    return true;
                }
                return false;
            }
        });

        wechatPayLayout.setOnClickListener(this);
        alipayPayLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        payButton.setOnClickListener(this);

        accountNameText.setText(UserSession.getUserName());
        userIdText.setText(UserSession.getCoinText());
        // Alipay is picked first when enabled; with neither enabled, null shows the 5000/10000
        // tiles, leaves both rows unchecked and selectedPayLayout null, so a later pay click shows
        // 暂无可用的支付方式.
        if (PayTypeHelper.isAliPayEnabled()) {
            switchPayChannel(alipayPayLayout);
        } else if (PayTypeHelper.isWxPayEnabled()) {
            switchPayChannel(wechatPayLayout);
        } else {
            switchPayChannel(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付返回结果
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            int code = data.getIntExtra("pay_result", -1);
            String msg = data.getStringExtra("pay_msg");
            String outOrderId = data.getStringExtra("pay_outorderid");
            if (code == 1) {
                RechargeResultDialog rechargeResultDialog = new RechargeResultDialog(this, outOrderId, 2);
                rechargeResultDialog.setNeedFinish(false);
                rechargeResultDialog.show();
            } else if (code == 2) {
                showNotice(msg);
            } else if (code == 3) {
                showNotice("已取消支付");
            }
        }
    }

    @Override
    public void onClick(View view) {
        //金额项目
        if (view == amount10Layout
                || view == amount30Layout
                || view == amount50Layout
                || view == amount100Layout
                || view == amount500Layout
                || view == amount1000Layout
                || view == wechatPanelTop
                || view == wechatPanelBottom
                || view == alipayPanelTop
                || view == alipayPanelBottom
                || view == customAmountLayout) {
            // Taps on the field itself land here because it is not focusable while its tile is
            // unselected; selecting the tile makes it focusable and opens the keyboard.
            selectAmountLayout((LinearLayout) view);
        } else if (view == customAmountEdit) {
            selectAmountLayout(customAmountLayout);
        }
        //支付方式切换
        else if (view == wechatPayLayout
                || view == alipayPayLayout) {
            // A click on a disabled channel only shows a notice and returns, so the current
            // channel and amount stay as they were.
            if (view == wechatPayLayout && !PayTypeHelper.isWxPayEnabled()) {
                showNotice("微信支付暂未开通，请使用支付宝支付");
                return;
            } else if (view == alipayPayLayout && !PayTypeHelper.isAliPayEnabled()) {
                showNotice("支付宝支付暂未开通，请使用微信支付");
                return;
            }
            switchPayChannel((LinearLayout) view);
        }
        //生成二维码/去支付
        else if (view == payButton
                || view == confirmButton) {
            if (selectedAmountText == null) {
                showNotice("请选择充值金额");
                return;
            }
            try {
                // The coin name is stripped from the selected text, so a tile reading "100" plus
                // the coin name gives "100", while custom input such as "25" stays "25".
                String coinStr = selectedAmountText.getText().toString().replace(
                        DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)), "").trim();
                // Empty custom input or 0 stops with a notice; non-numeric text or a number beyond
                // int range throws NumberFormatException, which the catch below only prints, so
                // nothing else happens.
                if (TextUtils.isEmpty(coinStr) || Integer.parseInt(coinStr) == 0) {
                    showNotice("请输入充值金额");
                    return;
                }
                if (selectedPayLayout == null) {
                    showNotice("暂无可用的支付方式");
                    return;
                }
                // 支付类型
                int payType = 0;
                // The type depends on which button was pressed and whether the selected row is
                // wechatPayLayout; any other selected row maps to the second value.
                if (view == payButton) {
                    payType = selectedPayLayout == wechatPayLayout
                            ? 33
                            : 32;
                } else if (view == confirmButton) {
                    payType = selectedPayLayout == wechatPayLayout
                            ? 38
                            : 37;
                }
                // 支付参数
                PayInfo payInfo = new PayInfo();
                // The parsed count is multiplied by 100, so "100" is sent as 10000.
                payInfo.setMoney(Integer.parseInt(coinStr) * 100);
                PayState.startPayActivity(this, payType, 2, payInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives each tile a selected flag, so only the given tile is highlighted; the custom tile is
     * restyled on every call, so picking any fixed tile clears its text and hides the keyboard.
     */
    public final void selectAmountLayout(LinearLayout view) {
        selectedOptionLayout = view;
        setAmountItemState(amount10Layout, view == amount10Layout);
        setAmountItemState(amount30Layout, view == amount30Layout);
        setAmountItemState(amount50Layout, view == amount50Layout);
        setAmountItemState(amount100Layout, view == amount100Layout);
        setAmountItemState(amount500Layout, view == amount500Layout);
        setAmountItemState(amount1000Layout, view == amount1000Layout);
        setAmountItemState(wechatPanelTop, view == wechatPanelTop);
        setAmountItemState(wechatPanelBottom, view == wechatPanelBottom);
        setAmountItemState(alipayPanelTop, view == alipayPanelTop);
        setAmountItemState(alipayPanelBottom, view == alipayPanelBottom);
        setAmountItemState(customAmountLayout, view == customAmountLayout);
    }

    /**
     * Any view other than wechatPayLayout, null included, shows the 5000/10000 tiles; hiding a
     * pair does not deselect its tiles, so the amount is moved back to the 10 tile unless the
     * custom tile is chosen.
     */
    public final void switchPayChannel(LinearLayout view) {
        if (view == wechatPayLayout) {
            wechatPanelTop.setVisibility(View.VISIBLE);
            wechatPanelBottom.setVisibility(View.VISIBLE);
            alipayPanelTop.setVisibility(View.GONE);
            alipayPanelBottom.setVisibility(View.GONE);
        } else {
            alipayPanelTop.setVisibility(View.VISIBLE);
            alipayPanelBottom.setVisibility(View.VISIBLE);
            wechatPanelTop.setVisibility(View.GONE);
            wechatPanelBottom.setVisibility(View.GONE);
        }
        // selectedOptionLayout is null on the first call, so the 10 tile is always selected at
        // startup; selectedPayLayout still holds the previous channel here because setPayItemState
        // below updates it.
        if (selectedOptionLayout != customAmountLayout) {
            selectAmountLayout(amount10Layout);
            // During the first call from initViews selectedPayLayout is still null, so no notice
            // is shown at startup.
            if (selectedPayLayout != null) {
                showNotice("请重新选择充值金额");
            }
        }

        // A row is checked only when it is the target and its channel is enabled; a disabled or
        // null target leaves selectedPayLayout unchanged.
        setPayItemState(wechatPayLayout,
                PayTypeHelper.isWxPayEnabled(),
                view == wechatPayLayout);
        setPayItemState(alipayPayLayout,
                PayTypeHelper.isAliPayEnabled(),
                view == alipayPayLayout);
    }

    /**
     * Expects child 0 to be a TextView, an EditText for the custom tile, and child 1 its unit
     * text.
     */
    public final void setAmountItemState(LinearLayout currentLayout, boolean selected) {
        //背景
        currentLayout.setBackgroundResource(selected
                ? ResourceLookup.Drawable.ppxBgPaytypeConnerGradient : ResourceLookup.Drawable.ppxBgRadius4Black2Solid);
        TextView priceText = (TextView) currentLayout.getChildAt(0);
        TextView unitText = (TextView) currentLayout.getChildAt(1);
        // Only the custom tile has editing state: deselecting clears the text, makes it
        // unfocusable, hides the keyboard, restores the hint and hides the unit, and selecting
        // reverses each step and opens the keyboard.
        if (priceText instanceof EditText) {
            if (!selected) {
                priceText.setText("");
                priceText.setFocusableInTouchMode(false);
                priceText.setFocusable(false);
                priceText.clearFocus();
                SdkCommonUtils.hideSoftKeyboard(this);
                priceText.setHint(getResources().getString(ResourceLookup.StringRes.ppxOtherMoney));
                unitText.setVisibility(View.GONE);
            } else {
                priceText.setFocusableInTouchMode(true);
                priceText.setFocusable(true);
                priceText.requestFocus();
                SdkCommonUtils.showKeyboard(this, priceText);
                priceText.setHint("");
                unitText.setVisibility(View.VISIBLE);
            }
        }

        // Deselecting never clears selectedAmountText; it changes only when another tile is
        // selected.
        if (selected) {
            selectedAmountText = priceText;
        }
    }

    /**
     * The row must hold children tagged icon, name and check, because they are used without null
     * checks; tips and tag are optional.
     */
    public final void setPayItemState(LinearLayout currentLayout, boolean avalible, boolean selected) {
        if (currentLayout == null) {
            return;
        }
        ImageView iconImage = (ImageView) currentLayout.findViewWithTag("icon");
        TextView nameText = (TextView) currentLayout.findViewWithTag("name");
        ImageView checkImage = (ImageView) currentLayout.findViewWithTag("check");
        TextView tipsText = (TextView) currentLayout.findViewWithTag("tips");
        TextView tag = (TextView) currentLayout.findViewWithTag("tag");
        // Tips come from getAlipayTips for whichever row has a tips view, and once shown nothing
        // here hides them again.
        if (tipsText != null && SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null
                && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips())) {
            tipsText.setVisibility(View.VISIBLE);
            if (tag != null) {
                tag.setVisibility(View.VISIBLE);
            }
            tipsText.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips());
        }
        // An enabled row gets its normal icon and text colour and can become selectedPayLayout; a
        // disabled row gets the unenable icon and disabled colour and is always unchecked.
        if (avalible) {
            iconImage.setImageResource(currentLayout == alipayPayLayout ? ResourceLookup.Drawable.ppxImgPayAlipay : ResourceLookup.Drawable.ppxImgPayWeixin);
            nameText.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
            checkImage.setSelected(selected);
            if (selected) {
                selectedPayLayout = currentLayout;
            }
        } else {
            iconImage.setImageResource(currentLayout == alipayPayLayout
                    ? ResourceLookup.Drawable.ppxImgPayAlipayUnenable
                    : ResourceLookup.Drawable.ppxImgPayWeixinUnenable);
            nameText.setTextColor(getResources().getColor(ResourceLookup.Color.ppxViewDisable));
            checkImage.setSelected(false);
        }
    }

    @Override
    public void onUserInfoChanged() {
        // The null check covers a callback that arrives before initViews has bound the view.
        if (userIdText != null) {
            userIdText.setText(UserSession.getCoinText());
        }
    }
}
