/*
 * Configures the shared list presenter for the server list by supplying ServerInfo as the response
 * class and request type 813.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.entity.ServerInfo;

/**
 * 区服列表
 */
public class ServerListPresenter extends BaseListPresenter<ServerListPresenter.ServerListView, ServerInfo> {

    public ServerListPresenter(ServerListView view) {
        super(view);
    }

    @Override
    public Class getResponseClass() {
        return ServerInfo.class;
    }

    @Override
    public int getRequestType() {
        return 813;
    }

    public interface ServerListView extends BaseListPresenter.BaseListView<ServerInfo> {

    }
}
