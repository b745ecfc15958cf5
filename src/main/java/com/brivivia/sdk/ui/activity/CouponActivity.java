/*
 * Shows the user's coupons in three swipeable tabs, built from one CouponListFragment type with a
 * page index of 0, 1 or 2. The index matches the order of the titles: unused, used, expired. The
 * title bar has an icon that opens an instructions dialog. No presenter is used, so initPresenter
 * returns null.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.dialog.HtmlAlertDialog;
import com.brivivia.sdk.ui.fragment.CouponListFragment;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

/**
 * 代金券页面
 */
public class CouponActivity extends BaseTitleActivity<BasePresenter> {

    /**
     * Index of the selected tab; it starts at 0 and is updated only through setCurrentTab.
     */
    public int currentTab = 0;
    public SimpleViewPagerIndicator tabIndicator;
    public ViewPager contentPager;
    public MainFragmentPagerAdapter pagerAdapter;

    // Tabs
    public String[] tabTitles = new String[]{
            "未使用",
            "已使用",
            "已过期",
    };
    /**
     * Initial badge counts, one for each title, passed to the indicator.
     */
    public int[] tabCounts = new int[]{
            0,
            0,
            0,
    };
    public ArrayList<Fragment> tabFragments = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityTabAndFragment;
    }

    /**
     * Builds three pages and links the pager and indicator both ways: pager movement updates the
     * indicator, and indicator taps call setCurrentTab.
     */
    public final void initTabs() {

        tabIndicator = (SimpleViewPagerIndicator) findViewById(ResourceLookup.Id.ppxSimpleViewPagerIndicator);
        contentPager = (ViewPager) findViewById(ResourceLookup.Id.ppxViewPager);

        // Each page index (0, 1, 2) must line up with the entry in tabTitles at the same position.
        tabFragments.add(createTabFragment(0));
        tabFragments.add(createTabFragment(1));
        tabFragments.add(createTabFragment(2));

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), tabFragments);
        contentPager.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps every tab fragment alive.
        contentPager.setOffscreenPageLimit(2);

        tabIndicator.setData(tabTitles, tabCounts);
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabIndicator.selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabIndicator.setIndicatorOffset(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setCurrentTab(position);
            }
        });
        setCurrentTab(currentTab);
    }

    /**
     * The only place where a page index becomes a fragment; CouponListFragment receives the same
     * index.
     */
    public Fragment createTabFragment(int page) {
        return CouponListFragment.newInstance(page);
    }

    /**
     * Moves the pager and records the index; the indicator follows through the page-change
     * listener.
     */
    public final void setCurrentTab(int tab) {
        contentPager.setCurrentItem(tab);
        currentTab = tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("代金券");

        // The coupon intro icon opens an HtmlAlertDialog titled with the ppxInstructions string.
        bindClick(ResourceLookup.Id.ivTitleCouponIntro, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 提示弹窗
                HtmlAlertDialog dialog = new HtmlAlertDialog(CouponActivity.this);
                dialog.setTitle(getString(ResourceLookup.StringRes.ppxInstructions));
                dialog.show();
            }
        });
        // Runs after super.onCreate so the layout from getLayoutResId is in place before the pager
        // views are looked up.
        initTabs();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
