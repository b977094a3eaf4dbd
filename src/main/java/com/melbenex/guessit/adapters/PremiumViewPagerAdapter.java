/*
 * Feeds a pager with three pages, each made by PremiumChildFragment.newInstance for position 0 to
 * 2. Returning POSITION_NONE from getItemPosition makes the pager recreate every page whenever the
 * data set is reported as changed.
 */
package com.melbenex.guessit.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melbenex.guessit.PremiumChildFragment;

public class PremiumViewPagerAdapter extends FragmentPagerAdapter {

    public PremiumViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return PremiumChildFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
