/*
 * Binds category rows from a working copy of the full list, so filter can rebuild the shown rows
 * from the untouched full list on every call. Each row shows a name and a drawable. A tap builds a
 * video screen whose search words are fixed words plus the row's key, and hands that screen to the
 * hosting activity.
 */
package com.cytebex.earnmoney.frominternet.Money_adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytebex.earnmoney.frominternet.Money_Activity_Main;
import com.cytebex.earnmoney.frominternet.Money_FrgmntVideo;
import com.cytebex.earnmoney.frominternet.Money_model.CategoryBean;
import com.cytebex.earnmoney.frominternet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Category rows; filter narrows them by name. A tap lists the category's videos over this list.
 */
public class Money_CategoryAdapter extends RecyclerView.Adapter<Money_CategoryAdapter.ViewHolder> {

    private final Context context;
    private final int layout;
    /**
     * This is the list the caller passed. It is kept by reference and never changed here, and
     * filter always starts again from it.
     */
    private final List<CategoryBean> allItems;
    /**
     * These are the rows on screen. It begins as a copy of allItems, so clearing it leaves
     * allItems whole.
     */
    private final List<CategoryBean> shownItems;

    public Money_CategoryAdapter(Context context, int layout, ArrayList<CategoryBean> listItems) {
        this.context = context;
        this.layout = layout;
        this.allItems = listItems;
        this.shownItems = new ArrayList<>(listItems);
    }

    /**
     * Shows the categories whose name holds the keyword, case ignored; an empty keyword shows all.
     */
    public void filter(String keyword) {
        // Starting from empty each time means a longer keyword followed by a shorter one brings
        // rows back, because the source is allItems and not the last result.
        shownItems.clear();
        for (CategoryBean category : allItems) {
            // Both sides are lowercased with the default locale. For example, the keyword "free"
            // matches " Freelance Writing" but not "Blogging".
            if (category.getName().toLowerCase().contains(keyword.toLowerCase())) {
                shownItems.add(category);
            }
        }
        // The whole list is refreshed because any row may have appeared or gone.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions index shownItems, so after a filter a tap maps to the filtered category, not
        // to the one at that place in allItems.
        final CategoryBean category = shownItems.get(position);
        holder.name.setText(category.getName());
        holder.image.setImageResource(category.getImage());
        // A new listener is set on each bind and captures this row's category, so a recycled view
        // opens the category it now shows. The tap casts context to Money_Activity_Main, so this
        // adapter must be built with that activity or a tap throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                // The key is already joined by '+', so a key of "a+b" gives the query
                // "earn+money+from+a+b".
                arguments.putString(Money_FrgmntVideo.ARG_QUERY, "earn+money+from+" + category.getKey());
                Money_FrgmntVideo fragment = new Money_FrgmntVideo();
                fragment.setArguments(arguments);
                ((Money_Activity_Main) context).addFragment(fragment, true, R.id.earn_frame_container);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /**
     * It looks up both views once per inflated row, so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final ImageView image;

        ViewHolder(View row) {
            super(row);
            name = row.findViewById(R.id.earn_category_name);
            image = row.findViewById(R.id.earn_category_image);
        }
    }
}
