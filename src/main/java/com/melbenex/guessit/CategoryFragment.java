/*
 * Shows one pager page for a single game category: its picture, a lock overlay while the category
 * is locked, and a random-pick button. newInstance stores the page index in the fragment
 * arguments, and onCreate reads it back and binds the host activity as the click listener.
 * onCreateView then maps the index onto a local copy of the shared category list, hides the
 * overlay for unlocked categories and loads the picture from a language-named asset folder. update
 * and _updateAfterUnlocked later refresh that picture or overlay, so both need onCreateView to
 * have run first.
 */
package com.melbenex.guessit;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.DataHolder;
import com.melbenex.guessit.utils.UpdateableFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CategoryFragment extends Fragment implements UpdateableFragment {

    /**
     * Arguments key for the page index; onCreate falls back to 0 when it is absent.
     */
    public final static String TAG_NUMBER_CAT = "TAG_NUMBER_CAT_active";

    private ImageView categoryImage;
    private ImageView randomImageButton;
    private OnRandomButtonListener mOnRandomButtonListener;

    private int position;

    private ImageView lockScreen, lock, unlockBtn;
    private Category category;

    /**
     * New Instance of class
     *
     * @param numberCategory = index in list
     */
    public static CategoryFragment newInstance(int numberCategory) {
        CategoryFragment myFragment = new CategoryFragment();

        // The index goes into the arguments rather than a field so the framework restores it when
        // it re-creates the fragment.
        Bundle args = new Bundle();
        args.putInt(TAG_NUMBER_CAT, numberCategory);

        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting in onCreate makes a host without OnRandomButtonListener fail here with a
        // ClassCastException, before any tap.
        onAttachToParentFragment(getActivity());
        position = getArguments().getInt(TAG_NUMBER_CAT, 0);
    }

    /**
     * @return the new view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);

        // Adding into a new list leaves the shared list unchanged; add(6) needs at least six
        // categories or it throws IndexOutOfBoundsException.
        ArrayList<Category> categoriesForViewpager = new ArrayList<Category>();
        categoriesForViewpager.addAll(DataHolder.getInstance().getCategories());
        // The blank Category takes index 6 and shifts every later category one place up.
        categoriesForViewpager.add(6, new Category());

        // Wraps the page index, e.g. position 20 gives index 2 and position 24 gives the blank
        // entry at 6; the list needs at least 18 entries or get throws.
        category = categoriesForViewpager.get(position % 18);
        Log.e("CAT POSITION", position +"");



        categoryImage = v.findViewById(R.id.categoryImageView);
        lockScreen = v.findViewById(R.id.shade);
        lock = v.findViewById(R.id.lock);
        unlockBtn = v.findViewById(R.id.unlock_btn);

        // The overlay views are hidden only for unlocked categories; for locked ones they stay as
        // the layout sets them.
        if (!category.isLocked()) {
            lockScreen.setVisibility(View.GONE);
            lock.setVisibility(View.GONE);
            unlockBtn.setVisibility(View.GONE);
        }

        randomImageButton = v.findViewById(R.id.randomImageButton);
        randomImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRandomButtonListener.onRandomButtonClicked();
            }
        });
        TextView randomCategory = v.findViewById(R.id.randomTextView);
        randomCategory.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Bold.ttf"));

        String catimg = category.getCatimg();

        String URI = "assets://" + DataHolder.getInstance().getDeviceLanguage().toUpperCase() + "/";
        ImageLoader.getInstance().displayImage(URI + catimg, categoryImage);

        return v;
    }

    /**
     * Only hides the overlay and never shows it again, so it is meant to be called after the
     * category's locked state has changed.
     */
    public void _updateAfterUnlocked() {
        if (!category.isLocked()) {
            lockScreen.setVisibility(View.GONE);
            lock.setVisibility(View.GONE);
            unlockBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void update() {
        // The category that onCreateView picked for this page.
        String fileName = category.getCatimg();
        Log.e("FILENAME", fileName);
        String URI = "assets://" + DataHolder.getInstance().getDeviceLanguage().toUpperCase() + "/";
        Log.d("URI IMAGE", "2URI = " + URI + fileName);

        ImageLoader.getInstance().displayImage(URI + fileName, categoryImage);
    }

    @SuppressWarnings("deprecation")
    public void onAttachToParentFragment(Activity activity) {
        try {
            mOnRandomButtonListener = (OnRandomButtonListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRandomButtonListener");
        }
    }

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

    /**
     * Implemented by the host activity and called on each tap of the random image.
     */
    public interface OnRandomButtonListener {
        public void onRandomButtonClicked();
    }
}
