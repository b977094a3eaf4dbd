/*
 * Share page: shows the score passed in as the "score" argument and a horizontal list of
 * categories from DataHolder. When any category is locked, the list holds only the locked ones;
 * otherwise it holds all of them. The list is rebuilt each time the view is created, so it
 * reflects the lock states at that moment.
 */
package com.melbenex.guessit;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.guessit.adapters.HorizontalListAdapter;
import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.DataHolder;

import java.util.ArrayList;

public class ShareFragment extends Fragment {

    RecyclerView recyclerView;
    private HorizontalListAdapter adapter;
    LinearLayoutManager layoutManager;

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    String score;
    ArrayList<Category> lockedCategories;
    TextView shareText;
    TextView scoreText;
    TextView priceText;
    TextView unlockText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle. When "score" is absent the field stays null, and the score
        // view is given null text.
        if (getArguments().getString("score") != null) {
            score = getArguments().getString("score");
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_share, container, false);

        recyclerView = root.findViewById(R.id.horizontal_list);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        // Collects the locked categories in DataHolder order.
        lockedCategories = new ArrayList<>();
        for (Category c : DataHolder.getInstance().getCategories()) {
            if (c.isLocked())
                lockedCategories.add(c);
        }

        // E.g. 8 categories with 2 locked give a 2-item list; with none locked, all 8 are shown.
        if (lockedCategories.size() > 0)
            adapter = new HorizontalListAdapter(getActivity(), lockedCategories);
        else
            adapter = new HorizontalListAdapter(getActivity(), DataHolder.getInstance().getCategories());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        scoreText = root.findViewById(R.id.score_view);
        shareText = root.findViewById(R.id.title_text);
        unlockText = root.findViewById(R.id.unlock_text);
        priceText = root.findViewById(R.id.price);

        // Bold is for the score; semi bold is for the title, unlock text and price.
        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Bold.ttf");
        Typeface semibold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Semi Bold.otf");

        shareText.setTypeface(semibold);
        scoreText.setText(score);
        unlockText.setTypeface(semibold);
        priceText.setTypeface(semibold);
        scoreText.setTypeface(bold);

        return root;
    }

}
