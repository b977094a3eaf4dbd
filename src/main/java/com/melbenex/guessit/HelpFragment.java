/*
 * Shows one help page. The page index from the arguments picks a drawable named help_stepN, which
 * is loaded through the image loader library. The back button forwards to the host activity's back
 * handling.
 */
package com.melbenex.guessit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

public class HelpFragment extends Fragment implements View.OnClickListener{

    public static final String TAG_NUMBER = "com.guessit.number";
    private Button goBack;
    private ImageView imageView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_help, container, false);

        // Button
        goBack = view.findViewById(R.id.backButton);
        goBack.setOnClickListener(this);

        // get extra
        int frameNumber = getArguments().getInt(TAG_NUMBER);

        // Helpers
        imageView = view.findViewById(R.id.helpFragmentImageView);
        String key = "drawable://"+this.getActivity().getResources().getIdentifier("help_step"+(frameNumber+1), "drawable", this.getActivity().getPackageName());
        ImageLoader.getInstance().displayImage(key, imageView);

        return view;
    }

    @Override
    public void onClick(View v) {
        getActivity().onBackPressed();
    }
}
