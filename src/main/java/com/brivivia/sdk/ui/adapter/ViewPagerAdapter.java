/*
 * Serves the fragments and optional titles that callers pass through setFragments. Pages stay
 * attached because destroyItem does nothing. Item ids come from fragment hash codes, and positions
 * come from each fragment's index in the current list.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments == null || mFragments.size() <= 0 ? null : mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hash code is the id, so the base adapter tags each fragment by identity
        // rather than by position.
        return mFragments.get(position).hashCode();
    }

    /**
     * Empty body: pages leaving the offscreen range stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            // A fragment found in the list reports its index, so a moved fragment follows its new
            // position; one not found gets POSITION_NONE.
            int index = mFragments.indexOf(object);
            if (index != -1) {
                return index;
            } else {
                return POSITION_NONE;
            }
        } else {
            return super.getItemPosition(object);
        }
    }

    public void setFragments(List<Fragment> fragments) {
        this.mFragments = fragments;
    }

    public void setFragments(List<Fragment> fragments, String[] titles) {
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    public void setFragments(List<Fragment> fragments, List<String> titleList) {
        this.mFragments = fragments;
        // Copies the title list into a new array sized to it.
        this.mTitles = new String[titleList.size()];
        titleList.toArray(this.mTitles);
    }

    @Override
    public String getPageTitle(int position) {
        // A position past the end of the titles, or no titles at all, gives an empty title.
        if (mTitles != null && position < mTitles.length) {
            return mTitles[position];
        }
        return "";
    }
}
