/*
 * Shows service messages in the paged list built by BaseListActivity. A ListDataLoader with the
 * numeric argument 501 and an optype parameter fetches MessageInfo items. MessageAdapter rows keep
 * a JumpInfo in their view tag, and one shared listener passes it to SdkNavigator.handleJump.
 * EmptyMessageHelper supplies the empty-list text.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.data.loader.MessageLoader;
import com.brivivia.sdk.ui.adapter.MessageAdapter;

public class ServiceMsgActivity extends BaseListActivity<ListDataLoader<MessageInfo>, MessageInfo> {

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityCommonList;
    }

    @Override
    public BaseRecyclerAdapter<MessageInfo, ?> createAdapter() {
        // One listener serves every row; the tag must be a JumpInfo or the cast throws
        // ClassCastException.
        return new MessageAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpInfo jumpInfo = (JumpInfo) v.getTag();
                handleJump(jumpInfo);
            }
        });
    }

    @Override
    public ListController.ListConfig createPageConfig() {
        // Asked for by the base list setup; see the constructor note on when it may be built.
        return new EmptyMessageHelper(this);
    }

    @Override
    public void initList() {
        super.initList();
        setTitleText("\u670d\u52a1\u6d88\u606f");
        // Overrides the layout background with plain white.
        recyclerView.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public ListDataLoader<MessageInfo> initPresenter() {
        ListDataLoader<MessageInfo> presenter = new ListDataLoader<>(this, MessageInfo.class, 501, true);
        // optype starts at MessageLoader.initialPage, boxed to an Integer parameter.
        presenter.putParam("optype", Integer.valueOf(MessageLoader.initialPage));
        return presenter;
    }

    /**
     * Thin wrapper so the row listener has one place to route jumps through.
     */
    public void handleJump(JumpInfo jumpInfo) {
        SdkNavigator.handleJump(jumpInfo);
    }

    @Override
    public void onItemClicked(int position, MessageInfo itemData) {

    }

    public static class EmptyMessageHelper extends DefaultListConfig<MessageInfo> {
        public EmptyMessageHelper(ServiceMsgActivity activity) {
            // Reads recyclerView and listener from the activity, so it must be created after
            // they are set.
            super(activity.recyclerView, activity.listener);
            setEmptyText("\u6682\u65e0\u6d88\u606f");
        }
    }
}
