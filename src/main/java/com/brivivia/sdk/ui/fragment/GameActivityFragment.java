/*
 * Lists game activities: GameActivityPresenter, created with this fragment as its view, supplies
 * GameActivityInfo items that GameActivityAdapter displays in the shared pop-view list layout.
 * When the host activity is ChooseSubAccountActivity the list gets extra bottom padding, and
 * tapping an item hands its jump info to SdkNavigator when that info is present.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseRecyclerListFragment;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.GameActivityPresenter;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.adapter.GameActivityAdapter;

/**
 * 游戏活动
 */
public class GameActivityFragment extends BaseRecyclerListFragment<GameActivityPresenter, GameActivityInfo> implements GameActivityPresenter.GameActivityView {

    public static Fragment newInstance() {
        return new GameActivityFragment();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new GameActivityAdapter();
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentPopViewList;
    }

    @Override
    public GameActivityPresenter initPresenter() {
        return new GameActivityPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only inside ChooseSubAccountActivity is 80dp, converted to pixels for the device, added
        // below the last row; this call also resets the left, top and right padding to zero, while
        // other hosts keep the recycler's padding untouched.
        if (getActivity() instanceof ChooseSubAccountActivity) {
            recyclerView.setPadding(
                    0,
                    0,
                    0,
                    DeviceChannelUtils.dpToPx(80.0F)
            );
        }


    }

    @Override
    public void onItemClicked(int pos, GameActivityInfo gameActivityInfo) {
        // Items without jump info are ignored, so a tap on them does nothing.
        if (gameActivityInfo.getJumpInfo() != null) {
            SdkNavigator.handleJump(gameActivityInfo.getJumpInfo());
        }
    }
}
