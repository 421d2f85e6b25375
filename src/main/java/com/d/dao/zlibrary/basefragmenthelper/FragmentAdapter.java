/*
 * Pager adapter that serves fragments from a given list, with titles from a parallel array.
 */
package com.d.dao.zlibrary.basefragmenthelper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> f, String[] t) {
        super(fm);
        this.fragments = f;
        this.titles = t;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment position, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    /**
     * Without super, fragments leaving the pager are neither removed from the FragmentManager nor
     * have their state saved.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //重写 不调用父级防止保存状态
    }


}
