/*
 * Shows the end-of-round results, then a share page in the same container, and offers menu, replay
 * and share actions. onCreate counts the right answers in the results map held by DataHolder and
 * builds the "right/total" score and the share text. Only then does it call loadFragment, because
 * both pages take the score as a fragment argument. loadFragment shows the results page and sets a
 * 10 second timer on shareHandler that swaps in the share page; onDestroy clears that timer.
 * Meanwhile an interstitial ad is loaded and shown as soon as it arrives, unless the stored
 * "withAds" flag is false.
 */
package com.melbenex.guessit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melbenex.guessit.adapters.AdapterResults;
import com.melbenex.guessit.utils.DataHolder;
import com.melbenex.guessit.utils.MyMediaPlayerHandler;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ResultsActivity extends AppCompatActivity {

    private TextView score;
    private ImageButton menuButton;
    private ImageButton replayButton;

    private ListView resultListView;
    private AdapterResults adapterResults;
    private LinkedHashMap<String, String> resultList;

    private ShareDialog shareDialog;
    private ShareLinkContent linkContent;

    private MyMediaPlayerHandler playerHandler;
    /**
     * Starts at 0 and gains one for each results entry whose value is "TRUE". It is passed to the
     * results page, which picks its closing sound from it.
     */
    int correctAnswers = 0;
    private String sharingText;
    String scoreString;
    // Holds the timed switch to the share page, dropped when the screen is destroyed.
    private final Handler shareHandler = new Handler();

    /**
     * Opens the share page at once from a tap, building it the same way as the timed switch in
     * loadFragment.
     */
    public void shareScore(View v) {
        Fragment fragment;
        fragment = new ShareFragment();

        Bundle bundle = new Bundle();
        if(scoreString!=null){
            bundle.putString("score",scoreString);
        }

        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment).addToBackStack("share").commit();


    }

    /**
     * The share page goes on the back stack, so Back from it returns to the results page, and
     * Back from the results page leaves the screen.
     */
    private void loadFragment(){
        Fragment fragment;

        fragment = new ResultsFragment();


        Bundle bundle = new Bundle();
        if(scoreString!=null){
            bundle.putString("score",scoreString);
        }
        // The results page reads "correct" only when "score" is also present, so both keys travel
        // together.
        bundle.putInt("correct", correctAnswers);

        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the restored page is already in the container.
        if (fragmentManager.findFragmentById(R.id.container) == null)
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment).commit();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);

        // After a while, switch from the results to the share screen, unless it is shown already.
        shareHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap on share within the 10 seconds may already have put the share page in the
                // container. Without this check a second copy would be stacked, and Back would
                // need an extra press.
                if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof ShareFragment)
                    return;

                Fragment fragment;
                fragment = new ShareFragment();

                Bundle bundle = new Bundle();
                if(scoreString!=null){
                    bundle.putString("score",scoreString);
                }

                fragment.setArguments(bundle);

                // commit() throws IllegalStateException once the activity has saved its state, as
                // when the timer fires while the screen is in the background. The exception is
                // only logged, so no share page appears then.
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment).addToBackStack("share").commit();
                } catch (IllegalStateException e){
                    e.printStackTrace();
                }


            }
        }, 10000);

    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        // A LinkedHashMap keeps entries in insertion order. Only its values are read here, and
        // every value must be non-null or equalsIgnoreCase below throws.
        resultList = DataHolder.getInstance().getResultsholder();

        //TODO Is there a better way to get the number of good answers?
        for (Map.Entry<String, String> entry : resultList.entrySet()) {
            String answer = entry.getValue();

            // Any case of "TRUE" counts, so "true" or "True" is a right answer; every other value,
            // such as "false" or "", is a wrong answer.
            if (answer.equalsIgnoreCase("TRUE"))
                correctAnswers++;
        }
        // For 10 entries of which 7 are "TRUE" this gives "7/10"; an empty map gives "0/0".
        scoreString = String.valueOf(correctAnswers) + "/" + String.valueOf(resultList.size());
        // Places the score between two string resources with single spaces, e.g. "<share_text_1>
        // 7/10 <share_text_2>". Both share targets in shareMedia use this text.
        sharingText = String.format(Locale.getDefault(), "%s %s %s", getResources().getString(R.string.share_text_1), scoreString, getResources().getString(R.string.share_text_2));
        loadFragment();
        _loadInterstitialAd();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending share-page switch so it cannot run after the activity is gone.
        shareHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Both buttons finish this screen so it is not left under the new one. Replay forwards the
     * "catName" extra this screen was started with, so the same category is played again.
     */
    public void buttonClick(View v) {
        if (v.getId() == R.id.menuImageButton) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.replayImageButton) {
            Intent intent = new Intent(this, GameActivity.class);
            intent.putExtra("catName", getIntent().getStringExtra("catName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Facebook gets a link share with the text as its quote, but only when the dialog reports it
     * can show link content; otherwise the tap does nothing. Twitter opens its web intent URL in a
     * viewer, with the text encoded and the store link added after it.
     */
    public void shareMedia(View v) {
        if (v.getId() == R.id.share_fb) {
            shareDialog = new ShareDialog(this);
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                linkContent = new ShareLinkContent.Builder()
                        .setQuote(sharingText)
                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.acmeplay.guessit"))
                        .build();

                shareDialog.show(linkContent);
            }
        } else if (v.getId() == R.id.share_twit) {
            Intent twitIntent = new Intent(Intent.ACTION_VIEW);
            twitIntent.setData(Uri.parse("http://twitter.com/intent/tweet?text=" + Uri.encode(sharingText) + " &url=https://play.google.com/store/apps/details?id=com.acmeplay.guessit"));
            startActivity(twitIntent);
        }
    }


    /**
     * Null until a load succeeds, and reset to null on each failed load.
     */
    InterstitialAd mInterstitialAd;
    private static final String TAG = "inappbilling";
    /**
     * Each success stores the ad and shows it right away; each failure logs the error and starts a
     * fresh load.
     */
    public void _loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        _showInterstitialAd();
                        Log.i(TAG, "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;

                        _loadInterstitialAd();
                    }
                });
    }

    public void _showInterstitialAd() {


        // Subscription writes this same preferences file and key when its screen is closed. A
        // missing key counts as true, so ads are shown by default.
        SharedPreferences prefs = getSharedPreferences("withAdsPPP", MODE_PRIVATE);
        if (!prefs.getBoolean("withAds", true)){
            Log.d(TAG, "No ads.");

            return;
        }

        Log.d(TAG, "Show ads - Main Activity");


        if (mInterstitialAd != null) {
            mInterstitialAd.show(ResultsActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

}
