/*
 * Runs a top-up screen for the ticket-coin balance. The user picks a preset or custom amount and a
 * payment method, and a pay button starts the pay activity with a type code and the amount times
 * 100. The result comes back in onActivityResult as a dialog or a notice. selectAmount,
 * switchPayMethod and their row-state helpers keep three fields in step: selectedAmountLayout,
 * selectedAmountView and selectedPayMethod. onClick reads those fields when a pay button is
 * pressed. onCreate sets the title bar and then calls initViews, which binds every view before its
 * first switchPayMethod call.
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
import com.brivivia.sdk.common.pay.utils.PayTypeHelper;
import com.brivivia.sdk.common.pay.utils.PayState;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.UserInfoPresenter2;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

public class ChargeTicketSideActivity extends BaseSideTitleActivity<UserInfoPresenter2> implements View.OnClickListener, UserInfoPresenter2.UserInfoView
{
    public TextView tipsText;
    public TextView customAmountLabel;
    public TextView accountText;
    public TextView balanceText;
    public TextView rateText;
    public TextView balanceLabel;

    public LinearLayout presetItem1;
    public LinearLayout presetItem2;
    public LinearLayout presetItem3;
    public LinearLayout presetItem4;
    public LinearLayout presetItem5;
    public LinearLayout presetItem6;
    public LinearLayout wechatDetailA;
    public LinearLayout wechatDetailB;
    public LinearLayout alipayDetailA;
    public LinearLayout alipayDetailB;

    public TextView amount10;
    public TextView amount30;
    public TextView amount50;
    public TextView amount100;
    public TextView amount500;
    public TextView amount1000;
    public TextView amount2000;
    public TextView amount3000;
    public TextView amount5000;
    public TextView amount10000;

    public LinearLayout customAmountLayout;
    public EditText customAmountInput;
    public LinearLayout wechatPayRow;
    public LinearLayout alipayPayRow;
    public AlphaButton payAlphaButton;
    public Button payButton;

    /**
     * Set only by setPayMethodState, and only for a row that is both enabled and selected. If
     * neither method is enabled it stays null, and the pay buttons then stop with a notice.
     */
    public View selectedPayMethod;
    /**
     * The row last passed to selectAmount. switchPayMethod checks it to keep a custom amount in
     * place rather than resetting to the first preset.
     */
    public View selectedAmountLayout;
    /**
     * The first child of the selected amount row: a label for a preset, or the EditText for the
     * custom row. The pay amount is parsed from its text.
     */
    public TextView selectedAmountView;

    @Override
    public int getContentLayoutResId()
    {
        return ResourceLookup.Layout.ppxActivityChargeTicketSide;
    }

    @Override
    public void onBackClicked()
    {
        // Hides the soft keyboard before the base class handles the back action, so it does not
        // stay open over the next screen.
        hideSoftInput(this);
        super.onBackClicked();
    }

    @Override
    public UserInfoPresenter2 initPresenter()
    {
        return new UserInfoPresenter2(this);
    }

    public final void initViews()
    {
        tipsText = findViewById(ResourceLookup.Id.ppxTvTips);
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Configured tips are used as HTML only when config exists and the tips are non-empty.
        // Otherwise the bundled string is shown with the brand name replaced.
        boolean showTips = otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getDianquanTips());
        tipsText.setText(showTips
            ? Html.fromHtml(otherConfigInfo.getDianquanTips())
            : DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxChargeTicketTips)));

        accountText = findViewById(ResourceLookup.Id.ppxTvUsername);
        balanceText = findViewById(ResourceLookup.Id.ppxTvCoin);
        rateText = findViewById(ResourceLookup.Id.ppxTvOneGoCoin);
        rateText.setText("1元=1" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        balanceLabel = findViewById(ResourceLookup.Id.ppxTvGoCoin);
        balanceLabel.setText(DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin) + "余额"));

        // Each of these rows must hold the amount label as child 0, because setAmountRowState
        // reads the selected amount from there.
        presetItem1 = findViewById(ResourceLookup.Id.ppxLayout10);
        presetItem2 = findViewById(ResourceLookup.Id.ppxLayout30);
        presetItem3 = findViewById(ResourceLookup.Id.ppxLayout50);
        presetItem4 = findViewById(ResourceLookup.Id.ppxLayout100);
        presetItem5 = findViewById(ResourceLookup.Id.ppxLayout500);
        presetItem6 = findViewById(ResourceLookup.Id.ppxLayout1000);
        wechatDetailA = findViewById(ResourceLookup.Id.ppxLayout2000);
        wechatDetailB = findViewById(ResourceLookup.Id.ppxLayout3000);
        alipayDetailA = findViewById(ResourceLookup.Id.ppxLayout5000);
        alipayDetailB = findViewById(ResourceLookup.Id.ppxLayout10000);

        amount10 = findViewById(ResourceLookup.Id.ppxTvGoCoin10);
        amount30 = findViewById(ResourceLookup.Id.ppxTvGoCoin30);
        amount50 = findViewById(ResourceLookup.Id.ppxTvGoCoin50);
        amount100 = findViewById(ResourceLookup.Id.ppxTvGoCoin100);
        amount500 = findViewById(ResourceLookup.Id.ppxTvGoCoin500);
        amount1000 = findViewById(ResourceLookup.Id.ppxTvGoCoin1000);
        amount2000 = findViewById(ResourceLookup.Id.ppxTvGoCoin2000);
        amount3000 = findViewById(ResourceLookup.Id.ppxTvGoCoin3000);
        amount5000 = findViewById(ResourceLookup.Id.ppxTvGoCoin5000);
        amount10000 = findViewById(ResourceLookup.Id.ppxTvGoCoin10000);
        customAmountLabel = findViewById(ResourceLookup.Id.ppxTvGoCoinUnit);

        // Each label is the number followed by the unit text. The pay handler strips that unit and
        // parses the rest, so the labels must keep this shape: "500" plus the unit parses back to
        // 500.
        amount10.setText("10" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        amount30.setText("30" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        amount50.setText("50" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        amount100.setText("100" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        amount500.setText("500" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        amount1000.setText("1000" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        amount2000.setText("2000" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        amount3000.setText("3000" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        amount5000.setText("5000" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        amount10000.setText("10000" + DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));
        customAmountLabel.setText(DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)));

        customAmountLayout = findViewById(ResourceLookup.Id.ppxLayoutCustom);
        customAmountInput = findViewById(ResourceLookup.Id.ppxEtRmbCustom);
        wechatPayRow = findViewById(ResourceLookup.Id.ppxLayoutWechat);
        alipayPayRow = findViewById(ResourceLookup.Id.ppxLayoutAlipay);
        payAlphaButton = findViewById(ResourceLookup.Id.ppxBtnPay);
        payButton = findViewById(ResourceLookup.Id.ppxBtnQrcodePay);

        presetItem1.setOnClickListener(this);
        presetItem2.setOnClickListener(this);
        presetItem3.setOnClickListener(this);
        presetItem4.setOnClickListener(this);
        presetItem5.setOnClickListener(this);
        presetItem6.setOnClickListener(this);
        wechatDetailA.setOnClickListener(this);
        wechatDetailB.setOnClickListener(this);
        alipayDetailA.setOnClickListener(this);
        alipayDetailB.setOnClickListener(this);
        customAmountLayout.setOnClickListener(this);
        customAmountInput.setOnClickListener(this);
        customAmountInput.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Enter in the custom field only closes the keyboard. Returning true consumes the
                // key, so no other handler sees it.
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    SdkCommonUtils.hideSoftKeyboard(ChargeTicketSideActivity.this);
                    return true;
                }
                return false;
            }
        });

        wechatPayRow.setOnClickListener(this);
        alipayPayRow.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payAlphaButton.setOnClickListener(this);

        // onUserInfoChanged refreshes the balance from the same source.
        accountText.setText(UserSession.getUserName());
        balanceText.setText(UserSession.getDianquanText());

        // Alipay wins when both are enabled. With neither enabled, switchPayMethod(null) shows the
        // alipay detail rows, marks both methods disabled and leaves selectedPayMethod null. This
        // first call also selects presetItem1 without the "choose again" notice, because
        // selectedPayMethod is still null.
        if (PayTypeHelper.isAliPayEnabled())
        {
            switchPayMethod(alipayPayRow);
        }
        else if (PayTypeHelper.isWxPayEnabled())
        {
            switchPayMethod(wechatPayRow);
        }
        else
        {
            switchPayMethod(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 16 is handled. From here on, data is
        // dereferenced without a null check.
        if (resultCode != Activity.RESULT_OK || requestCode != 16)
        {
            return;
        }

        int resultCode2 = data.getIntExtra("pay_result", -1);
        String errorMsg = data.getStringExtra("pay_msg");
        String orderId = data.getStringExtra("pay_outorderid");

        // pay_result 1 opens the result dialog for the order id, 2 shows the returned message, and
        // 3 shows a cancel notice. The -1 default and any other value do nothing.
        if (resultCode2 == 1)
        {
            RechargeResultDialog dialog = new RechargeResultDialog(this, orderId, 19);
            dialog.setNeedFinish(false);
            dialog.show();
        }
        else if (resultCode2 == 2)
        {
            showNotice(errorMsg);
        }
        else if (resultCode2 == 3)
        {
            showNotice("已取消支付");
        }
    }

    @Override
    public void onClick(View v)
    {
        // All ten amount rows and the custom row go to selectAmount, including the four detail
        // rows that switchPayMethod shows or hides.
        if (v == presetItem1 || v == presetItem2 || v == presetItem3 || v == presetItem4 || v == presetItem5
            || v == presetItem6 || v == wechatDetailA || v == wechatDetailB || v == alipayDetailA || v == alipayDetailB
            || v == customAmountLayout)
        {
            selectAmount((LinearLayout) v);
        }
        else if (v == customAmountInput)
        {
            // The EditText takes its own clicks, so a tap inside it is redirected to select the
            // custom row it sits in.
            selectAmount(customAmountLayout);
        }
        else if (v == wechatPayRow || v == alipayPayRow)
        {
            // Tapping a method that is not enabled shows a notice and leaves the current method
            // and amount unchanged.
            if (v == wechatPayRow && !PayTypeHelper.isWxPayEnabled())
            {
                showNotice("微信支付暂未开通，请使用支付宝支付");
            }
            else if (v == alipayPayRow && !PayTypeHelper.isAliPayEnabled())
            {
                showNotice("支付宝支付暂未开通，请使用微信支付");
            }
            else
            {
                switchPayMethod((LinearLayout) v);
            }
        }
        else if (v == payAlphaButton || v == payButton)
        {
            if (selectedAmountView == null)
            {
                showNotice("请选择充值金额");
                return;
            }

            try
            {
                // Removes the unit text and trims the rest. The custom EditText holds only the
                // number, so the replace does nothing there. For example, "100" plus the unit
                // becomes "100".
                String amountText = selectedAmountView.getText().toString()
                    .replace(DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)), "")
                    .trim();
                // Text that parses to 0 counts as no amount. Text that is not a number throws
                // NumberFormatException, which the catch below only logs, so no notice appears.
                if (TextUtils.isEmpty(amountText) || Integer.parseInt(amountText) == 0)
                {
                    showNotice("请输入充值金额");
                    return;
                }

                if (selectedPayMethod == null)
                {
                    showNotice("暂无可用的支付方式");
                    return;
                }

                // payAlphaButton gives 33 for the WeChat row and 32 for the other row. payButton
                // gives 38 and 37 in the same way.
                int payType = (v == payAlphaButton)
                    ? (selectedPayMethod == wechatPayRow ? 33 : 32)
                    : (selectedPayMethod == wechatPayRow ? 38
                    : 37);

                PayInfo payInfo = new PayInfo();
                // The money value is the entered amount times 100, so 50 becomes 5000.
                payInfo.setMoney(Integer.parseInt(amountText) * 100);
                PayState.startPayActivity(this, payType, 19, payInfo);
            }
            catch (Exception e)
            {
                // A failure here is only logged. The user sees no message and no pay screen.
                e.printStackTrace();
            }
        }
    }

    public final void selectAmount(LinearLayout layout)
    {
        // The field is set before the rows are updated so that the custom row's check below can
        // compare against it. setAmountRowState then points selectedAmountView at whichever row
        // matches. If layout matches no row, every row is drawn unselected and selectedAmountView
        // keeps its old value.
        selectedAmountLayout = layout;
        setAmountRowState(presetItem1, layout == presetItem1);
        setAmountRowState(presetItem2, layout == presetItem2);
        setAmountRowState(presetItem3, layout == presetItem3);
        setAmountRowState(presetItem4, layout == presetItem4);
        setAmountRowState(presetItem5, layout == presetItem5);
        setAmountRowState(presetItem6, layout == presetItem6);
        setAmountRowState(wechatDetailA, layout == wechatDetailA);
        setAmountRowState(wechatDetailB, layout == wechatDetailB);
        setAmountRowState(alipayDetailA, layout == alipayDetailA);
        setAmountRowState(alipayDetailB, layout == alipayDetailB);
        setAmountRowState(customAmountLayout, selectedAmountLayout == customAmountLayout);
    }

    public final void switchPayMethod(LinearLayout layout)
    {
        // Any value other than wechatPayRow, null included, shows the alipay detail rows and hides
        // the WeChat ones.
        if (layout == wechatPayRow)
        {
            wechatDetailA.setVisibility(View.VISIBLE);
            wechatDetailB.setVisibility(View.VISIBLE);
            alipayDetailA.setVisibility(View.GONE);
            alipayDetailB.setVisibility(View.GONE);
        }
        else
        {
            alipayDetailA.setVisibility(View.VISIBLE);
            alipayDetailB.setVisibility(View.VISIBLE);
            wechatDetailA.setVisibility(View.GONE);
            wechatDetailB.setVisibility(View.GONE);
        }

        // A preset choice may have been one of the detail rows just hidden, so it resets to
        // presetItem1; a custom amount is kept. The notice appears only when a method was already
        // chosen, which is not the case on the first call from initViews.
        if (selectedAmountLayout != customAmountLayout)
        {
            selectAmount(presetItem1);
            if (selectedPayMethod != null)
            {
                showNotice("请重新选择充值金额");
            }
        }

        // Both rows are redrawn on every switch. The enabled state comes from PayTypeHelper, and
        // selection is true only for the row that was passed in.
        setPayMethodState(wechatPayRow, PayTypeHelper.isWxPayEnabled(), layout == wechatPayRow);
        setPayMethodState(alipayPayRow, PayTypeHelper.isAliPayEnabled(), layout == alipayPayRow);
    }

    public final void setAmountRowState(LinearLayout layout, boolean isSelected)
    {
        layout.setBackgroundResource(isSelected
            ? ResourceLookup.Drawable.ppxBgPaytypeConnerGradient
            : ResourceLookup.Drawable.ppxBgRadius4Black2Solid);

        // Assumes child 0 and child 1 of every amount row are TextViews; a child of another type
        // makes the cast throw.
        TextView leftView = (TextView) layout.getChildAt(0);
        TextView rightView = (TextView) layout.getChildAt(1);

        // Only the custom row starts with an EditText. When deselected it clears the text, drops
        // focus, hides the keyboard, restores the hint and hides the unit label. When selected it
        // does the reverse and opens the keyboard.
        if (leftView instanceof EditText)
        {
            if (!isSelected)
            {
                leftView.setText("");
                leftView.setFocusableInTouchMode(false);
                leftView.setFocusable(false);
                leftView.clearFocus();
                SdkCommonUtils.hideSoftKeyboard(this);
                leftView.setHint(getResources().getString(ResourceLookup.StringRes.ppxOtherMoney));
                rightView.setVisibility(View.GONE);
            }
            else
            {
                leftView.setFocusableInTouchMode(true);
                leftView.setFocusable(true);
                leftView.requestFocus();
                SdkCommonUtils.showKeyboard(this, leftView);
                leftView.setHint("");
                rightView.setVisibility(View.VISIBLE);
            }
        }

        // Deselected rows never clear selectedAmountView; only the row being selected overwrites
        // it.
        if (isSelected)
        {
            selectedAmountView = leftView;
        }
    }

    public final void setPayMethodState(LinearLayout payMethodLayout, boolean isEnabled, boolean isSelected)
    {
        if (payMethodLayout == null)
        {
            return;
        }

        // Children are found by tag. The "icon", "name" and "check" views are used without null
        // checks, so every pay row must contain them; "tips" and "tag" are optional.
        ImageView icon = (ImageView) payMethodLayout.findViewWithTag("icon");
        TextView name = (TextView) payMethodLayout.findViewWithTag("name");
        ImageView check = (ImageView) payMethodLayout.findViewWithTag("check");
        TextView tips = (TextView) payMethodLayout.findViewWithTag("tips");
        TextView tag = (TextView) payMethodLayout.findViewWithTag("tag");

        // Whenever alipay tips are configured, they fill the "tips" view of whichever row has one,
        // and the "tag" view is shown too. Nothing here hides them again.
        if (tips != null
            && SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null
            && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips()))
        {
            tips.setVisibility(View.VISIBLE);
            if (tag != null)
            {
                tag.setVisibility(View.VISIBLE);
            }
            tips.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips());
        }

        if (isEnabled)
        {
            icon.setImageResource(payMethodLayout == alipayPayRow
                ? ResourceLookup.Drawable.ppxImgPayAlipay
                : ResourceLookup.Drawable.ppxImgPayWeixin);
            name.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
            check.setSelected(isSelected);

            // A disabled row is never recorded as the selected method, even when isSelected is
            // true.
            if (isSelected)
            {
                selectedPayMethod = payMethodLayout;
            }
        }
        else
        {
            icon.setImageResource(payMethodLayout == alipayPayRow
                ? ResourceLookup.Drawable.ppxImgPayAlipayUnenable
                : ResourceLookup.Drawable.ppxImgPayWeixinUnenable);
            name.setTextColor(getResources().getColor(ResourceLookup.Color.ppxViewDisable));
            check.setSelected(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBackButtonVisible(true);
        setVersionVisible(false);
        // The title is the unit text from the brand replacement followed by the top-up word.
        setTitleText(DeviceChannelUtils.replaceBrandNameWithChannel(getString(ResourceLookup.StringRes.ppxTicketCoin)) + "充值");
        // The history action in the title bar opens the charge history screen.
        setActionView(ResourceLookup.Id.ivTitleChargeHistory, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SdkNavigator.openChargeHistory();
            }
        });
        initViews();
    }

    @Override
    public void onUserInfoChanged()
    {
        // Guards against this callback arriving before initViews has bound balanceText.
        if (balanceText != null)
        {
            balanceText.setText(UserSession.getDianquanText());
        }
    }

    @Override
    public boolean hasCloseButton()
    {
        return false;
    }
}
