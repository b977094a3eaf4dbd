/*
 * Shows cards for three other apps, each with a title and a label styled from asset fonts.
 * onCreateView inflates the layout, applies the fonts and registers this fragment as the one click
 * listener for all three cards. onClick maps the tapped card's view id to an app package id and
 * opens that app's store page on Google Play through an ACTION_VIEW intent. If starting the
 * activity throws, the user sees a toast instead of a crash. The class extends the platform
 * android.app.Fragment, not the AndroidX one.
 */
package com.melbenex.guessit;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A simple {@link Fragment} subclass.
 */
public class PromoFragment extends Fragment implements View.OnClickListener {
    TextView app1,app2,app3,free1,free2,free3;
    RelativeLayout layoutBouncy, layoutWyr,layoutSudoku;
    /**
     * Android recreates fragments through this no-argument constructor, so it has to stay public
     * and empty.
     */
    public PromoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_promo, container, false);
        // The bold face is used for the three titles and the semi-bold face for the three labels
        // below.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Bold.ttf");
        Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Semi Bold.otf");

        app1=view.findViewById(R.id.app1_title);
        app2=view.findViewById(R.id.app2_title);
        app3=view.findViewById(R.id.app3_title);
        app1.setTypeface(font);
        app2.setTypeface(font);
        app3.setTypeface(font);
        free1=view.findViewById(R.id.free1);
        free2=view.findViewById(R.id.free2);
        free3=view.findViewById(R.id.free3);
        free1.setTypeface(font2);
        free2.setTypeface(font2);
        free3.setTypeface(font2);

        layoutBouncy=view.findViewById(R.id.layout_bouncy_tap);
        layoutWyr=view.findViewById(R.id.layout_wyr);
        layoutSudoku=view.findViewById(R.id.layout_sudoku);
        // One listener serves all three cards, and onClick tells them apart by view id.
        layoutBouncy.setOnClickListener(this);
        layoutWyr.setOnClickListener(this);
        layoutSudoku.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String playStoreLink=null;
        // For example, tapping layout_sudoku builds the URL ending in
        // details?id=com.valiprod.sudoku.
        if(v.getId()==R.id.layout_bouncy_tap){
            playStoreLink="com.valiprod.bouncytap";
        }else if(v.getId()==R.id.layout_wyr){
            playStoreLink="com.valiprod.tupreferes";
        }
        else if(v.getId()==R.id.layout_sudoku){
            playStoreLink="com.valiprod.sudoku";
        }
        // startActivity throws when no installed app can handle the URL. Catching any Exception
        // shows a long toast and logs the stack trace, and the fragment stays on screen.
        try{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+playStoreLink)));
        }catch(Exception e){
            Toast.makeText(getActivity(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
