/*
 * Redeems an exchange code. exchangeCode shows the loading state and starts ExchangeCodeLoader.
 * Results arrive on the bus under BUS_EXCHANGE_CODE_RESULT, which the constructor registers for;
 * onBusCall parses them and passes the view either a gift list or a failure message.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.GiftItem;
import com.brivivia.sdk.common.entity.GiftListInfo;
import com.brivivia.sdk.common.net.template.NetResult;
import com.brivivia.sdk.common.net.template.ResultParser;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.data.loader.ExchangeCodeLoader;

import java.util.List;

/**
 * 兑换码
 */
public class ExchangePresenter extends BasePresenter<ExchangePresenter.ExchangeView> {

    public interface ExchangeView {
        void showExchangeLoading();

        void onExchangeSuccess(List<GiftItem> giftItemList);

        void onExchangeFailed(String failMsg);
    }

    public ExchangePresenter(ExchangeView view) {
        super(view);
        MyNetBus.registerUI(this, "BUS_EXCHANGE_CODE_RESULT");
    }

    public void exchangeCode(String code) {
        // 显示加载中…
        mView.showExchangeLoading();
        // 兑换码直接请求
        ExchangeCodeLoader.loadExchangeResult(code);
    }

    @Override
    public void onBusCall(String name, Object... args) {
        super.onBusCall(name, args);
        if ("BUS_EXCHANGE_CODE_RESULT".equals(name)) {
            // ResultParser turns the raw bus arguments into a NetResult. On success its data must
            // be a GiftListInfo, or the cast below throws.
            NetResult result = ResultParser.parseResult(args);
            if (result.isSuccess()) {
                GiftListInfo getGiftInfo = (GiftListInfo) result.getData();
                mView.onExchangeSuccess(getGiftInfo.getGiftList());
            } else {
                String failMsg = result.getMessage();
                // The failure message is both shown as a toast and handed to the view.
                ToastHelper.show(failMsg);
                mView.onExchangeFailed(failMsg);
            }
        }
    }
}
