/*
 * Feeds the shared list presenter with message pages, passing the paging arguments to
 * MessageLoader together with MessageLoader.initialPage and a page size of 10.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.data.loader.MessageLoader;

public class MessageListPresenter extends BaseListPresenter<MessageListPresenter.MessageListView, MessageInfo> {

    public MessageListPresenter(MessageListView messageListView) {
        super(messageListView);
    }

    @Override
    public void requestPage(String bizTag, int action, String cursor) {
        MessageLoader.loadMessages(bizTag, MessageLoader.initialPage, action, cursor, 10);
    }

    public interface MessageListView extends BaseListPresenter.BaseListView<MessageInfo> {
    }
}
