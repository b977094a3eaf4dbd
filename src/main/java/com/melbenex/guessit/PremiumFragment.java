/*
 * Dialog fragment presenting the premium offer. It inflates the offer layout, applies the bundled
 * fonts and strikes through the last five characters of the old price. The host activity has to
 * implement OnPremiumButtonClickListener, which onAttach checks, and the premium button forwards
 * to it. The return button removes the fragment. The listener is cleared in onDetach, so a click
 * arriving after detach does nothing.
 */
package com.melbenex.guessit;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class PremiumFragment extends DialogFragment implements View.OnClickListener {
    //fragment for premium subscription

    Button getPremiumButton, returnButton;
    TextView title, price, oldPrice;

    /**
     * Host callback, non-null only between onAttach and onDetach.
     */
    OnPremiumButtonClickListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_premium, container, false);

        // The semi-bold face goes to the buttons and prices, the bold one to the title.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Semi Bold.otf");
        Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Linotte Bold.ttf");

        returnButton = v.findViewById(R.id.return_btn);

        getPremiumButton = v.findViewById(R.id.premium_btn);

        title = v.findViewById(R.id.title_q);

        price = v.findViewById(R.id.price_txt);

        oldPrice = v.findViewById(R.id.old_price_txt);

        returnButton.setTypeface(tf);
        returnButton.setOnClickListener(this);

        getPremiumButton.setOnClickListener(this);

        getPremiumButton.setTypeface(tf);
        title.setTypeface(tf2);
        price.setTypeface(tf);
        oldPrice.setTypeface(tf);

        // The strikethrough covers the last five characters of the string resource, end exclusive.
        // Example: for a 12-character string the span runs from index 7 to 12. A string shorter
        // than five characters gives a negative start, and setSpan throws.
        SpannableStringBuilder SS = new SpannableStringBuilder(getResources().getString(R.string.old_price));
        SS.setSpan(new StrikethroughSpan(), getResources().getString(R.string.old_price).length() - 5, getResources().getString(R.string.old_price).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oldPrice.setText(SS);



        return v;
    }

    /**
     * Throws at attach time when the host lacks the callback, so the mistake shows before any
     * click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnPremiumButtonClickListener) {
            mListener = (OnPremiumButtonClickListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnPremiumButtonClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_btn) {
            // Removes itself with a plain transaction on the activity's support fragment manager,
            // and the commit runs asynchronously.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        } else if (v.getId() == R.id.premium_btn) {
            // The null check drops clicks that arrive after onDetach.
            if (mListener != null) {
                mListener.onPremiumButtonClicked();
            }
        }
    }

}
