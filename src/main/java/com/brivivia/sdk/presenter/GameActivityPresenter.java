/*
 * Configures the shared list presenter for game activity entries by returning GameActivityInfo as
 * the response class and 814 as the request type, with no paging override of its own.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.entity.GameActivityInfo;

/**
 * 游戏活动业务处理
 */
public class GameActivityPresenter extends BaseListPresenter<GameActivityPresenter.GameActivityView, GameActivityInfo> {

    public GameActivityPresenter(GameActivityView gameActivityView) {
        super(gameActivityView);
    }

    @Override
    public Class getResponseClass() {
        return GameActivityInfo.class;
    }

    @Override
    public int getRequestType() {
        return 814;
    }

    public interface GameActivityView extends BaseListPresenter.BaseListView<GameActivityInfo> {
    }
}
