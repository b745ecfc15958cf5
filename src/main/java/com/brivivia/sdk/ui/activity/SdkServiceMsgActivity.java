/*
 * Shows the service message list and, when the page is opened with a "msginfo" extra, scrolls to
 * the row whose id matches that message. MessageListPresenter feeds pages back through
 * onRefreshData and onLoadData. Each of these counts the rows received so far, so a match in a
 * later page is scrolled to by its adapter position rather than by its index within the page.
 * Links inside rows go through handleJump to SdkNavigator, using the JumpInfo stored in the
 * clicked view's tag.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.helper.SmoothLinearLayoutManager;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.loader.MessageLoader;
import com.brivivia.sdk.presenter.MessageListPresenter;
import com.brivivia.sdk.ui.adapter.MessageAdapter;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewUtils;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 页面：消息界面
 */
public class SdkServiceMsgActivity extends BaseSideListActivity<MessageListPresenter, MessageInfo>
        implements MessageListPresenter.MessageListView {
    /**
     * Target message from the launching intent; it stays null when the extra is absent or cannot
     * be read, and while null, scrolling is skipped.
     */
    public MineMsgInfo msgInfo = null;

    /**
     * Number of messages applied to the adapter by the refresh and the loads after it.
     */
    private int loadedMsgCount = 0;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkServiceMsg;
    }

    @Override
    public BaseRecyclerAdapter<MessageInfo, ?> createAdapter() {
        // The clicked view's tag is cast to JumpInfo; a null tag passes null on to handleJump.
        return new MessageAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpInfo jumpInfo = (JumpInfo) v.getTag();
                handleJump(jumpInfo);
            }
        }) {
            @Override
            public int getLayoutId() {
                // When getAppMode is true the adapter's own row layout is kept, otherwise the
                // service message item layout is used.
                if (SdkCommonUtils.getAppMode()) {
                    return super.getLayoutId();
                }

                return ResourceLookup.Layout.ppxSdkItemServiceMsg;
            }
        };
    }

    @Override
    public ListController.ListConfig createPageConfig() {
        return new MsgEmptyHelper(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitleText("服务消息");
        setVersionVisible(false);
        refreshLayout.setBackgroundColor(getResources().getColor(ResourceLookup.Color.ppxViewTransparent));
        // The layout manager is replaced after super.initViews so that this vertical
        // smooth-scrolling manager wins over whatever the base class set.
        LinearLayoutManager linearLayoutManager = new SmoothLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Any exception while reading the parcelable extra is printed and leaves msgInfo null, so
        // the page still opens without a scroll target.
        if (this.getIntent() != null) {
            try {
                msgInfo = this.getIntent().getParcelableExtra("msginfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public MessageListPresenter initPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    public void onItemClicked(int pos, MessageInfo data) {

    }

    /**
     * 协议解析
     */
    public void handleJump(JumpInfo jumpInfo) {
        SdkNavigator.handleJump(jumpInfo);
    }

    @Override
    public void onRefreshData(PageData<MessageInfo> data, boolean isEmpty) {
        // The base class handles the page first, and only then is a matching row scrolled to.
        super.onRefreshData(data, isEmpty);

        List<MessageInfo> msgList = data.getList();
        // A refresh restarts the count at this page's size; for example, a first page of 20 rows
        // sets it to 20, and a null list sets it to 0.
        loadedMsgCount = msgList == null ? 0 : msgList.size();
        scrollToMsg(msgList);
    }

    @Override
    public void onLoadData(PageData<MessageInfo> data, boolean isEmpty) {
        super.onLoadData(data, isEmpty);

        List<MessageInfo> msgList = data.getList();
        // The offset is the count before this page is added: after a 20-row refresh, a 20-row load
        // gets offset 20, so a match at index 3 scrolls to position 23 and the count becomes 40.
        int offset = loadedMsgCount;
        loadedMsgCount += msgList == null ? 0 : msgList.size();
        scrollToMsg(msgList, offset);
    }

    /**
     * A page passed here is treated as starting at adapter position 0.
     */
    public final void scrollToMsg(List<MessageInfo> msgList) {
        scrollToMsg(msgList, 0);
    }

    /**
     * Same as {@link #scrollToMsg(List)}, with positions shifted by the given offset of the page
     * within the adapter.
     */
    private void scrollToMsg(List<MessageInfo> msgList, int offset) {
        if (msgList == null || msgList.size() == 0) {
            return;
        }

        if (msgInfo == null) {
            return;
        }

        try {
            // Scrolling applies only when the target's optype equals MessageLoader.messageType.
            if (msgInfo.getOptype() == MessageLoader.messageType) {
                for (int i = 0; i < msgList.size(); i++) {
                    MessageInfo messageInfo = msgList.get(i);
                    // The target id is turned into a String to compare with each row's id; every
                    // match scrolls, so the last matching row in the page decides the final
                    // position.
                    String id = String.valueOf(msgInfo.getId());
                    if (messageInfo.getId().equals(id)) {
                        recyclerView.scrollToPosition(offset + i);
                    }
                }
            }
        } catch (Exception e) {
            // A failure during the scan, such as a row whose id is null, is printed and ends the
            // scan for this page without scrolling further.
            e.printStackTrace();
        }

    }

    public static class MsgEmptyHelper extends DefaultListConfig<MessageInfo> {
        public final SoftReference<SdkServiceMsgActivity> activityRef;

        public MsgEmptyHelper(SdkServiceMsgActivity activity) {
            super(getRecyclerView(activity), getListData(activity));
            // The base class is given this empty text; the overridden createEmptyView replaces it
            // with its own footer text whenever the footer layout has the expected shape.
            setEmptyText("暂无消息");
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createEmptyView() {
            // Same fallback rules as in the FAQ page: a cleared activity, a root that is not a
            // LinearLayout, a root with no children, or a first child that is not a TextView all
            // return the base empty view.
            SdkServiceMsgActivity activity = activityRef.get();
            if (activity == null) {
                return super.createEmptyView();
            }

            View emptyView = RecyclerViewUtils.inflateView(getRecyclerForEmpty(activity), ResourceLookup.Layout.ppxViewFooterBaseNoMore);
            if (emptyView instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) emptyView;
                if (parent.getChildCount() <= 0) {
                    return super.createEmptyView();
                }

                View child = parent.getChildAt(0);
                if (child instanceof TextView) {
                    TextView emptyTextView = (TextView) child;
                    emptyTextView.setText("-到底了-");
                    return emptyView;
                }
            }

            return super.createEmptyView();
        }
    }

    /**
     * These accessors hand the helper the activity's current field values; getRecyclerView and
     * getRecyclerForEmpty return the same RecyclerView.
     */
    public static RecyclerView getRecyclerView(SdkServiceMsgActivity instance) {
        return instance.recyclerView;
    }

    public static ListController.ListListener getListData(SdkServiceMsgActivity instance) {
        return instance.listener;
    }

    public static RecyclerView getRecyclerForEmpty(SdkServiceMsgActivity instance) {
        return instance.recyclerView;
    }
}
