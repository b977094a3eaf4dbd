/*
 * Binds the static MainActivity.categoriesForGridview list to grid cells. Each cell has a category
 * image plus a shade and a lock icon. The images are loaded asynchronously by the shared
 * ImageLoader from a language-specific assets folder. Cells are recycled through a ViewHolder
 * stored in the view's tag. Positions 1 and 4 always show fixed promo drawables instead of their
 * category image.
 */
package com.melbenex.guessit.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.melbenex.guessit.MainActivity;
import com.melbenex.guessit.R;
import com.melbenex.guessit.utils.Category;
import com.melbenex.guessit.utils.DataHolder;

public class AdapterCategoriesGridView extends BaseAdapter {
    private Context context;

    public AdapterCategoriesGridView(Context context){
        this.context = context;
    }


    @Override
    public int getCount() {
        // The count is read live from the shared static list, so any change to that list must be
        // followed by a notifyDataSetChanged to keep the grid consistent.
        return MainActivity.categoriesForGridview.size();
    }

    @Override
    public Category getItem(int position) {
        return MainActivity.categoriesForGridview.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;



        // A null convertView means a fresh cell, so its three child views are looked up once and
        // cached in the tag. Recycled cells reuse that cached holder.
        if(convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.category_layout_gridview, parent, false);
            holder = new ViewHolder();
            holder.shade = view.findViewById(R.id.shade);
            holder.lock = view.findViewById(R.id.lock);
            holder.catImageView = view.findViewById(R.id.categoryImageView);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Category category = MainActivity.categoriesForGridview.get(position);


        // Both overlays are hidden first because a recycled cell may still show them from the
        // locked category it displayed before.
        holder.lock.setVisibility(View.GONE);
        holder.shade.setVisibility(View.GONE);

        // The promo drawables replace only the image. The lock overlay below still follows the
        // category at that position.
        if(position == 1){
            holder.catImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bouncy_tap_promo));
        } else if(position == 4){
            holder.catImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wyr_promo));
        } else {

            final String catimg = category.getCatimg();
            String imageUri = "assets://"+DataHolder.getInstance().getDeviceLanguage().toUpperCase()+"/";
            Log.d("URI IMAGE", "0URI = " + imageUri + catimg);
            ImageLoader.getInstance().displayImage(imageUri + catimg,holder.catImageView, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    Log.d("IMAGE_LOADER", "1URI = " + imageUri);
                }
            });

            // End Image Loader

        }

        // The shade and lock become visible only for locked categories, after the reset above.
        if (category.isLocked()) {
            holder.shade.setVisibility(View.VISIBLE);
            holder.lock.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Caches the cell's child views so that recycling skips repeated findViewById calls.
     */
    class ViewHolder{
        ImageView shade;
        ImageView lock;
        ImageView catImageView;
    }
}
