/*
 * Home screen of the game: a card flips between a swipeable pager of categories on the front and a
 * grid of them on the back, with help, privacy-policy and rate-the-app entry points. On creation a
 * background task parses the language-specific categories asset into DataHolder. populateViews
 * then copies that list into two public static lists, adding blank placeholder entries. Tapping a
 * pager page or a grid cell stores the chosen index in DataHolder and opens ConfirmActivity. Lock
 * state comes from flags in the "withAdsPPP" preferences, and the rate prompt comes from values in
 * "RATE_PREFERENCES".
 */
package com.melbenex.guessit;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melbenex.guessit.adapters.AdapterCategories;
import com.melbenex.guessit.adapters.AdapterCategoriesGridView;
import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.DataHolder;
import com.melbenex.guessit.utils.SharedPreferencesHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class MainActivity extends Activity implements View.OnClickListener, CategoryFragment.OnRandomButtonListener {

    /**
     * Static, so both lists outlive the activity. populateViews fills them only while the grid
     * list is empty, which keeps a recreated activity from adding the categories twice.
     */
    public static ArrayList<Category> categoriesForGridview = new ArrayList<Category>();
    public static ArrayList<Category> categoriesForViewpager = new ArrayList<Category>();
    /**
     * Set in onCreate to the most recently created activity so it can be reached statically.
     */
    public static MainActivity instance;

    /**
     * True while the back (grid) card is shown. flipCard reads it to choose between popping the
     * back card and pushing it, then toggles it.
     */
    private boolean mShowingBack = false;
    int sessionCount;

    private ImageButton helpImageButton, rotateImageButton;
    private SharedPreferences ratePreferences;
    private SharedPreferences prefs;
    private CardFrontFragment cardFrontFragment;
    private CardBackFragment cardBackFragment;
    /**
     * Static so the nested static CardFrontFragment can assign it in onCreateView. It stays null
     * until the front view exists, and both onRandomButtonClicked and the tap listener read it.
     */
    private static ViewPager categoriesPager;

    private static final String TAG = "inappbilling";
    private TextView tv_privacyPolicy;

    /**
     * Runs on the UI thread after the asset is parsed. The pager list gets one blank Category at
     * index 6, so it needs at least six parsed categories or add throws IndexOutOfBoundsException.
     * The grid list gets blanks at 1 and then at 4, the second index counted after the first
     * insert. Example with categories A to F: the grid becomes A, blank, B, C, blank, D, E, F.
     */
    private void populateViews() {
        if (!DataHolder.getInstance().getCategories().isEmpty() && categoriesForGridview.isEmpty()) {
            categoriesForViewpager.addAll(DataHolder.getInstance().getCategories());
            categoriesForViewpager.add(6, new Category());
            categoriesForGridview.addAll(DataHolder.getInstance().getCategories());
            categoriesForGridview.add(1, new Category());
            categoriesForGridview.add(4, new Category());
            Log.d("HMM", "GOOD");
        } else{
            Log.d("HMM", "NOT GOOD");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // Ads SDK initialization with an empty completion callback; nothing in this method waits
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        setContentView(R.layout.activity_main);

        tv_privacyPolicy = findViewById(R.id.privacy_policy);
        tv_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.examplestudio.example/legal/new/GuessIt";
                // Only the language code picks the PDF: "fr" in any letter case gives the Fr
                // suffix, and every other language gives En.
                String lang = Locale.getDefault().getLanguage();
                if (lang.toLowerCase().equals("fr")) {
                    url += "Fr";
                } else {
                    url += "En";
                }
                url += ".pdf";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Parsing runs off the UI thread. populateViews has to wait for onPostExecute, because
        // only then does DataHolder hold the newly parsed list.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                getCategoriesFromJson();
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                populateViews();
            }
        }.execute();


        // Persisted counter, incremented once per activity creation, including recreations after
        // configuration changes.
        sessionCount = SharedPreferencesHelper.getSessionCount(this);
        sessionCount++;
        SharedPreferencesHelper.setSessionCount(this, sessionCount);


        ratePreferences = getSharedPreferences("RATE_PREFERENCES", MODE_PRIVATE);
        // Same preference file that holds the purchase flags read by getCategoriesFromJson and
        // PreHelpActivity.
        prefs = getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE);
        // GAME_PLAYED is reset to false on every onCreate; APP_WAS_RATED is seeded with false only
        // when absent, so a rating is kept.
        ratePreferences.edit().putBoolean("GAME_PLAYED", false).apply();
        if (!ratePreferences.contains("APP_WAS_RATED"))
            ratePreferences.edit().putBoolean("APP_WAS_RATED", false).apply();
        // Seeded to 1 on first launch only; displayRateAccordingToAppOpenings reads it.
        if (!ratePreferences.contains("APP_OPENINGS"))
            ratePreferences.edit().putInt("APP_OPENINGS", 1).apply();

        helpImageButton = findViewById(R.id.helpImageButton);
        helpImageButton.setOnClickListener(this);
        rotateImageButton = findViewById(R.id.rotateImageButton);
        rotateImageButton.setOnClickListener(this);

        cardBackFragment = new CardBackFragment();
        cardFrontFragment = new CardFrontFragment();

        // On recreation the fragment manager restores the front card itself, so adding it again
        // would stack a second copy; the restored one is the card that flips back.
        if (savedInstanceState == null) {
            loadFrontFragment();
        } else {
            cardFrontFragment = (CardFrontFragment) getFragmentManager().findFragmentByTag("front");
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);



        // Users with the full premium flag skip the interstitial ad call.
        if (!prefs.getBoolean("withFullPremium", false )){
            Subscription.instance._showInterstitialAd();

        }else{
            Log.d("123","premium");
        }
    }

    /**
     * Adds the front card under the "front" tag, which onCreate uses to find it after recreation.
     * The card is retained, so the instance survives configuration changes.
     */
    public void loadFrontFragment() {
        getFragmentManager().beginTransaction().add(R.id.flipContainer, cardFrontFragment, "front").commit();
        cardFrontFragment.setRetainInstance(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the rate prompt can also appear when returning from another
        // screen, not only at launch.
        displayRateAccordingToAppOpenings();
    }

    /**
     * Shows the rate dialog only when the stored opening count is a multiple of 3, a game was
     * played and the app is not rated yet. Example: the seeded count 1 gives 1 % 3 = 1, so no
     * dialog. A count of 6 with GAME_PLAYED true and APP_WAS_RATED false shows it.
     */
    private void displayRateAccordingToAppOpenings() {
        int openingCount = ratePreferences.getInt("APP_OPENINGS", 1);
        if (openingCount % 3 == 0 && ratePreferences.getBoolean("GAME_PLAYED", false) && !ratePreferences.getBoolean("APP_WAS_RATED", false)) {
            // GAME_PLAYED is cleared before showing, so another game must be played before the
            // prompt can return.
            ratePreferences.edit().putBoolean("GAME_PLAYED", false).apply();
            rateAppAlert();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.helpImageButton) {
            startActivity(new Intent(MainActivity.this, PreHelpActivity.class));
        }
        if (v.getId() == R.id.rotateImageButton) {
            flipCard();
        }
    }

    /**
     * Showing the back replaces the front in flipContainer and records the transaction on the back
     * stack. Popping that entry brings the front back, using the last two animators as the reverse
     * flip.
     */
    private void flipCard() {
        if (mShowingBack) {
            getFragmentManager().popBackStackImmediate();
            // The pop runs at once, so this refreshes the rebuilt pager, after it restored its pages.
            cardFrontFragment.update();
            mShowingBack = false;
            return;
        }

        mShowingBack = true;

        // Flip to the back.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.animator.card_flip_right_in,
                        R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in,
                        R.animator.card_flip_left_out)
                .replace(R.id.flipContainer, cardBackFragment)
                .addToBackStack(null)
                .commit();

        // Retained across configuration changes, like the front card.
        cardBackFragment.setRetainInstance(true);
    }

    /**
     * Smooth-scrolls the pager to a random index from 0 to size-1 of the parsed categories. An
     * empty list makes nextInt throw IllegalArgumentException.
     */
    @Override
    public void onRandomButtonClicked() {
        Random rand = new Random();
        int value = rand.nextInt(DataHolder.getInstance().getCategories().size());
        categoriesPager.setCurrentItem(value, true);
    }

    /**
     * Reads the asset "jsons/guessIT_<language>.json" and stores the parsed list in DataHolder. On
     * JSONException, or with no asset for the language, nothing is stored and the previous
     * categories stay.
     */
    private void getCategoriesFromJson() {
        JSONObject obj;
        try {
            String allCategoryStringServer = loadJSONFromAsset("guessIT_" + DataHolder.getInstance().getDeviceLanguage());
            if (allCategoryStringServer == null) return;
            JSONArray jsonarray = new JSONArray(allCategoryStringServer);
            Log.e("JSONARRAY", "" + jsonarray.length());
            ArrayList<Category> cList = new ArrayList<Category>();
            // Each element needs catdesc, catimg, catname, iconType and data. One missing key
            // aborts the whole file, not just that element.
            for (int i = 0; i < jsonarray.length(); i++) {
                obj = jsonarray.getJSONObject(i);
                String description = obj.getString("catdesc");
                String image = obj.getString("catimg");
                String name = obj.getString("catname");
                String iconType = obj.getString("iconType");
                JSONArray array = obj.getJSONArray("data");
                List<String> dataList = new ArrayList<String>();
                for (int j = 0; j < array.length(); j++) {
                    String s = array.getString(j);
                    dataList.add(s);
                }
                String[] stockArr = new String[dataList.size()];
                stockArr = dataList.toArray(stockArr);
                Category c = new Category(description, image, iconType, name, stockArr);
                // Effective lock rule, given that cList.size() equals i here. Indices 0 to 5 are
                // always unlocked. Later ones stay locked unless the "withCategories" + i flag is
                // true, and withFullPremium unlocks everything. Example: index 7 with
                // withCategories7 false and no premium stays locked.
                if (cList.size() > 5) {
                    c.setLocked(true);
                }
                prefs = getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE);
                c.setLocked(!(prefs.getBoolean("withCategories" + i, false)));

                if (cList.size() <= 5) {
                    c.setLocked(false);
                }

                if (prefs.getBoolean("withFullPremium", false)){
                    c.setLocked(false);
                }
                Log.d("123","locked or not");


                cList.add(c);
            }
            DataHolder.getInstance().setCategories(cList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the whole asset jsons/<name>.json as a UTF-8 string, or null on any IOException,
     * including a missing file. The buffer is sized from available() and filled by a single read
     * call.
     */
    public String loadJSONFromAsset(String category) {
        String json = null;
        try {
            InputStream is = getAssets().open("jsons/" + category + ".json");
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

    /**
     * Front card: hosts the category ViewPager, whose pages come from a child-fragment adapter,
     * and turns single taps on it into a category choice.
     */
    public static class CardFrontFragment extends Fragment implements AdapterView.OnItemClickListener {

        private AdapterCategories adapterCategories;

        private ImageButton randomImageButton;

        private TextView randomTextView;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * After the framework detach, clears the private mChildFragmentManager field through
         * reflection. If that field is not found on the running platform, the failure is rethrown
         * as RuntimeException.
         */
        @Override
        public void onDetach() {
            super.onDetach();

            try {
                Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);

            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_card_front, container, false);
            Log.e(TAG, "Front Fragment View Created");

            // Publishes this view's pager into the activity's static field, replacing any earlier
            // one.
            categoriesPager = v.findViewById(R.id.categoriesPager);
            adapterCategories = new AdapterCategories(getChildFragmentManager());

            // Returning false leaves the event to the pager, so swipes still work while the
            // detector watches for taps.
            categoriesPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tapGestureDetector.onTouchEvent(event);
                    return false;
                }
            });

            // Created after the touch listener is registered but before the view is returned, so
            // it exists before any touch can arrive.
            tapGestureDetector = new GestureDetector(getActivity(), tapGestureListener);

            categoriesPager.setAdapter(adapterCategories);

            categoriesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            return v;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            try {
                // The tap listener is built on attach, before onCreateView hands it to the
                // detector.
                tapGestureListener = new TapGestureListener();
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement OnArticleSelectedListener");
            }
        }

        private GestureDetector tapGestureDetector;
        private TapGestureListener tapGestureListener;

        public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // Maps the pager index to a category index. The index is reduced modulo 18, and
                // any result from 6 to 17 is lowered by exactly one, since effectivePosition / 18
                // is always 0 there. Example: item 25 gives 7, then 6; item 3 stays 3; item 6
                // gives 5.
                int position = categoriesPager.getCurrentItem() % 18;
                int effectivePosition = position % 18;

                // Pages from index 6 on are shifted by the extra page inserted at 6
                if (effectivePosition >= 6 && effectivePosition < 18) {
                    int repeatedPositions = effectivePosition / 18 + 1;
                    for (int i = 0; i < repeatedPositions; i++) {
                        position--;
                    }
                }

                // The adjusted index is stored in DataHolder before ConfirmActivity starts, and
                // returning true consumes the tap.
                DataHolder.getInstance().setSelectedCategory(position);
                Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                Log.d("inappbilling", "223231231");
                startActivity(intent);
                return true;
            }
        }

        /**
         * Refreshes the pager adapter. Valid only after onCreateView has run, since
         * adapterCategories is null before that.
         */
        public void update() {
            adapterCategories.update();
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        }
    }

    /**
     * Back card: a grid of categories where positions 1 and 4 open store pages instead of choosing
     * a category.
     */
    public static class CardBackFragment extends Fragment implements AdapterView.OnItemClickListener {

        private AdapterCategoriesGridView adapter;
        private GridView categoriesGridView;

        public CardBackFragment() {
        }

        /**
         * Same reflective reset of the child fragment manager as in CardFrontFragment.
         */
        @Override
        public void onDetach() {
            super.onDetach();

            try {
                Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);

            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The adapter is made once per fragment instance in onCreate, so a retained fragment
            // keeps it when its view is recreated.
            adapter = new AdapterCategoriesGridView(getActivity());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_card_back, container, false);
            Log.e(TAG, "Back Fragment View Created");
            categoriesGridView = v.findViewById(R.id.categoriesGridView);
            categoriesGridView.setAdapter(adapter);
            categoriesGridView.setOnItemClickListener(this);
            return v;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Positions 1 and 4 match the indexes where populateViews inserts blank categories
            // into categoriesForGridview.
            if (position == 1) {
                Intent createNewActivityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.examplestudio.bouncytap"));
                startActivity(createNewActivityIntent);
            } else if (position == 4) {
                Intent createNewActivityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.examplestudio.tupreferes"));
                startActivity(createNewActivityIntent);
            } else {
                // Every other position is stored as is, and the Sender extra marks the grid as the
                // source for ConfirmActivity.
                DataHolder.getInstance().setSelectedCategory(position);
                Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                intent.putExtra("Sender", "GridView");
                Log.d("inappbilling", "3123123123");

                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Overridden without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Custom two-button dialog with no title and a transparent window background. Touching outside
     * does not dismiss it, and No only cancels it.
     */
    private void rateAppAlert() {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_rate_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_title = dialog.findViewById(R.id.dialogTitleTextView);
        tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Linotte Heavy.ttf"));
        tv_title.setText(getResources().getString(R.string.rate_dialog_title));

        TextView tv_message = dialog.findViewById(R.id.dialogMessageTextView);
        tv_message.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro Bold.ttf"));
        tv_message.setText(getResources().getString(R.string.rate_dialog_message));

        Button yesButton = dialog.findViewById(R.id.yesAlertButton);
        Button noButton = dialog.findViewById(R.id.noAlertButton);

        yesButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Linotte Bold.ttf"));
        noButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Linotte Bold.ttf"));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // After Yes, APP_WAS_RATED stays true, so displayRateAccordingToAppOpenings never shows
        // the dialog again.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked rated before leaving; the flag is kept across creations.
                ratePreferences.edit().putBoolean("APP_WAS_RATED", true).apply();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Fall back to the web store page when no market app is installed
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        dialog.show();
    }
}
