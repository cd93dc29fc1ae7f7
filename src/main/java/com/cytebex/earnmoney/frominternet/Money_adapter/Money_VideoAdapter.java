/*
 * Adapts the growing VideoBean of API results to the favourites card. Each Video is converted to a
 * FavouriteBean at bind time, so both lists share one card and one tap behaviour. The bean is held
 * by reference, so rows added to it show once the adapter is notified. Binding the final loaded
 * row while a page token remains asks the listener for more.
 */
package com.cytebex.earnmoney.frominternet.Money_adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytebex.earnmoney.frominternet.Money_FrgmntVideo.LastItemReachedListener;
import com.cytebex.earnmoney.frominternet.Money_model.FavouriteBean;
import com.cytebex.earnmoney.frominternet.Money_model.VideoBean;
import com.cytebex.earnmoney.frominternet.R;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;

import java.util.Objects;

/**
 * Cards of the videos loaded so far. Binding the last row while a next page exists reports it to
 * the listener.
 */
public class Money_VideoAdapter extends RecyclerView.Adapter<Money_FavouriteAdapter.CardHolder> {

    private final VideoBean mVideo;
    private final LastItemReachedListener mListener;

    public Money_VideoAdapter(VideoBean video, LastItemReachedListener listener) {
        mVideo = video;
        mListener = listener;
    }

    @Override
    public Money_FavouriteAdapter.CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Money_FavouriteAdapter.CardHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.earn_video_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Money_FavouriteAdapter.CardHolder holder, int position) {
        // The snippet, contentDetails and statistics parts must all be present, as
        // GetVideoAsyncTask requests them. A missing part or a missing high thumbnail throws
        // NullPointerException here.
        Video video = mVideo.get(position);
        VideoSnippet snippet = video.getSnippet();
        VideoStatistics statistics = video.getStatistics();
        // Counts arrive as numbers and become text through Objects.toString with null kept as
        // null, so a missing count shows "0 views". For example, 150200 becomes "150200".
        holder.bind(new FavouriteBean(video.getId(), snippet.getTitle(), snippet.getDescription(),
                video.getContentDetails().getDuration(), Objects.toString(statistics.getViewCount(), null),
                Objects.toString(statistics.getLikeCount(), null), Objects.toString(statistics.getDislikeCount(), null),
                snippet.getThumbnails().getHigh().getUrl()));
        // With 10 rows loaded and a token present, binding position 9 reports (9, token). Once the
        // token is null, binding the last row asks for nothing.
        if (position == mVideo.size() - 1 && mVideo.getNextPageToken() != null) {
            mListener.onLastItem(position, mVideo.getNextPageToken());
        }
    }

    @Override
    public int getItemCount() {
        return mVideo.size();
    }
}
