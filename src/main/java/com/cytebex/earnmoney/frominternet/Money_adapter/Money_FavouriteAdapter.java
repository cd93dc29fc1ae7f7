/*
 * Shows saved favourites as video cards, and through the public CardHolder supplies the card that
 * the other video list also uses. The adapter only inflates the given layout and hands each
 * FavouriteBean to CardHolder.bind. bind fills the card and wires a tap that starts the player
 * activity with every field copied into string extras.
 */
package com.cytebex.earnmoney.frominternet.Money_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytebex.earnmoney.frominternet.Money_VideoPlay;
import com.cytebex.earnmoney.frominternet.Money_model.FavouriteBean;
import com.cytebex.earnmoney.frominternet.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Cards of the saved favourites; a tap plays the video.
 */
public class Money_FavouriteAdapter extends RecyclerView.Adapter<Money_FavouriteAdapter.CardHolder> {

    private final Context context;
    private final int layout;
    /**
     * The list is held by reference, not copied. Changes made to it after construction show only
     * once a notify method is called on this adapter.
     */
    private final ArrayList<FavouriteBean> listItems;

    public Money_FavouriteAdapter(Context context, int layout, ArrayList<FavouriteBean> listItems) {
        this.context = context;
        this.layout = layout;
        this.listItems = listItems;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        return new CardHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        holder.bind(listItems.get(position));
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * A video card (earn_video_card): title, thumbnail and view count. A tap opens Money_VideoPlay
     * with the video's values as the extras it reads.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {

        /**
         * The views are found once per card, so bind only sets text, image and listener.
         */
        private final TextView title, viewCount;
        private final ImageView image;

        public CardHolder(View card) {
            super(card);
            title = card.findViewById(R.id.earn_card_title);
            viewCount = card.findViewById(R.id.earn_card_views);
            image = card.findViewById(R.id.earn_card_image);
        }

        public void bind(final FavouriteBean video) {
            title.setText(video.getTitle());
            // A null view count shows as "0 views", and "150200" shows as "150200 views". The
            // extra set on tap still carries the raw value, null included.
            viewCount.setText((video.getView_count() != null ? video.getView_count() : "0") + " views");
            // This loads the thumbnail by address through the process-wide Picasso instance and
            // sets it on the image view when done.
            Picasso.with(itemView.getContext()).load(video.getImage()).into(image);
            // The listener is set again on each bind, so a recycled card plays the video it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Extras use fixed key names and carry only strings, any of which may be null.
                    Intent intent = new Intent(v.getContext(), Money_VideoPlay.class);
                    intent.putExtra("video_id", video.getVideo_id());
                    intent.putExtra("title", video.getTitle());
                    intent.putExtra("description", video.getDescription());
                    intent.putExtra("duration", video.getDuration());
                    intent.putExtra("view_count", video.getView_count());
                    intent.putExtra("like_count", video.getLike_count());
                    intent.putExtra("dislike_count", video.getDislike_count());
                    intent.putExtra("image", video.getImage());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
