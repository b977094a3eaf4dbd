/*
 * Help menu screen: one button opens HelpActivity, the other opens the Subscription screen for
 * removing ads. When the withFullPremium flag in the "withAdsPPP" preferences is true, the
 * remove-ads button shows the premium label instead. It is also dimmed to half opacity and no
 * longer clickable. The activity also hosts OnPremiumButtonClickListener, answering by popping its
 * support back stack.
 */
package com.melbenex.guessit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("all")
public class PreHelpActivity extends AppCompatActivity implements View.OnClickListener, OnPremiumButtonClickListener {
    TextView howToPlay, removeAds;
    private static final String TAG = "inappbilling";
    static final String ADS_SKU = "com.example.guessit.removeads";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_help);
        howToPlay = findViewById(R.id.howToPlayButton);
        removeAds = findViewById(R.id.removeAdsButton);
        howToPlay.setOnClickListener(this);
        removeAds.setOnClickListener(this);
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Linotte Bold.ttf");
        howToPlay.setTypeface(tf);
        removeAds.setTypeface(tf);
        SharedPreferences prefs = getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE);

        if (prefs.getBoolean("withFullPremium",false )){
            removeAds.setText(R.string.premium);
            // Has to follow setOnClickListener above, which would otherwise make the view
            // clickable again.
            removeAds.setClickable(false);
            removeAds.setAlpha(0.5f);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  

            super.onActivityResult(requestCode, resultCode, data); 

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Takes a View so it can be bound as a click handler; it acts like the system back key.
     */
    public void goBackButton(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v){
        // Ids are checked separately. Once premium, the dimmed button no longer delivers clicks,
        // so only How to play reaches here.
        if (v.getId() == R.id.removeAdsButton){
            startActivity(new Intent(PreHelpActivity.this, Subscription.class));
        }
        if (v.getId() == R.id.howToPlayButton){
            startActivity(new Intent(PreHelpActivity.this, HelpActivity.class));
        }
    }

    /**
     * Pops the top support back stack entry synchronously; with an empty stack nothing happens.
     */
    @Override
    public void onPremiumButtonClicked() {
        //WHEN CLICK ON THE PREMIUM BUTTON
        getSupportFragmentManager().popBackStackImmediate();
    }

}
