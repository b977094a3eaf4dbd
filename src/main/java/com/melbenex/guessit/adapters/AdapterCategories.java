/*
 * Supplies the fragments for a pager of 1800 pages, building a new fragment each time the pager
 * asks for a position. Every 18-position block has a promo page at offset 6, and all other
 * positions get a category fragment made from that position. update() tells the pager to rebuild
 * its pages.
 */
package com.melbenex.guessit.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.melbenex.guessit.CategoryFragment;
import com.melbenex.guessit.PromoFragment;

public class AdapterCategories extends FragmentStatePagerAdapter {


    public AdapterCategories(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void update() {
        try {
            notifyDataSetChanged();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // For example, positions 6, 24 and 42 give promos, while 5 and 7 give category fragments.
        if (position%18 == 6) {
            return new PromoFragment();
        } else {
            return CategoryFragment.newInstance(position);
        }
    }




    @Override
    public int getCount() {
        return 100*18;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }
}
