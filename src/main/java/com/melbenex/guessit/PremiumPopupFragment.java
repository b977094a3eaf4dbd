/*
 * Shows a premium upgrade popup with a title, a buy button and a swipeable pager of pages with a
 * three-dot indicator. The host activity is captured as the listener in onAttach, which runs
 * before onCreateView, so buy clicks can be forwarded to it. A click is passed on only while
 * DataHolder reports that not everything is unlocked. The pager's adapter supplies the pages, and
 * a page-change listener keeps the indicator in step.
 */
package com.melbenex.guessit;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melbenex.guessit.adapters.PremiumViewPagerAdapter;
import com.melbenex.guessit.utils.DataHolder;

import io.github.kshitij_jain.indicatorview.IndicatorView;

public class PremiumPopupFragment extends Fragment {
    private OnPremiumButtonClickListener mListener;

    private ViewPager mViewPager;
    private IndicatorView mIndicatorView;
    TextView title,price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_premium_popup, container, false);
        // getActivity() is used to reach the assets, which relies on the fragment being attached
        // while its view is built; both typefaces are loaded again each time the view is created.
        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Heavy.ttf");
        final Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Semi Bold.otf");

        title=view.findViewById(R.id.title);
        title.setTypeface(font);

        price=view.findViewById(R.id.buy_btn);
        price.setTypeface(font2);
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once DataHolder reports everything unlocked, tapping the buy button does
                // nothing, so the host is never asked to start a purchase for content already
                // owned.
                if (!DataHolder.getInstance().isAllUnlocked()) {
                    mListener.onPremiumButtonClicked();
                }
            }
        });
        mViewPager=view.findViewById(R.id.viewpager);

        mIndicatorView=view.findViewById(R.id.circle_indicator_view);
        mIndicatorView.setActiveIndicatorColor(android.R.color.white);
        mIndicatorView.setInactiveIndicatorColor(R.color.dark_transparent);
        // The dot count is fixed at three, so it should match the number of pages the adapter
        // supplies for the dots to line up with the pages.
        mIndicatorView.setPageIndicators(3);


        // Pages are managed by the child fragment manager, so the page fragments are owned by this
        // fragment rather than by the activity.
        PremiumViewPagerAdapter mViewPagerAdapter=new PremiumViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only onPageSelected moves the active dot, so the dot changes once a page is
                // selected, not during a drag.
                mIndicatorView.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;

    }
    /**
     * Fails fast with a RuntimeException at attach time if the host does not implement the
     * listener, instead of failing later on a click.
     */
    @Override
    public void onAttach(Activity activity)
    {

        super.onAttach(activity);
        if (activity instanceof OnPremiumButtonClickListener)
        {
            mListener = (OnPremiumButtonClickListener)activity;
        }
        else
        {
            throw new RuntimeException(activity.toString() + " must implement OnPremiumButtonClickListener");
        }
    }

}
