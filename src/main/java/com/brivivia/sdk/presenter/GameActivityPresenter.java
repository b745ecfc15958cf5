package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.BaseDataPresenter;
import com.brivivia.sdk.common.entity.GameActivityInfo;

/**
 * 游戏活动业务处理
 */
public class GameActivityPresenter extends BaseDataPresenter<GameActivityPresenter.GameActivityView, GameActivityInfo> {

    public GameActivityPresenter(GameActivityView gameActivityView) {
        super(gameActivityView);
    }

    @Override
    public Class getDataClass() {
        return GameActivityInfo.class;
    }

    @Override
    public int getCmdId() {
        // Command id 814 selects the request used to load GameActivityInfo in the base class.
        return 814;
    }

    public interface GameActivityView extends BaseDataPresenter.DataView<GameActivityInfo> {
    }
}
