/*
 * Pages through a caller-supplied fragment list with the state-saving pager adapter, reading count
 * and items straight from that list. Fragments dropped from the list are reported as gone, so the
 * pager removes them on refresh.
 */
package com.brivivia.sdk.ui.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 描述　：所有 ViewPage Fragment 的 Adapter
 */
public class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentsList;
    private FragmentManager mFragmentManager;

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
        super(fm);
        mFragmentManager = fm;
        this.mFragmentsList = fragmentsList;
    }

    public void clear() {
        try {
            if (mFragmentManager != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                // Removes every fragment the manager holds, not only those in the list. State loss
                // is allowed so the commit does not throw after state is saved, and any exception
                // is printed and swallowed.
                if (mFragmentManager.getFragments() != null && mFragmentManager.getFragments().size() > 0) {
                    for (Fragment fragment : mFragmentManager.getFragments()) {
                        transaction.remove(fragment);
                    }
                    transaction.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mFragmentsList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentsList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments missing from the list get POSITION_NONE; those still present fall back to the
        // base answer and stay in place.
        if (mFragmentsList != null && !mFragmentsList.contains(object)) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no fragment states for the pager to restore.
        return null;
    }
}
