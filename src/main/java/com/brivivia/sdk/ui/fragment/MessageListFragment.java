/*
 * Shows a paged message list topped by a system-message header and can jump to one chosen message.
 * newInstance stores a MineMsgInfo under "msginfo", and getIntentData reads it back into msgInfo.
 * When a first page or a refresh arrives, openFirstMessage saves the first item's time as a read
 * marker and scrollToMessage scrolls to the item whose id matches msgInfo. EmptyStateHelper builds
 * the header, the loading view and the no-more footer, and hands the header's views to the
 * fragment fields that showSysMsgState fills. SdkCommonUtils.getAppMode switches layouts,
 * backgrounds, where the marker is stored and which page goLogin opens.
 */
package com.brivivia.sdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.common.helper.SmoothLinearLayoutManager;
import com.brivivia.sdk.data.loader.MessageLoader;
import com.brivivia.sdk.presenter.MessageListPresenter2;
import com.brivivia.sdk.ui.adapter.MessageListAdapter;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewUtils;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 消息列表Fragment
 */
public class MessageListFragment extends BaseListFragment<MessageListPresenter2, MessageInfo> implements MessageListPresenter2.MessageListView {
    public TextView titleText;
    public TextView summaryText;
    public ImageView stateIcon;
    /**
     * Last value passed to showSysMsgState, possibly null; the header click reads its last time
     * from here.
     */
    public SysMsgStateInfo sysMsgState;
    /**
     * Stays null unless the arguments carry "msginfo"; while null, scrollToMessage does nothing.
     */
    public MineMsgInfo msgInfo = null;

    /**
     * 工厂方法
     */
    public static MessageListFragment newInstance(MineMsgInfo msgInfo) {
        MessageListFragment fragment = new MessageListFragment();
        // With a null msgInfo no arguments are set at all, so getIntentData finds no arguments and
        // msgInfo stays null.
        if (msgInfo != null) {
            Bundle bundle = fragment.newPageSourceBundle("消息通知", null);
            bundle.putParcelable("msginfo", msgInfo);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void getIntentData() {
        if (getArguments() != null) {
            msgInfo = getArguments().getParcelable("msginfo");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In app mode only the list background changes; otherwise the layout manager is replaced
        // and the refresh layout takes the ppxViewTransparent color.
        if (SdkCommonUtils.getAppMode()) {
            recyclerView.setBackgroundResource(android.R.color.white);
        } else {
            recyclerView.setLayoutManager(new SmoothLinearLayoutManager(getContext()));
            refreshLayout.setBackgroundColor(getResources().getColor(ResourceLookup.Color.ppxViewTransparent));
        }

    }

    /**
     * 创建 MVP Presenter
     */
    @Override
    public MessageListPresenter2 initPresenter() {
        return new MessageListPresenter2(this);
    }

    @Override
    public void onItemClicked(int position, MessageInfo item) {
        // 不需要点击事件
    }

    @Override
    public ListController.ListConfig createPageConfig() {
        // The config reads recyclerView and listener in its constructor, so it takes whatever
        // values they hold when this runs.
        return new EmptyStateHelper(this);
    }

    @Override
    public BaseRecyclerAdapter<MessageInfo, ?> createAdapter() {
        return new MessageListAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on each clickable item view carrying its JumpInfo as the tag; a
                // null tag reaches onJumpClick, which then skips the source mark but still calls
                // handleJump.
                JumpInfo jumpInfo = (JumpInfo) v.getTag();
                onJumpClick(jumpInfo);
            }
        }) {

            @Override
            public int getLayoutId() {
                // App mode keeps the adapter's own item layout; any other mode uses
                // ppxSdkItemPersonalMsg.
                if (SdkCommonUtils.getAppMode()) {
                    return super.getLayoutId();
                }
                return ResourceLookup.Layout.ppxSdkItemPersonalMsg;
            }
        };
    }

    /**
     * 显示系统消息状态
     */
    @Override
    public void showSysMsgState(SysMsgStateInfo data) {
        sysMsgState = data;
        // The header views must already be set by createHeaderView, or these calls fail. The red
        // dot shows only when the state equals 1. With null data the texts are reset, but the
        // dot's visibility is left as it was.
        if (data != null) {
            titleText.setText(data.getTitle());
            summaryText.setText(data.getContent());
            stateIcon.setVisibility(data.getState() == 1 ? View.VISIBLE : View.GONE);
        } else {
            titleText.setText("暂无收到服务消息");
            summaryText.setText("");
        }
    }

    /**
     * 显示消息列表(加载更多)
     */
    @Override
    public void onLoadData(PageData<MessageInfo> result, boolean refresh) {
        super.onLoadData(result, refresh);
        // Only the first page sets the marker and scrolls, so loading page 2 or later neither
        // moves the list nor overwrites the marker with that page's first item.
        if (adapter.getPageIndex() == 1) {
            openFirstMessage(result.getList());
            // 滚动到对应消息位置
            scrollToMessage(result.getList());
        }
    }

    /**
     * 显示消息列表(刷新)
     */
    @Override
    public void onRefreshData(PageData<MessageInfo> result, boolean refresh) {
        super.onRefreshData(result, refresh);
        // A refresh always resets the marker and tries to scroll, whatever the page index.
        openFirstMessage(result.getList());
        // 滚动到对应消息位置
        scrollToMessage(result.getList());
    }

    /**
     * 将第一条消息标记为已读
     */
    public void openFirstMessage(List<MessageInfo> data) {
        if (data != null) {
            if (data.size() > 0) {
                MessageInfo info = data.get(0);
                // App mode stores the time in SettingPreferences; otherwise RedPointHelper records
                // it under type 1.
                if (SdkCommonUtils.getAppMode()) {
                    SettingPreferences.getDefaultInstance().setPersonalMsgLastTime(info.getTime());
                } else {
                    RedPointHelper.saveRedPointTime(1, info.getTime());
                }
            }
        }
    }

    /**
     * 滚动到对应消息
     */
    public final void scrollToMessage(List<MessageInfo> data) {
        // Nothing to do without items or without a target message from the arguments.
        if (data == null || data.size() == 0 || msgInfo == null) {
            return;
        }

        // 检查是否定位对应消息
        try {
            // Only targets whose optype equals MessageLoader.messageType are located.
            if (msgInfo.getOptype() == MessageLoader.messageType) {
                for (int i = 0; i < data.size(); i++) {
                    // Ids are compared as strings, so a target id of 42 matches an item id of
                    // "42". The loop does not stop at a match, so when several items match, the
                    // list ends at the last one.
                    if (data.get(i).getId().equals(String.valueOf(msgInfo.getId()))) {
                        recyclerView.scrollToPosition(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息点击回调
     */
    public void onJumpClick(JumpInfo info) {
        // The source mark is set only on a non-null info; SdkNavigator.handleJump is called either
        // way.
        if (info != null) {
            // 设置来源标记
            info.setLocalSource(getPageNamePath());
        }
        SdkNavigator.handleJump(info);
    }

    /**
     * Builds a full-width line with a 0.5dp minimum height and a 12dp left margin. Its
     * RelativeLayout params are set here, and outside app mode it serves as the loading view.
     */
    public final View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(getContext().getResources().getColor(ResourceLookup.Color.ppxViewBlack2));
        divider.setMinimumHeight(DeviceChannelUtils.dpToPx(0.5f));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DeviceChannelUtils.dpToPx(12f);
        divider.setLayoutParams(lp);
        return divider;
    }

    /**
     * Opens the service message page for the current mode; it runs from the header click.
     */
    public void goLogin() {
        if (SdkCommonUtils.getAppMode()) {
            SdkNavigator.openServiceMsgPage();
        } else {
            SdkNavigator.openSdkServiceMsg();
        }
    }

    /**
     * 列表头部、分隔与底部视图配置
     */
    public static class EmptyStateHelper extends DefaultListConfig<MessageInfo> {

        /**
         * Each create method falls back to the default view once this reference has been cleared.
         */
        public final SoftReference<MessageListFragment> fragmentRef;

        public EmptyStateHelper(MessageListFragment fragment) {
            super(fragment.recyclerView, fragment.listener);
            setLoadingText("暂无消息");
            fragmentRef = new SoftReference<>(fragment);
        }

        /**
         * 创建列表为空显示
         */
        @Override
        public View createLoadingView() {
            MessageListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return super.createLoadingView();
            }
            // The default view is used in app mode or when the fragment has no activity; otherwise
            // the divider takes its place.
            if (SdkCommonUtils.getAppMode()) {
                return super.createLoadingView();
            } else {
                if (fragment.getActivity() == null) {
                    return super.createLoadingView();
                }
                return fragment.createDivider(fragment.getActivity());
            }
        }

        /**
         * 创建系统消息头部View
         */
        @Override
        public View createHeaderView() {
            final MessageListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return super.createHeaderView();
            }
            // The layout is chosen by mode, and both layouts must contain the three ids looked up
            // below. The views are stored on the fragment so showSysMsgState can fill them.
            View headerView = LayoutInflater.from(fragment.getActivity()).inflate(SdkCommonUtils.getAppMode() ? ResourceLookup.Layout.ppxViewHeaderMessage : ResourceLookup.Layout.ppxSdkViewHeaderMessage, null);
            fragment.setStateIcon((ImageView) headerView.findViewById(ResourceLookup.Id.ppxIvRedDot));
            fragment.setSummaryText((TextView) headerView.findViewById(ResourceLookup.Id.ppxTvTime));
            fragment.setTitleText((TextView) headerView.findViewById(ResourceLookup.Id.ppxTvMsg));
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment == null) {
                        return;
                    }
                    // A click hides the red dot, saves the system message last time when a state
                    // is known, and then navigates through goLogin.
                    fragment.getStateIcon().setVisibility(View.GONE);
                    if (fragment.getSysMsgState() != null) {
                        SettingPreferences.getDefaultInstance().setSystemMsgLastTime(fragment.getSysMsgState().getLastTime());
                    }
                    fragment.goLogin();
                }
            });
            return headerView;
        }

        /**
         * 创建加载更多完成空记录View
         */
        @Override
        public View createEmptyView() {
            MessageListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return super.createEmptyView();
            }
            // The no-more footer is used only if its root is a LinearLayout whose first child is a
            // TextView; that child gets the end-of-list text, and any other shape falls back to
            // the default.
            View view = RecyclerViewUtils.inflate(fragment.getMessageList(), ResourceLookup.Layout.ppxViewFooterBaseNoMore);
            if (view instanceof LinearLayout && ((LinearLayout) view).getChildCount() > 0) {
                View child = ((LinearLayout) view).getChildAt(0);
                if (child instanceof TextView) {
                    ((TextView) child).setText("-到底了-");
                    return view;
                }
            }
            return super.createEmptyView();
        }
    }

    /**
     * These private accessors let the nested EmptyStateHelper reach the fragment's fields; each
     * setter returns the value it just stored.
     */
    private ImageView getStateIcon() {
        return stateIcon;
    }

    private ImageView setStateIcon(ImageView imageViewId) {
        this.stateIcon = imageViewId;
        return stateIcon;
    }

    private TextView setTitleText(TextView textViewId) {
        this.titleText = textViewId;
        return titleText;
    }

    private TextView setSummaryText(TextView textViewId) {
        this.summaryText = textViewId;
        return summaryText;
    }

    private SysMsgStateInfo getSysMsgState() {
        return sysMsgState;
    }

    private RecyclerView getMessageList() {
        return recyclerView;
    }
}
