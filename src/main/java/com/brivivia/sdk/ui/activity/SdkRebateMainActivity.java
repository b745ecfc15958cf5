/*
 * Shows a two-page rebate screen: the first page is the rebate list and the second is the FAQ
 * page, with a tab indicator above a ViewPager. The indicator and the pager stay in step in both
 * directions. A tab tap moves the pager, and each page change rewrites the shared tab selection
 * flags and redraws the indicator. The title bar gets two actions, one for rebate history and one
 * for the service center. On creation, any rebate id left pending in RebateListFragment is saved
 * to preferences once and then cleared.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.SdkIndicatorInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.fragment.FaqFragment;
import com.brivivia.sdk.ui.fragment.RebateListFragment;
import com.brivivia.sdk.ui.widget.indicator.SdkTabIndicator;

import java.util.ArrayList;

/**
 * 功能：我的返利
 */

public class SdkRebateMainActivity extends BaseSideTitleActivity {
    private ViewPager viewPager;
    /**
     * The order of pages must match the order of tabInfos, because a page position is used
     * directly as a tab index: 0 is the rebate list and 1 is the FAQ page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MainFragmentPagerAdapter pagerAdapter;
    private SdkTabIndicator tabIndicator;
    /**
     * The index last passed to selectTab. It starts at 0, so initViews opens on the first page.
     */
    private int currentTab = 0;
    private RebateListFragment rebateFragment;
    /**
     * The indicator receives this list through setDatas, and onPageSelected changes the selection
     * flags on it in place. The indicator only shows a change after refresh is called.
     */
    private ArrayList<SdkIndicatorInfo> tabInfos = new ArrayList<>();

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxSdkActivityCommonTabFragment;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created here; the two fragments do all of the content work.
        return null;
    }

    /**
     * Only the first entry starts selected, which matches currentTab = 0, so the indicator is
     * correct before any page-change callback runs. This method must run before initViews, because
     * setDatas reads the list filled here.
     */
    private void createTabInfos() {
        SdkIndicatorInfo info1 = new SdkIndicatorInfo();
        info1.setTitle("申请返利");
        info1.setSelected(true);
        SdkIndicatorInfo info2 = new SdkIndicatorInfo();
        info2.setTitle("返利指南");
        info2.setSelected(false);
        tabInfos.add(info1);
        tabInfos.add(info2);
    }

    private void initViews() {
        tabIndicator = findViewById(ResourceLookup.Id.ppxSdkTab);
        tabIndicator.setDatas(tabInfos);
        viewPager = findViewById(ResourceLookup.Id.ppxViewPager);
        rebateFragment = RebateListFragment.newInstance();
        fragments.add(rebateFragment);
        fragments.add(FaqFragment.newInstance());
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps the page that is not shown in memory, so
        // switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and setCurrentItem calls from selectTab arrive here. Exactly one
                // flag ends up true; for example, position 1 turns the flags into [false, true].
                if (tabInfos != null && tabInfos.size() > 0) {
                    for (int i = 0; i < tabInfos.size(); i++) {
                        tabInfos.get(i).setSelected(i == position);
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
                // A tab tap only moves the pager. The highlight is then updated through
                // onPageSelected.
                selectTab(index);
            }
        });
        selectTab(currentTab);
    }

    /**
     * Moves the pager first and then records the index, so currentTab always holds the last page
     * requested.
     */
    private void selectTab(int index) {
        viewPager.setCurrentItem(index);
        currentTab = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("返利");
        setVersionVisible(false);
        setActionView(ResourceLookup.Id.ivTitleApplyRecord, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkNavigator.openSdkRebateHistory();
            }
        });
        setActionView(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkNavigator.openCurrentServiceCenter();
            }
        });
        createTabInfos();
        initViews();
        // The pending id is consumed once. It is stored as text (for example 123 becomes "123")
        // and then nulled, so opening this screen again does not save it a second time.
        if (RebateListFragment.pendingRebateId != null) {
            SettingPreferences.getDefaultInstance().setRebateListLastPayTime(String.valueOf(RebateListFragment.pendingRebateId));
            RebateListFragment.pendingRebateId = null;
        }
    }
}
