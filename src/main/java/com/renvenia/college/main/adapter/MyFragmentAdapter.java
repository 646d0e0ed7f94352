/*
 * Feeds a ViewPager from a fixed array of fragments and a matching array of tab titles.
 * FragmentStatePagerAdapter may drop off-screen pages and ask for them again, and getItem always
 * returns the same instance from the array.
 */
package com.renvenia.college.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 类说明:  ViewPager的Fragment适配器
 */
public class MyFragmentAdapter extends FragmentStatePagerAdapter {
    private Fragment[] mFragments;
    private String[] titles;

    public MyFragmentAdapter(@NonNull FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return mFragments == null ? 0 : mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array gives every page an empty title. Otherwise titles needs at least as
        // many entries as there are fragments.
        return titles == null ? "" : titles[position];
    }
}
