/*
 * Shows the entries of DataHolder's results map as rows of text. Each row displays a map key,
 * coloured by its value: white when the value reads "TRUE", teal otherwise. Rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package com.melbenex.guessit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbenex.guessit.R;
import com.melbenex.guessit.utils.DataHolder;

public class AdapterResults extends BaseAdapter {

    Context context;

    public AdapterResults(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        // The row count follows the shared map's current size.
        return DataHolder.getInstance().getResultsholder().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if(convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.result_row, parent, false);
            holder = new ViewHolder();
            holder.resultTextView = view.findViewById(R.id.resultsListTextView);
            // The font is set only when a row is inflated, because recycled rows keep the typeface
            // they already have.
            holder.resultTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.otf"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // The map is a LinkedHashMap, so keys and values come out in the same insertion order.
        // Position n therefore pairs the nth guess with its nth value. Both sets are copied to
        // arrays on every bind, which costs time linear in the number of results.
        String guess = DataHolder.getInstance().getResultsholder().keySet().toArray()[position].toString();
        String value = DataHolder.getInstance().getResultsholder().values().toArray()[position].toString();

        holder.resultTextView.setText(guess);
        // The comparison ignores case, so "true" and "TRUE" both give white. Any other string,
        // such as "FALSE", gives #54b4cc.
        if (value.equalsIgnoreCase("TRUE")) {
            holder.resultTextView.setTextColor(Color.WHITE);
        } else {
            holder.resultTextView.setTextColor(Color.parseColor("#54b4cc"));
        }
        return view;
    }

    static class ViewHolder {
        TextView resultTextView;
    }
}
