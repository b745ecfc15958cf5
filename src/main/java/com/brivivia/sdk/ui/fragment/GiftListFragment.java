/*
 * Shows a paged list of gifts for one class id and handles taps on them. A tap opens the VIP
 * service page, copies an already-claimed code, asks the presenter to claim an available gift, or,
 * for box-app gifts outside full-screen mode, may offer a download dialog instead. When the
 * presenter reports a claimed gift, the matching row is updated and one shared copy dialog shows
 * its code. The first page of each load also passes its ext JSON on so the activity can store a
 * lasttime value.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.statistic.thinking.event.PageNames;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.data.remote.task.GiftTaskConstants;
import com.brivivia.sdk.presenter.GiftCodePresenter;
import com.brivivia.sdk.ui.activity.SdkGiftListActivity;
import com.brivivia.sdk.ui.adapter.GiftAdapter;
import com.brivivia.sdk.ui.dialog.CopyTextDialog;
import com.brivivia.sdk.ui.dialog.TextMessageDialog;

import org.json.JSONObject;

public class GiftListFragment extends BaseListFragment<GiftCodePresenter, GiftInfo> implements GiftCodePresenter.GiftCodeView
{
    /**
     * Static, so one dialog is shared by every instance of this fragment; showGift dismisses the
     * previous one before replacing it.
     */
    public static CopyTextDialog infoDialog;

    /**
     * Set from the arguments in onCreate and handed to the presenter by initPresenter.
     */
    public int classId;

    /**
     * Static bridges that let the anonymous click listener and the nested EmptyViewHelper reach
     * this fragment's gift handling, recycler view and list listener.
     */
    public static void handleGiftFor(GiftListFragment fragment, GiftInfo t)
    {
        fragment.handleGift(t);
    }
    public static RecyclerView getRecyclerView(GiftListFragment fragment)
    {
        return fragment.recyclerView;
    }
    public static ListController.ListListener getListManager(GiftListFragment fragment)
    {
        return fragment.listener;
    }

    /**
     * A null gift is ignored. A claimed gift copies its code and shows a toast. An available gift
     * is requested only for a logged-in user with a presenter. Any other state does nothing.
     */
    public final void handleGift(GiftInfo t)
    {
        if (t == null)
        {
            return;
        }

        if (t.getState() == GiftInfo.STATE_GOT)
        {
            SdkCommonUtils.copyToClipboard(t.getGiftCode());
            ToastHelper.show("已复制");
        }
        else if (t.getState() == GiftInfo.STATE_AVAILABLE)
        {
            if (UserSession.isLoggedIn() && mPresenter != null)
            {
                mPresenter.requestGift(t.getId());
            }
        }
    }
    @Override
    public GiftCodePresenter initPresenter()
    {
        return new GiftCodePresenter(this, classId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Falls back to GiftTaskConstants.TYPE_SECONDARY when the key is missing; newInstance
        // always puts the key in the bundle.
        classId = getArguments().getInt("classId", GiftTaskConstants.TYPE_SECONDARY);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    public static Fragment newInstance(int classId)
    {
        GiftListFragment fragment = new GiftListFragment();
        // The bundle carries the page-source name "礼包列表" as well as the class id.
        Bundle bundle = fragment.newPageSourceBundle("礼包列表", null);
        bundle.putInt("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public BaseRecyclerAdapter<GiftInfo, ?> createAdapter()
    {
        return new GiftAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                GiftInfo t = (GiftInfo) view.getTag();
                if (t != null)
                {
                    // Gifts of this type skip the claim flow entirely and only open the VIP
                    // service page.
                    if (t.getType() == GiftInfo.TYPE_BUILD_CONNECTION_GIFT)
                    {
                        SdkNavigator.openVipServicePage();
                    }
                    else
                    {
                        boolean isFullScreen = SdkCommonUtils.getAppMode();
                        boolean skipServer = t.getType() == GiftInfo.TYPE_DOWNLOAD_BOX_GIFT;
                        // For a download-box gift outside full-screen mode this goes to
                        // onGiftClicked. In full-screen mode, or for any other type, it goes
                        // straight to handleGift. For example, a box gift with getAppMode() false
                        // is not handled directly; the same gift with getAppMode() true is.
                        if (isFullScreen || !skipServer)
                        {
                            handleGiftFor(GiftListFragment.this, t);
                        }
                        else
                        {
                            onGiftClicked(t);
                        }
                    }
                }
            }
        });
    }
    @Override
    public ListController.ListConfig createPageConfig()
    {
        return new EmptyViewHelper(this);
    }

    /**
     * List config bound to this fragment's recycler view and list listener, with "暂无礼包" as its
     * text.
     */
    public static class EmptyViewHelper extends DefaultListConfig<GiftInfo>
    {
        public EmptyViewHelper(GiftListFragment fragment)
        {
            super(getRecyclerView(fragment), getListManager(fragment));
            setLoadingText("暂无礼包");
        }
    }

    @Override
    public void onRefreshData(PageData<GiftInfo> data, boolean refresh)
    {
        super.onRefreshData(data, refresh);
        // Every refresh re-reads lasttime from the page's ext data.
        openGiftList(data.getExt());
    }
    @Override
    public void onLoadData(PageData<GiftInfo> data, boolean refresh)
    {
        super.onLoadData(data, refresh);
        // Only the first page saves lasttime, so loading later pages does not overwrite it.
        if (adapter.getPageIndex() == 1)
        {

            openGiftList(data.getExt());
        }
    }

    /**
     * 展示礼包弹窗
     */
    @Override
    public void showGift(GiftInfo data)
    {
        if (data != null)
        {
            // A gift that is not in the current list is dropped here, with no dialog, broadcast or
            // tracking.
            int index = adapter.getIndexById(data.getId());
            if (index < 0)
            {
                return;
            }
            else
            {
                adapter.updateData(index, data);
                adapter.notifyDataSetChanged();
            }

            // Closes an open dialog first, so only one copy dialog is on screen at a time.
            if (infoDialog != null && infoDialog.isShowing())
            {
                infoDialog.dismiss();
            }
            infoDialog = new CopyTextDialog(getActivity(), data.getGiftCode(), data.getMethod());
            infoDialog.show();
        }
        else
        {
            return;
        }

        // 通知刷新个人信息
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));

        // 礼包领取追踪
        EventTracker.trackGiftGet();
    }

    @Override
    public void onItemClicked(int action, GiftInfo data)
    {
        SdkNavigator.openBagDetail(data);
    }

    /**
     * 从扩展数据中解析并保存 lasttime
     */
    public void openGiftList(String msg)
    {
        // Any parse failure is caught and printed, and nothing is saved. A parsed object without
        // the "lasttime" key saves 0, because optLong returns that default.
        JSONObject obj = null;
        try {
            obj = new JSONObject(msg);
            long time = obj.optLong("lasttime");
            SdkGiftListActivity.saveLatestTime(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击需要游戏盒子APP领取的礼包时的处理
     */
    public void onGiftClicked(GiftInfo data) {
        // If the check passes, the gift goes through the normal claim flow. Otherwise a download
        // dialog is offered, using this page's path as the referrer.
        if (SdkCommonUtils.isQqInstalled()) {
            handleGift(data);
        } else {
            showDownloadDialog(getPageNamePath(), data);
        }
    }


    /**
     * Returns without showing anything when there is no app info or no current activity. The
     * activity comes from ActivityHolder first, then from SdkContext.
     */
    public static void showDownloadDialog(String refer, final GiftInfo data)
    {
        BtgoAppInfo info = SdkGlobalConfig.getInstance().getBtgoAppInfo();
        if (info == null)
        {
            return;
        }

        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null)
        {
            activity = SdkContext.getCurrentActivity();
        }
        if (activity == null)
        {
            return;
        }

        TextMessageDialog dialog = new TextMessageDialog(activity, "领取该礼包需要先下载安装游戏盒子APP，是否下载并安装APP\n\n游戏盒子APP内有更多豪华福利等您领取哦~");
        dialog.setCancelText("取消");
        dialog.setConfirmButton("下载领取", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (info != null)
                {
                    // Opens the app's download URL, then records the click under the referrer
                    // page, or an undefined page, with the title "下载弹窗".
                    SdkCommonUtils.openUriString(info.getDownloadUrl());

                    String title = "下载弹窗";
                    EventTracker.trackBannerClick(PageNames.buildPath(PageNames.orUndefinedPage(refer),
                            title));
                }
            }
        });
        dialog.show();
    }
}
