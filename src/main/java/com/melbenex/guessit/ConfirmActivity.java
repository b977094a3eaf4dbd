/*
 * Shows the rules screen for one category before a game starts. onCreate picks the category from
 * the intent's "Sender" extra or from DataHolder's selected index, then fills the description, the
 * mime and talk icons and the confirm button text. For locked categories it also derives a
 * purchase SKU from the image file name. onClick reads the category that onCreate chose: unlocked
 * categories open GameActivity with the category name when Config.isOnline allows, and locked ones
 * open Subscription.
 */
package com.melbenex.guessit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.Config;
import com.melbenex.guessit.utils.DataHolder;

public class ConfirmActivity extends AppCompatActivity implements View.OnClickListener{
    private String catName = "";
    private Button confirmButton;
    private TextView confirmRulesText;
    private TextView headerText;
    private ImageButton mimeImageButton, talkImageButton;
    private TextView textBelowMime, textBelowTalk;
    private static final String TAG = "inappbilling";

    /**
     * Set only for locked categories, from the image file name.
     */
    private String SKU_OF_CATEGORY;
    private Category selectedCategory ;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        // With any extra, the "Sender" extra picks the source. Otherwise the shared selected index
        // is used.
        if (getIntent().getExtras()!= null && getIntent().getExtras().keySet().size() > 0) {
            Log.d(TAG, "a: " + getIntent().getStringExtra("Sender"));

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Logs every extra as key, value and value class.
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    Log.d(TAG, String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
                }
            }

            // Both "Sender" values are compared ignoring case; with extras present but no matching
            // "Sender", no branch assigns selectedCategory.
            if (getIntent().hasExtra("Sender") && getIntent().getStringExtra("Sender").equalsIgnoreCase("Gridview")) {
                Log.d(TAG, "Sel1");
                // Wraps the selected index on the length of MainActivity's grid list.
                selectedCategory = MainActivity.categoriesForGridview.get(DataHolder.getInstance().getSelectedCategory() % MainActivity.categoriesForGridview.size());
            } else if(getIntent().hasExtra("Sender") && getIntent().getStringExtra("Sender").equalsIgnoreCase("listview")) {
                // The loop does not stop at a match, so if two categories share a name ignoring
                // case, the last one wins.
                for(Category c : DataHolder.getInstance().getCategories()){
                    if(c.getCatname().equalsIgnoreCase(getIntent().getStringExtra("category")))
                    {
                        Log.d(TAG, "Sel2");
                        selectedCategory = c;
                    }
                }
            }
        }else{
            // For example, a selected index of 20 with 18 categories picks index 2.
            int position = DataHolder.getInstance().getSelectedCategory();
            Log.d(TAG, "Sel3");
            // Wraps on the length of the plain list.
            selectedCategory = DataHolder.getInstance().getCategories().get(position % DataHolder.getInstance().getCategories().size());
        }
        // Kept so onClick can pass the name to GameActivity.
        catName = selectedCategory.getCatname();

        Log.d(TAG, "Selected category: " + selectedCategory.getCatname());

        mimeImageButton = findViewById(R.id.mimeImageButton);
        talkImageButton = findViewById(R.id.talkImageButton);
        textBelowMime = findViewById(R.id.mimeTextViewUnderMimeImage);
        textBelowTalk = findViewById(R.id.talkTextViewUnderTalkImage);

        Typeface sourceTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro Bold.ttf");

        headerText = findViewById(R.id.header);
        headerText.setTypeface(sourceTypeface);
        confirmRulesText = findViewById(R.id.confirmTextView);
        confirmRulesText.setTypeface(sourceTypeface);
        confirmRulesText.setMovementMethod(new ScrollingMovementMethod());
        confirmRulesText.setText(selectedCategory.getCatdesc());

        confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(this);

        String iconType = selectedCategory.getIconType();

        // Exactly three icon types are matched ignoring case; any other value leaves the layout's
        // default images and colours.
        if(iconType.equalsIgnoreCase("Mime & Talk")) { // This is a mime-talk category
            textBelowTalk.setTextColor(Color.WHITE);
            textBelowMime.setTextColor(Color.WHITE);

            mimeImageButton.setImageResource(R.drawable.icon_mime);
            talkImageButton.setImageResource(R.drawable.icon_talk_active);
        } else if(iconType.equalsIgnoreCase("Mime")){ // This is a mime category
            // The label of the mode a category lacks gets the second colour instead of white.
            textBelowTalk.setTextColor(Color.parseColor("#58b6cd"));
            textBelowMime.setTextColor(Color.WHITE);

            mimeImageButton.setImageResource(R.drawable.icon_mime);
            talkImageButton.setImageResource(R.drawable.icon_talk);
        }else if(iconType.equalsIgnoreCase("Talk")){ // This is a talk category
            textBelowTalk.setTextColor(Color.WHITE);
            textBelowMime.setTextColor(Color.parseColor("#58b6cd"));

            mimeImageButton.setImageResource(R.drawable.icon_mime_deactived);
            talkImageButton.setImageResource(R.drawable.icon_talk_active);
        }

        if(selectedCategory.isLocked()){
            confirmButton.setText(getResources().getString(R.string.unlock)); // unlock category
            // For example "jobscategory.png" becomes "jobscategory", one of the six names given
            // the first prefix; every other name gets the second.
            String skuName =selectedCategory.getCatimg().replace(".png","");
            if(skuName.equalsIgnoreCase("characterscategory") ||
                    skuName.equalsIgnoreCase("historicalfigurescategory") ||
                    skuName.equalsIgnoreCase("idiomscategory") ||
                    skuName.equalsIgnoreCase("jobscategory") ||
                    skuName.equalsIgnoreCase("saintvalentinescategory") ||
                    skuName.equalsIgnoreCase("tvshowscategory"))
                SKU_OF_CATEGORY = "com.valiprod.guessit." + skuName;
            else SKU_OF_CATEGORY = "com.melbenex.guessit." + skuName;
            Log.e(TAG, "CATEGORY" + SKU_OF_CATEGORY);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirmButton) {
                Log.d(TAG, "Locked????: " + selectedCategory.isLocked() + " selected cat: " + selectedCategory.getCatname());
                // Reads the locked state at tap time, so it follows the category object's current
                // value rather than the button text.
                if (!selectedCategory.isLocked()) { // btn text is play text.

                    // GO TO GAME ACTIVITY

                    if(Config.isOnline(this)) {
                        Intent gameActivityIntent = new Intent(this, GameActivity.class);
                        gameActivityIntent.putExtra("catName", catName);
                        // NO_HISTORY keeps the game activity out of the back stack once the user
                        // leaves it.
                        gameActivityIntent.setFlags(gameActivityIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(gameActivityIntent);
                    }
                } else { // Buy
                    // Locked categories open Subscription whatever the connection state.
                    Intent subscriptionIntent = new Intent(this, Subscription.class);
                    startActivity(subscriptionIntent);
                }
        }
    }

    public void goBackConfirmButton(View v){
        // Acts exactly like the system back action.
        this.onBackPressed();
    }

    public void goToSettings(View v){
        // Opens PreHelpActivity on top of this screen.
        Intent help = new Intent(this, PreHelpActivity.class);
        startActivity(help);

    }
}
