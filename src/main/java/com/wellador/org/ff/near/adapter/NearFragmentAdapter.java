/*
 * Feeds a ViewPager from a fixed list of fragments, with optional titles for a tab strip. The page
 * count follows the fragment list and not the titles, and the context argument is not kept.
 */
package com.wellador.org.ff.near.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the "附近" tab: one fragment per page, titled by titles[i] (for the TabLayout).
 */
public class NearFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public NearFragmentAdapter(List<Fragment> fragments, String[] titles, FragmentManager fm, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
        // A missing titles array or a position past its end gives a null title instead of an
        // exception; three fragments with two titles leave the third tab untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
