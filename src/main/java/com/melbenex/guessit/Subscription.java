/*
 * Subscription offer screen that also prepares the category data for the rest of the app. onCreate
 * starts the billing manager and opens the "withAdsPPP" preferences. It then loads the category
 * JSON for the device language into DataHolder, with lock states taken from those preferences, and
 * loads an interstitial ad unless full premium is stored. The purchase button hands off to the
 * billing manager, and the close button stores the "withAds" flag and starts MainActivity. The
 * terms and privacy panels open over the screen and are closed by Back.
 */
package com.melbenex.guessit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.billing.BillingManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.DataHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscription extends FragmentActivity {
    private BillingManager mBillingManager;
    boolean canClick = true;

    /**
     * Set to the most recent screen in onCreate and never cleared here, so other classes can reach
     * it.
     */
    public static Subscription instance;

    /**
     * Holds "withAds", "withFullPremium" and "withCategories<i>"; ResultsActivity reads "withAds"
     * from the same file.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    private TextView btnPrivacyPolicy;

    private ImageView btnClose;
    private TextView btnTermsAndConditions;
    private RelativeLayout rlPrivacy;
    private RelativeLayout rlTerms;

    private Button btnPurchaseSubscription;

    Pattern textAfterThirdDot;

    /**
     * Each press closes one open panel, terms before privacy; only when both are closed does Back
     * leave the screen.
     */
    @Override
    public void onBackPressed() {


        if (rlTerms.getVisibility() == View.VISIBLE){
            rlTerms.setVisibility(View.GONE);
            return;
        }
        if (rlPrivacy.getVisibility() == View.VISIBLE){
            rlPrivacy.setVisibility(View.GONE);
            return;
        }

        super.onBackPressed();
    }

    private String TAG = "inappbilling: ";


    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen lets the close button work again.
        canClick = true;
    }

    /**
     * Ads are forced off when DataHolder reports them removed, whatever the caller passes. apply()
     * writes asynchronously, and this screen is not finished here.
     */
    public void _DisableSubscriptionScreen( boolean withAds ){

        if (DataHolder.getInstance().isRemovedAds())
            withAds = false;

        Intent intent = new Intent(Subscription.this, MainActivity.class);
        editor.putBoolean("withAds", withAds );
        editor.apply();
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.subscription);

        // Created before the purchase listener below, which calls _Subscribe on it.
        mBillingManager = new BillingManager();
        mBillingManager.step1(this, this);

        // Must come before getCategoriesFromJson, which reads the lock flags from prefs.
        prefs = getSharedPreferences("withAdsPPP", MODE_PRIVATE);
        editor = prefs.edit();
        getCategoriesFromJson();
        canClick = true;

        btnPurchaseSubscription = findViewById(R.id.sub_purchase);
        btnPurchaseSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBillingManager._Subscribe();
                Log.d("123ERROR", "SUBSCRIBE ?");
            }
        });

        btnTermsAndConditions = findViewById(R.id.terms);
        rlTerms = findViewById(R.id.layoutTerms);
        btnTermsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlTerms.setVisibility(View.VISIBLE);
            }
        });

        btnClose = findViewById(R.id.closeBtn);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canClick stops a second tap from storing the flag again and starting
                // MainActivity twice. It is reset in onCreate and onResume.
                if (canClick){
                    canClick = false;
                    _DisableSubscriptionScreen(true); // withAds ? YES
                }
            }
        });

        btnPrivacyPolicy = findViewById(R.id.privacy);
        rlPrivacy = findViewById(R.id.layoutPrivacy);
        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rlPrivacy.setVisibility(View.VISIBLE);
            }
        });

        // Matches the end of a string in three groups: a part with no slash, dot or space, then a
        // middle that starts with a dot, then a dot and a last part. For "a.b.c" the groups are
        // "a", ".b" and "c"; for "x.y.z.w" they are "x", ".y.z" and "w".
        textAfterThirdDot = Pattern.compile("([^\\/.\\s]+)(\\.[^\\/\\s]+)\\.([^\\/\\s]+)$");


        // The key defaults to false, so the ad loads when nothing is stored.
        if (!prefs.getBoolean("withFullPremium", false))
            _loadInterstitialAd();

    }

    /**
     * The asset read is "jsons/guessIT_<language>.json". Every element needs catdesc, catimg,
     * catname, iconType and data. A missing key throws JSONException, which stops the whole load
     * before setCategories runs; so does a missing asset for the language.
     */
    private void getCategoriesFromJson() {

        try {
            String jsonString = loadJSONFromAsset("guessIT_"+DataHolder.getInstance().getDeviceLanguage());
            // Null when the asset cannot be read; DataHolder's categories are then left as they
            // were.
            if (jsonString == null) return;
            JSONArray json = new JSONArray(jsonString);
            Log.d(TAG, "Language: " + DataHolder.getInstance().getDeviceLanguage());


            Log.e("JSONARRAY", "" + json.length());
            ArrayList<Category> categories = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject categoryObject = json.getJSONObject(i);
                String catdesc = categoryObject.getString("catdesc");
                String catimg = categoryObject.getString("catimg");
                String catname = categoryObject.getString("catname");
                String iconType = categoryObject.getString("iconType");
                JSONArray dataArray = categoryObject.getJSONArray("data");
                List<String> wordList = new ArrayList<>();

                for (int j = 0; j < dataArray.length(); j++)
                    wordList.add(dataArray.getString(j));

                // The words keep the order of the "data" array.
                String[] dataS = wordList.toArray(new String[wordList.size()]);


                Category category = new Category(catdesc, catimg, iconType, catname, dataS);
                if (categories.size() > 5)
                    category.setLocked(true);


                // Each category is added at the end of the loop, so categories.size() equals i
                // here. The stored flag for this index decides the lock: e.g. element 7 is
                // unlocked only if "withCategories7" is true.
                category.setLocked(!prefs.getBoolean("withCategories"+i, false));
                // The first six categories are always unlocked
                if (categories.size() <= 5)
                    category.setLocked(false);

                // Full premium overrides both rules above and unlocks every category.
                if (prefs.getBoolean("withFullPremium", false))
                    category.setLocked(false);

                categories.add(category);
            }

            DataHolder.getInstance().setCategories(categories);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it as UTF-8. Any
     * IOException, such as a missing file, returns null.
     */
    public String loadJSONFromAsset(String jsonFileName){

        String json = null;
        try {
            InputStream is = getAssets().open("jsons/"+jsonFileName+".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();

            return null;
        }

        return json;

    }

    private InterstitialAd mInterstitialAd;
    /**
     * Unlike ResultsActivity, this screen only stores a loaded ad and does not show it. Each
     * failure starts another load.
     */
    public void _loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("123", "add onAdLoaded");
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

    /**
     * Shows the ad on the activity held in MainActivity.instance, not on this screen, and does
     * nothing before an ad has loaded.
     */
    public void _showInterstitialAd() {

        if(mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.instance);
        }
    }

    private List<String> skuList;
    /**
     * Fourteen product id strings, static and package-visible so they can be read without an
     * instance.
     */
    static final String[] SKUS = {
            // PREMIUM SUBSCRIPTION
            "com.acmeplay.guessit.premiummode", "com.acmeplay.guessit.promopremium",

            "com.acmeplay.guessit.food",
            "com.acmeplay.guessit.videogames",
            "com.acmeplay.guessit.brand",
            "com.acmeplay.guessit.country",
            "com.acmeplay.guessit.actor",
            "com.valiprod.guessit.characterscategory",
            "com.valiprod.guessit.historicalfigurescategory",
            "com.valiprod.guessit.idiomscategory",
            "com.valiprod.guessit.jobscategory",
            "com.valiprod.guessit.saintvalentinescategory",
            "com.valiprod.guessit.tvshowscategory",

            "com.acmeplay.guessit.subscription"
    };

}
