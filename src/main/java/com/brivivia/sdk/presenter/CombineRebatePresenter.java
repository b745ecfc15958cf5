/*
 * Drives a paged rebate list, plus a list of header strings and a combine-rebate lookup that both
 * arrive over MyNetBus. The header is fetched again whenever the first page is loaded or the list
 * is refreshed. Each bus result goes either to the view or, when it is an error string, to a
 * toast. Login, logout and apply-success broadcasts all call refresh(). setRebateInfo starts the
 * combine lookup, and its stored rebate is handed to onCombineRebate together with the rebate that
 * comes back.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.data.loader.RebateLoader;

import java.util.ArrayList;
import java.util.List;

public class CombineRebatePresenter extends BaseListPresenter<CombineRebatePresenter.RebateView, RebateInfo> {


    /**
     * Rebate last passed to setRebateInfo. It is null until then, or after a null call, and is
     * handed unchanged to onCombineRebate.
     */
    public RebateInfo rebate;


    public CombineRebatePresenter(RebateView view) {
        super(view);
        MyNetBus.registerUI(this, "BUS_GET_REBATE_HEADER");
        MyNetBus.registerUI(this, "BUS_GET_COMBINE_REBATE");
    }


    @Override
    public void requestPage(String loadTarget, int page, String refreshTarget) {
        // Each page request is passed through to RebateLoader with the load and refresh bus types,
        // so the results come back through onBusCall.
        RebateLoader.sendRebateAsync(loadTarget, page, refreshTarget, 10);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        String action = intent.getAction();
        boolean isLogin = TextUtils.equals(SDKActions.LOGIN_SUCCESS, action);
        boolean isLogout = TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action);
        boolean isApply = TextUtils.equals(action, SDKActions.APPLY_REBATE_SUCCESS);
        // Any one of the three account or apply events calls refresh(); every other action is left
        // to the base handling only.
        if (isLogin || isLogout || isApply) {
            refresh();
        }
    }

    @Override
    public void onBusCall(String type, Object... args) {
        super.onBusCall(type, args);
        // The header is requested together with the first page only. A load result whose second
        // argument is the Integer 1 requests it, while a result for page 2 does not. Any refresh
        // result always requests it.
        if (loadTarget.equals(type)) {
            if (args != null && args.length > 1 && args[1] instanceof Integer) {
                int page = (int) args[1];
                if (page == 1) {
                    RebateLoader.sendRebateHeaderAsync();
                }
            }
        } else if (refreshTarget.equals(type)) {
            RebateLoader.sendRebateHeaderAsync();
        }
        // A header result is either an error String, shown as a toast, or a list of header strings
        // passed to the view; any other payload is ignored.
        if ("BUS_GET_REBATE_HEADER".equals(type)) {
            if (args != null && args.length > 0) {
                if (args[0] instanceof String) {
                    showToast((String) args[0]);
                } else if (args[0] instanceof List) {
                    ArrayList<String> headers = (ArrayList<String>) args[0];
                    if (headers != null)
                        mView.showRebateHeader(headers);
                }
            }
        }
        if ("BUS_GET_COMBINE_REBATE".equals(type)) {
            if (args != null && args.length > 0) {
                if (args[0] instanceof String) {
                    showToast((String) args[0]);
                } else if (args[0] instanceof RebateInfo) {
                    // optType is read from args[1]. If it is absent or not an Integer, the cast
                    // throws, the stack trace is printed and the view is not called.
                    try {
                        RebateInfo rebateInfo = (RebateInfo) args[0];
                        int optType = (int) args[1];
                        mView.onCombineRebate(optType, rebate, rebateInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.APPLY_REBATE_SUCCESS);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    /**
     * A null rebate clears the field and sends no request. Otherwise the request carries the order
     * id and the sub-account name, or an empty string when there is no sub-account or its name is
     * empty. The answer arrives as BUS_GET_COMBINE_REBATE.
     */
    public void setRebateInfo(RebateInfo rebateInfo) {
        this.rebate = rebateInfo;
        if (rebate == null) {
            return;
        }
        String subAccount = rebate.getSubAccountInfo() != null && !TextUtils.isEmpty(rebate.getSubAccountInfo().getName()) ? rebate.getSubAccountInfo().getName() : "";
        RebateLoader.sendCombineRebateAsync(rebate.getOrderId(), subAccount);
    }

    /**
     * combineRebate is the rebate returned by the lookup, and rebate is the one set through
     * setRebateInfo.
     */
    public interface RebateView extends BaseListView<RebateInfo> {

        void showRebateHeader(ArrayList<String> headers);

        void onCombineRebate(int optType, RebateInfo rebate, RebateInfo combineRebate);

    }


}
