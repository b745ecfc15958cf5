/*
 * Shows a bottom bar of five tabs whose views come from an inflated layout and are found through
 * tabViewIds; each tab's icons and title come from a TabItem built in init from parallel arrays.
 * updateTabView draws one tab in its normal or selected look and stores the tab's index as a
 * string tag, which onClick parses back. A click reports the index to onItemClickListener and then
 * calls selectTab, which on a later message-loop turn resets all tabs and highlights the chosen
 * one.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

public class SdkBottomBar extends RelativeLayout implements View.OnClickListener {
	/**
	 * Index i here matches index i in tabTitles, normalIcons and selectedIcons; all four arrays
	 * hold five entries, so tab positions must stay below five.
	 */
	public int[] tabViewIds = {ResourceLookup.Id.viewTab0, ResourceLookup.Id.viewTab1, ResourceLookup.Id.viewTab2, ResourceLookup.Id.viewTab3, ResourceLookup.Id.viewTab4};
    public boolean homeCanToTop;
	public int normalTextColor;
	public int selectTextColor;
	public int currentTab;

	public OnItemClickListener onItemClickListener;
	public List<TabItem> tabs = new ArrayList<TabItem>();
	/**
	 * Static, so every instance shares it; its length decides how many tabs init builds and
	 * refreshTabs visits.
	 */
	public static int[] tabTitles = {ResourceLookup.StringRes.ppxTabPersonalCenter, ResourceLookup.StringRes.ppxTabGameActivity, ResourceLookup.StringRes.ppxTabGift, ResourceLookup.StringRes.ppxTabCoupon, ResourceLookup.StringRes.ppxTabOpenServer};
	public int[] normalIcons = {ResourceLookup.Drawable.ppxIcTabPersonalCenter, ResourceLookup.Drawable.ppxIcTabGameActivity, ResourceLookup.Drawable.ppxIcTabGift,
                                    ResourceLookup.Drawable.ppxIcTabCoupon, ResourceLookup.Drawable.ppxIcTabOpenServer};
	public int[] selectedIcons = {ResourceLookup.Drawable.ppxIcTabPersonalCenterSelected, ResourceLookup.Drawable.ppxIcTabGameActivitySelected, ResourceLookup.Drawable.ppxIcTabGiftSelected,
			ResourceLookup.Drawable.ppxIcTabCouponSelected, ResourceLookup.Drawable.ppxIcTabOpenServerSelected};
	public SdkBottomBar(Context context) {
		super(context);
		init(context);
	}


	public SdkBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public final void init(Context context) {
		inflate(getContext(), ResourceLookup.Layout.ppxViewBottomBar, this);

		List<TabItem> tabItemList = new ArrayList<TabItem>();
		for (int i = 0; i < tabTitles.length; i++) {
			TabItem item = new TabItem();
			item.setTitleRes(tabTitles[i]);
			item.setNormalIcon(normalIcons[i]);
			item.setSelectedIcon(selectedIcons[i]);
			tabItemList.add(item);
		}

		// Colours are set before setTabList because setTabList refreshes the tabs, which reads
		// them.
		setNormalTextColor(getResources().getColor(ResourceLookup.Color.ppxTextTitle));
		setSelectTextColor(getResources().getColor(ResourceLookup.Color.ppxBottomBarTextSelected));
		setTabList(tabItemList);
	}

	/**
	 * 获取当前选中的Tab
	 * @return
	 */
	public int getCurrentTabId() {
		return this.currentTab;
	}

    /**
     * 获取当前选中的Tab
     * @return
     *
     */
    public int getCurrentTabTitle() {
        // Returns the string resource id of the current tab's title, not the text.
        return tabTitles[currentTab];
    }

	@Override
	public void onClick(View v) {
		// Without a listener the click is ignored entirely, so the selection does not change
		// either.
		if (onItemClickListener == null) {
			return;
		}
		// updateTabView set the tag to the tab's index, so a tag of "2" parses to 2.
		onItemClickListener.onItemClick(Integer.parseInt((String) v.getTag()));

		selectTab(Integer.parseInt((String) v.getTag()));
	}

	public final void refreshTabs() {
		for (int i = 0; i < tabTitles.length; i++) {
			updateTabView(i, false);
		}
	}
	public final void updateTabView(int position, boolean selected) {
        View parent = findViewById(tabViewIds[position]);
        // Setting the tag and click listener here makes a tab clickable once it has been drawn.
        parent.setTag(String.valueOf(position));
        parent.setOnClickListener(this);
        TextView textView = (TextView) parent.findViewById(ResourceLookup.Id.tvTitle);
        ImageView imageView = (ImageView) parent.findViewById(ResourceLookup.Id.ivIcon);
		parent.findViewById(ResourceLookup.Id.redPoint);
		final int iconRes = getTabIconResource(position, selected);
		imageView.setImageResource(iconRes);
		textView.setText(getTabTitle(position, selected));
		textView.setTextColor(getTabTextColor(position, selected));
	}

	public final int getTabIconResource(int position, boolean selected) {
		TabItem item = tabs.get(position);
		if (selected) {
			return item.getSelectedIcon();
		}
		return item.getNormalIcon();
	}

	public final String getTabTitle(int position, boolean selected) {
		// The first tab shows a fixed text in a blue colour when selected with homeCanToTop on;
		// otherwise the title comes from the TabItem's resource.
		if (position == 0 && selected && homeCanToTop) {
			return "回到顶部";
		}
		TabItem item = tabs.get(position);
		return getResources().getString(item.getTitleRes());
	}

	public final int getTabTextColor(int position, boolean selected) {
		if (position == 0 && selected && homeCanToTop) {
			return getResources().getColor(ResourceLookup.Color.ppxTextBlue);
		}
		return selected ? selectTextColor : normalTextColor;
	}

    public void setHomeCanToTop(boolean homeCanToTop) {
        // Only stored; the text and colour change the next time the first tab is drawn selected.
        this.homeCanToTop = homeCanToTop;
    }

    /**
     * 设置选中tab
     *
     * @param pos
     */
    public void selectTab(final int pos) {
        // 使用post在下一轮消息队列中执行
        post(new Runnable() {
            @Override
            public void run() {
                // refreshTabs draws every tab unselected first, so only pos ends up highlighted.
                refreshTabs();
                updateTabView(pos, true);

                // currentTab changes only when this runs, so getCurrentTabId still returns the old
                // tab right after selectTab.
                currentTab = pos;
            }
        });
    }

	public void setNormalTextColor(int normalTextColor) {
		// Tabs already drawn keep their old colour until the next refresh.
		this.normalTextColor = normalTextColor;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setSelectTextColor(int selectTextColor) {
		this.selectTextColor = selectTextColor;
	}

	public void setTabList(List<TabItem> tabList) {
		// A null or empty list keeps the current tabs; a list must hold at least as many items as
		// tabTitles, since refreshTabs visits that many positions.
		if (tabList == null || tabList.size() == 0) {
			return;
		}
		this.tabs = tabList;
		refreshTabs();
	}

	public interface OnItemClickListener {
		void onItemClick(int id);
	}

	public static class TabItem {
		public int titleRes;
		public int normalIcon;
		public int selectedIcon;

		/**
		 * 获取
		 * @return normalIcon
		 */
		public int getNormalIcon() {
			return this.normalIcon;
		}

		/**
		 * 获取
		 * @return selectedIcon
		 */
		public int getSelectedIcon() {
			return this.selectedIcon;
		}

		/**
		 * 获取
		 * @return titleRes
		 */
		public int getTitleRes() {
			return this.titleRes;
		}

		/**
		 * 设置
		 * @param normalIcon
		 */
		public void setNormalIcon(int normalIcon) {
			this.normalIcon = normalIcon;
		}

		/**
		 * 设置
		 * @param selectedIcon
		 */
		public void setSelectedIcon(int selectedIcon) {
			this.selectedIcon = selectedIcon;
		}

		/**
		 * 设置
		 * @param titleRes
		 */
		public void setTitleRes(int titleRes) {
			this.titleRes = titleRes;
		}
	}
}
