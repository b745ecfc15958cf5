/*
 * Shows two gift-list tabs, each a GiftListFragment of a different type, in a ViewPager under an
 * SdkTabIndicator. Tab taps and page swipes stay in sync. A tap goes to selectTab, which moves the
 * pager. The pager's onPageSelected then marks the matching indicator as selected and refreshes
 * the tab bar. The screen uses no presenter. The static saveLatestTime only ever raises the stored
 * gift red-point time.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.SdkIndicatorInfo;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.data.remote.task.GiftTaskConstants;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.fragment.GiftListFragment;
import com.brivivia.sdk.ui.widget.indicator.SdkTabIndicator;

import java.util.ArrayList;

/**
 * 游戏礼包
 */
public class SdkGiftListActivity extends BaseSideTitleActivity {

    /**
     * Fragment order must match indicatorInfos: index 0 is the first tab, index 1 the second.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public MainFragmentPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Holds the last index passed to selectTab. Swipes update the indicators but not this field.
     */
    public int currentIndex = 0;

    public ArrayList<SdkIndicatorInfo> indicatorInfos = new ArrayList<>();
    public SdkTabIndicator tabIndicator;

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used here, so this screen makes no presenter calls of its own.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("游戏礼包");
        // Indicators must be built before initViews, which hands them to tabIndicator.
        initIndicators();
        initViews();
    }

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxSdkActivityCommonTabFragment;
    }

    // 初始化指示器
    public final void initIndicators() {
        SdkIndicatorInfo indicatorInfo = new SdkIndicatorInfo();
        indicatorInfo.setTitle("免费礼包");
        // The first tab starts selected, which matches the initial selectTab(0) at the end of
        // initViews.
        indicatorInfo.setSelected(true);
        SdkIndicatorInfo indicatorInfo1 = new SdkIndicatorInfo();
        indicatorInfo1.setTitle("充值礼包");
        indicatorInfo1.setSelected(false);

        indicatorInfos.add(indicatorInfo);
        indicatorInfos.add(indicatorInfo1);
    }

    // 初始化容器
    public final void initViews(){
        tabIndicator = (SdkTabIndicator) findViewById(ResourceLookup.Id.ppxSdkTab);
        tabIndicator.setDatas(indicatorInfos);

        viewPager = (ViewPager) findViewById(ResourceLookup.Id.ppxViewPager);
        // Two fragment types are added, in the same order as the two indicators.
        fragments.add(GiftListFragment.newInstance(GiftTaskConstants.TYPE_SECONDARY));
        fragments.add(GiftListFragment.newInstance(GiftTaskConstants.TYPE_EXTENDED));
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages in memory, so switching tabs does not recreate a fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selection is rebuilt from the position. For example, position 1 sets indicator 0
                // to false and indicator 1 to true, and then the bar is redrawn.
                if (indicatorInfos != null && indicatorInfos.size() > 0) {
                    for (int i = 0; i < indicatorInfos.size(); i++) {
                        indicatorInfos.get(i).setSelected(position == i);
                    }
                    tabIndicator.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabIndicator.setOnSelectedListener(new SdkTabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // A tap goes through selectTab, so the pager moves and its page listener updates
                // the indicators.
                selectTab(index);
            }
        });
        // Opens on the tab at currentIndex, which is 0 at creation.
        selectTab(currentIndex);
    }

    public final void selectTab(int index) {
        viewPager.setCurrentItem(index);
        currentIndex = index;
    }

    // 最新的礼包时间
    public static void saveLatestTime(long lastTime) {
        // The stored time is only replaced by a later one. For example, with 100 stored, 90 is
        // ignored and 120 is saved.
        if (lastTime > RedPointHelper.getRedPointTime(15)) {
            RedPointHelper.saveRedPointTime(15, lastTime);
        }
    }
}
