/*
 * Shows the help pages in a swipeable ViewPager, with pages supplied by AdapterHelpFragment
 * through the support fragment manager. Back keeps the default handling.
 */
package com.melbenex.guessit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.melbenex.guessit.adapters.AdapterHelpFragment;

public class HelpActivity extends AppCompatActivity {

    private AdapterHelpFragment fragmentAdapter;
    private ViewPager pager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        pager = findViewById(R.id.pagerView);
        fragmentAdapter = new AdapterHelpFragment(getSupportFragmentManager());
        pager.setAdapter(fragmentAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
