/*
 * Feeds a RecyclerView with thumbnails of the given categories, repeated 100 times so that
 * scrolling seems to loop. Each bound row loads its image asynchronously from the
 * language-specific assets folder. Tapping a row opens ConfirmActivity with that category's name.
 * Holders are built by the inner ViewHolder class, which reads the same category list to decide
 * whether to show the lock icon.
 */
package com.melbenex.guessit.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melbenex.guessit.ConfirmActivity;
import com.melbenex.guessit.R;
import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.DataHolder;

import java.util.ArrayList;

public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.ViewHolder> {
    float density;
    DisplayMetrics metrics;
    private Context context;
    private ArrayList<Category> lockedCategories;

    public HorizontalListAdapter(Context context, ArrayList<Category> lockedCategories) {
        this.context = context;
        this.lockedCategories = lockedCategories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every repeated position maps back to a real category by taking the remainder. For
        // example, with 5 categories, position 12 binds category 2. An empty list gives a count of
        // 0, so this method is never reached with a zero divisor.
        final int pos = position%lockedCategories.size();
        final String fileName = lockedCategories.get(pos).getCatimg();
        String imageUri = "assets://"+DataHolder.getInstance().getDeviceLanguage().toUpperCase()+"/";
        Log.d("IMAGES: ", imageUri + fileName);
        ImageLoader.getInstance().displayImage(imageUri + fileName, holder.image);

        // The click listener captures pos, so it opens the category that was bound at this point,
        // not the raw adapter position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConfirmActivity.class);
                // The extras mark the list as the sender and pass the category name, not its
                // index.
                intent.putExtra("Sender", "listview");
                intent.putExtra("category",lockedCategories.get(pos).getCatname());
                context.startActivity(intent);
            }
        });
    }

    /**
     * For example, 5 categories give 500 rows.
     */
    @Override
    public int getItemCount() {
        // Repeats the categories to give the list a looping feel
        return 100*lockedCategories.size();
    }

    /**
     * This is an inner, non-static class so that it can read the adapter's lockedCategories.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView lock;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_holder);
            lock = itemView.findViewById(R.id.lock);
            layout = itemView.findViewById(R.id.layout);

            // The lock icon is hidden only when the list holds exactly 17 entries. The check runs
            // once per created holder, not on each bind.
            if (lockedCategories.size() == 17) {
                lock.setVisibility(View.GONE);
            }
        }
    }
}
