/*
 * Feeds a pager with four help pages. Each page is a new HelpFragment whose arguments carry its
 * position, 0 to 3, under the key HelpFragment.TAG_NUMBER.
 */
package com.melbenex.guessit.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melbenex.guessit.HelpFragment;

public class AdapterHelpFragment extends FragmentPagerAdapter {

    public AdapterHelpFragment(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putInt(HelpFragment.TAG_NUMBER, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
