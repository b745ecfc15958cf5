/*
 * Shows a QR code for paying an order and polls the server until payment is confirmed, then
 * returns the outcome to the caller. getIntentData parses the order id, amount and base64 QR image
 * into static fields, and initViews draws them. onCreate resets the result and posts the first
 * delayed query. The static queryHandler turns each posted message into a requestFetch on the
 * current presenter. The presenter callbacks then either post the next query or, on a paid result,
 * end the page. Pay state, message, order id and presenter are static, so all instances of the
 * page share them.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.pay.utils.PayState;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.UserAuthPresenter;
import com.brivivia.sdk.ui.dialog.BaseCustomDialog;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 扫码支付页面
 */
public class ScanQRCodeActivity
        extends BaseSideTitleActivity<UserAuthPresenter>
        implements UserAuthPresenter.UserAuthView {

    //扫码支付结果的key-code
    public static String payResultStateKey = "QR_PAY_RESULT_STATE_CODE";
    //扫码支付结果的key-msg
    public static String payResultMsgKey = "QR_PAY_RESULT_MSG";

    //扫码支付结果
    public static int payResultState = -1;
    //扫码支付消息
    public static String payResultMsg = "未完成支付";

    //查询结果的重试次数
    public static int queryRetryCount = 0;
    /**
     * Shared statically so the static queryHandler can reach the presenter of the live activity;
     * initPresenter overwrites it each time a page is created, and onDestroy clears it.
     */
    public static UserAuthPresenter queryPresenter;

    // 每次收到消息时，若尚未支付成功则再次查询订单结果
    public static Handler queryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            // 8808 is the only message code this callback handles. Any other code returns false,
            // which lets the Handler's default handling run.
            if (what == 8808) {
                // No fetch is made once a paid result (1) is stored, or when no presenter is live.
                // Nothing reschedules in that case, so the poll chain stops here.
                if (ScanQRCodeActivity.getPayResultState() != 1 && ScanQRCodeActivity.getQueryPresenter() != null) {
                    LogUtil.d("ScanQRCodeActivity", "##==开始请求，拿取结果,currentRTimes=" + ScanQRCodeActivity.getQueryRetryCount());
                    ScanQRCodeActivity.getQueryPresenter().requestFetch(ScanQRCodeActivity.getOrderId());
                }

                return true;
            } else {
                return false;
            }
        }
    });

    public static String orderId;
    public static String moneyText;
    public static String qrCodeData;

    /**
     * Every path that wants another query comes through here. Each query runs 2000 ms after it is
     * posted, so an unpaid order is checked about every two seconds plus the request time.
     */
    public static void scheduleQuery() {
        queryHandler.sendEmptyMessageDelayed(8808, 2000L);
    }

    public static int getPayResultState() {
        return payResultState;
    }

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkScanQrCode;
    }

    public static int getQueryRetryCount() {
        return queryRetryCount;
    }

    public static UserAuthPresenter getQueryPresenter() {
        return queryPresenter;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void finishActivity(ScanQRCodeActivity activity) {
        activity.setResultAndFinish();
    }

    @Override
    public void onDataFailed(String errorMsg) {
        LogUtil.d("ScanQRCodeActivity", "##==onQueryFailed，errorMsg=" + errorMsg);
        // A failed request is not counted or shown to the user; it only posts the next query.
        // Polling therefore continues until a paid result arrives or the page is destroyed.
        scheduleQuery();
    }

    @Override
    public void onRetry() {
        LogUtil.d("ScanQRCodeActivity", "##==onQueryTimeOut");
        scheduleQuery();
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        try {
            String payData = intent.getStringExtra("payData");
            // A missing or malformed payData throws here and lands in the catch, which only logs.
            // qrCodeData and moneyText are then left unchanged.
            JSONObject jsonObject = new JSONObject(payData);
            qrCodeData = jsonObject.optString("qrcode");
            int money = jsonObject.optInt("money");
            // money is in cents. For example, 1234 becomes 12.34 and shows as "12.34元", and 5
            // shows as "0.05元".
            double r = money / 100f;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            moneyText = (decimalFormat.format(r)) + "元";
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("ScanQRCodeActivity", "解析payData出错。e="+e.getMessage());
        }

    }

    @Override
    public void onBackClicked() {
        showCancelDialog();
    }


    @Override
    public UserAuthPresenter initPresenter() {
        queryPresenter = new UserAuthPresenter(this);
        return queryPresenter;
    }


    @Override
    public void onDestroy() {
        // The page that leaves stops the polling and lets go of its presenter
        queryHandler.removeMessages(8808);
        // The field is cleared only while it still holds this page's own presenter. A newer page
        // that has already replaced it keeps polling.
        if (queryPresenter == mPresenter) {
            queryPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFetchStart() {
        LogUtil.d("ScanQRCodeActivity", "##==onQueryStart");

    }

    public final void initViews() {
        ImageView ivLogo = (ImageView)this.findViewById(ResourceLookup.Id.ppxIvIcon);
        TextView tvPayType = (TextView)this.findViewById(ResourceLookup.Id.ppxTvPayType);
        // Pay type 37 selects the Alipay icon and label; every other type shows WeChat.
        if (PayState.getPayType() == 37) {
            ivLogo.setImageResource(ResourceLookup.Drawable.ppxIcQrAlipay);
            tvPayType.setText("支付宝");
        } else {
            ivLogo.setImageResource(ResourceLookup.Drawable.ppxIcQrWechat);
            tvPayType.setText("微信");
        }

        TextView mTvPayMoney = (TextView)this.findViewById(ResourceLookup.Id.ppxTvMoney);
        ImageView mImgQcode = (ImageView)this.findViewById(ResourceLookup.Id.ppxIvQrCode);
        mTvPayMoney.setText(moneyText);
        try {
            // qrCodeData is decoded as base64 with default flags. A null or malformed string
            // throws, and the user sees a retry notice instead of an image.
            byte[] decodedStr = Base64.decode(qrCodeData, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedStr, 0, decodedStr.length);
            mImgQcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            this.showNotice("加载二维码出错，稍后重试");
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("扫码支付");
        this.setVersionVisible(false);
        // The result is reset on every create because these fields are static and may still hold a
        // previous page's outcome.
        this.payResultState = -1;
        this.payResultMsg = "未完成支付";
        queryRetryCount = 0;
        this.initViews();
        scheduleQuery();
    }


    @Override
    public void onDataLoaded(int state, int money, String extra, String reason, DownloadAppTipInfo appTipInfo) {
        int resultState = 0;
        // Any nonzero state counts as paid (1); 0 means still unpaid.
        if (state != 0) {
            resultState = 1;
        }
        this.payResultState = resultState;
        LogUtil.d("ScanQRCodeActivity", "##==onQuerySuccess，state=" + state + ",money="
                + money + ",msg=" + reason);

        if (state == 0) {
            this.payResultMsg = "未完成支付";
            scheduleQuery();
        } else {
            this.payResultMsg = "支付成功";
            // Once the result is marked paid, the handler's state check blocks any further fetch,
            // and the page returns the success result.
            this.setResultAndFinish();
        }

    }

    public final void setResultAndFinish() {
        Intent data = new Intent();
        // The caller reads the state (-1 untouched, 0 unpaid, 1 paid) and the message from these
        // extras. The result code is -1 (RESULT_OK) for every outcome, so only the state extra
        // tells whether the payment succeeded.
        data.putExtra(this.payResultStateKey, this.payResultState);
        data.putExtra(this.payResultMsgKey, this.payResultMsg);
        this.setResult(-1, data);
        this.finish();
    }


    public final void showCancelDialog() {
        // Any failure while building or showing the dialog is only printed, and the back press
        // then has no effect.
        try {
            final BaseCustomDialog dialog = new BaseCustomDialog(this);
            TextView mView = new TextView(this);
            mView.setText("您是否要取消此次充值？");
            mView.setTextColor(this.getResources().getColor(ResourceLookup.Color.ppxTextTitle));
            mView.setGravity(17);
            dialog.setCustomView(mView);
            dialog.setCancelButton("确认离开", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanQRCodeActivity.finishActivity(ScanQRCodeActivity.this);
                }
            });
            dialog.setConfirmButton("继续支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continuing only closes the dialog; the scheduled polling was never stopped.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
