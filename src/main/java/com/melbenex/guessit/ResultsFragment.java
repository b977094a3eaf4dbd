/*
 * Results page: shows the score text and a results list in custom fonts, and plays one closing
 * sound chosen by the right-answer count. A count of zero plays the no-good-answers sound; any
 * other count plays the clap. The sound plays only on the first view build of an instance, tracked
 * by soundPlayed, which is saved across recreation.
 */
package com.melbenex.guessit;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melbenex.guessit.adapters.AdapterResults;
import com.melbenex.guessit.utils.MyMediaPlayerHandler;

import java.util.LinkedHashMap;

public class ResultsFragment extends Fragment {

    private TextView score;
    Button menu;
    Button replay;
    TextView share;

    private ListView resultListView;
    private AdapterResults adapterResults;
    private LinkedHashMap<String, String> resultList;
    private MyMediaPlayerHandler playerHandler;
    /**
     * Stays 0 when the "score" argument is missing, since "correct" is read only alongside it; the
     * no-good-answers sound then plays.
     */
    int correctAnswers;
    String scoreString;
    boolean soundPlayed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle; if getArguments() returned null, this line would throw.
        if (getArguments().getString("score") != null) {
            scoreString = getArguments().getString("score");
            correctAnswers = getArguments().getInt("correct");
        }
        // A page restored after its activity was recreated has played its sound already.
        if (savedInstanceState != null)
            soundPlayed = savedInstanceState.getBoolean("soundPlayed");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("soundPlayed", soundPlayed);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_results, container, false);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Bold.ttf");
        Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro Bold.ttf");



        score = root.findViewById(R.id.scoreNumbersTextView);
        score.setTypeface(font);

        resultListView = root.findViewById(R.id.resultsListView);
        // The adapter is built from the activity alone; this page hands it no results.
        adapterResults = new AdapterResults(getActivity());
        resultListView.setAdapter(adapterResults);

        menu = root.findViewById(R.id.menuImageButton);
        replay = root.findViewById(R.id.replayImageButton);
        share = root.findViewById(R.id.share_btn);

        menu.setTypeface(boldFont);
        replay.setTypeface(boldFont);
        share.setTypeface(boldFont);
        score.setText(scoreString);

        // soundPlayed belongs to the fragment instance and its saved state. When the page comes
        // back from the back stack or is restored, the view is rebuilt but the sound is not
        // replayed.
        if (!soundPlayed) {
            // Set before playback starts, so once the sound has begun it is not played again, even
            // if the view is rebuilt.
            soundPlayed = true;
            playerHandler =  new MyMediaPlayerHandler(getActivity());

            // E.g. "0/5" with correct 0 plays the no-good-answers sound, and "1/5" with correct 1
            // plays the clap.
            if (correctAnswers == 0)
                playerHandler.playEndNoGoodAnswers();
            else
                playerHandler.playEndClap();
        }

        return root;
    }

}
