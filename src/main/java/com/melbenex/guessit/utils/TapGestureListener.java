/*
 * On a confirmed single tap, which excludes taps that turn into a double tap, stores the pager's
 * current page index as the selected category in DataHolder and then opens ConfirmActivity. The
 * index is stored before the activity starts so that it is already in place when ConfirmActivity
 * launches. Returning true marks the tap as handled.
 */
package com.melbenex.guessit.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.melbenex.guessit.ConfirmActivity;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private Activity context;
    private ViewPager categoriesPager;

    public TapGestureListener(Activity context, ViewPager categoriesPager) {
        this.context = context;
        this.categoriesPager = categoriesPager;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        DataHolder.getInstance().setSelectedCategory(categoriesPager.getCurrentItem());
        Intent intent = new Intent(context, ConfirmActivity.class);
        context.startActivity(intent);
        return true;
    }
}
