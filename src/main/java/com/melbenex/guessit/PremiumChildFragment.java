/*
 * Shows one premium slide per pager page. newInstance stores the page index in the fragment's
 * arguments, and onCreateView uses that index to pick the drawable from SLIDES for the inflated
 * ImageView.
 */
package com.melbenex.guessit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * One premium slide. Page index 0 shows slide1, 1 shows slide2 and 2 shows slide3.
 */
public class PremiumChildFragment extends Fragment {

    private static final String TAG_INDEX = "com.guessit.premium.index";
    private static final int[] SLIDES = {R.drawable.slide1, R.drawable.slide2, R.drawable.slide3};

    public static PremiumChildFragment newInstance(int index) {
        PremiumChildFragment fragment = new PremiumChildFragment();
        Bundle args = new Bundle();
        args.putInt(TAG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view must be an ImageView, or this cast fails.
        ImageView slide = (ImageView) inflater.inflate(R.layout.fragment_premium_child, container, false);
        // Depends on the arguments set by newInstance. An index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        slide.setImageResource(SLIDES[getArguments().getInt(TAG_INDEX)]);
        return slide;
    }
}
