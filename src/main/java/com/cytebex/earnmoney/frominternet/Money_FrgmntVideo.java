/*
 * Shows YouTube search results for one query in a RecyclerView above a banner ad, loading them
 * page by page. onCreateView builds the YouTube client, stores the connection state in the shared
 * Constants.IS_INTERNET and calls loadItems, which either rebinds a VideoBean kept from an earlier
 * view or starts the first GetVideoAsyncTask. The adapter's last-item callback starts each later
 * task with the bean's stored next-page token. Every task hands its result to
 * handleGetVideoResult, which appends the rows and hides both progress indicators. Only the latest
 * task is held in task, and that is the one onDestroy cancels.
 */
package com.cytebex.earnmoney.frominternet;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.cytebex.earnmoney.frominternet.Money_adapter.Money_VideoAdapter;
import com.cytebex.earnmoney.frominternet.Money_model.VideoBean;
import com.cytebex.earnmoney.frominternet.Money_parsing.ConnectionDetector;
import com.cytebex.earnmoney.frominternet.Money_parsing.Constants;
import com.cytebex.earnmoney.frominternet.Money_parsing.GetVideoAsyncTask;

import java.util.List;

/**
 * Lists YouTube search results for the words in its ARG_QUERY argument ("earn+money+from" when it
 * has none) and fetches the next page each time the adapter reports that the last row was reached.
 */
public class Money_FrgmntVideo extends Fragment {

    public static final String ARG_QUERY = "query";

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private YouTube mYouTubeDataApi;
    private final GsonFactory mJsonFactory = new GsonFactory();
    private final HttpTransport mTransport = AndroidHttp.newCompatibleTransport();
    private SwipeRefreshLayout swipeContainer;
    private Money_VideoAdapter mAdapter;
    private VideoBean mVideo;
    private AdView adView;
    private AsyncTask<String, Void, Pair<String, List<Video>>> task;
    private ProgressBar progressVideo;
    private String query;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.earn_fragment_video, container, false);
        // If arguments exist but hold no ARG_QUERY entry, query becomes null rather than the
        // default, and that null is passed to every fetch.
        query = getArguments() != null ? getArguments().getString(ARG_QUERY) : "earn+money+from";
        // A failure here is only printed, so mYouTubeDataApi keeps its earlier value (null on
        // first creation) and that value is still handed to GetVideoAsyncTask.
        try {
            mYouTubeDataApi =
                    new YouTube.Builder(mTransport, mJsonFactory, null)
                            .setRootUrl(Constants.YOUTUBE_ROOT_URL)
                            .setApplicationName(getResources().getString(R.string.app_name))
                            .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecyclerView = view.findViewById(R.id.earn_recyclerViewVideo);
        swipeContainer = view.findViewById(R.id.earn_swipeContainer);
        progressVideo = view.findViewById(R.id.earn_progressVideo);
        // A new AdView is made for every view, and onDestroyView destroys it.
        adView = new AdView(getActivity(), getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Checked here, as onResume runs only after this view is made.
        Constants.IS_INTERNET = new ConnectionDetector(getActivity()).isConnectingToInternet();
        loadItems();
        // A pull only clears the spinner; no fetch is started from here, so new pages come only
        // from the last-item callback.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(false);
            }
        });
        return view;
    }

    private void loadItems() {
        // mVideo belongs to the fragment instance, not the view, so a recreated view gets a new
        // adapter over the rows already loaded and no request is made.
        if (mVideo != null) {
            initAdapter(mVideo);
        } else {
            // The bean is kept only once a fetch starts, so a view made after an offline attempt
            // tries again.
            if (Constants.IS_INTERNET) {
                mVideo = new VideoBean();
                // Posted to the view's queue so the spinner is switched on after the layout has
                // been attached and measured.
                swipeContainer.post(new Runnable() {
                    @Override public void run() {
                        swipeContainer.setRefreshing(true);
                    }
                });
                // The adapter is bound to the empty bean before the request so that
                // handleGetVideoResult can notify it of the inserted range.
                initAdapter(mVideo);
                // Execute arguments go in the order (page token, query); the first page uses
                // whatever token a new bean starts with.
                task = new GetVideoAsyncTask(mYouTubeDataApi) {
                    @Override
                    public void onPostExecute(Pair<String, List<Video>> result) {
                        handleGetVideoResult(mVideo, result);
                    }
                }.execute(mVideo.getNextPageToken(), query);
            } else {
                Toast.makeText(getActivity(), "Can't Connect to server.Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // get Internet status
        Constants.IS_INTERNET = new ConnectionDetector(getActivity()).isConnectingToInternet();
    }

    /**
     * Each call replaces mAdapter, and handleGetVideoResult notifies mAdapter, so the bean
     * passed here must be the one the results are added to.
     */
    private void initAdapter(final VideoBean video) {
        // The listener ignores its position and nextPageToken parameters and reads the token from
        // the bean, which handleGetVideoResult has updated.
        mAdapter = new Money_VideoAdapter(video, new LastItemReachedListener() {

            @Override
            public void onLastItem(int position, String nextPageToken) {
                if (Constants.IS_INTERNET) {
                    // Shown only for later pages; the first page uses the swipe spinner instead.
                    progressVideo.setVisibility(View.VISIBLE);
                    // Each task overwrites the field, so only the most recent one can be cancelled
                    // in onDestroy.
                    task = new GetVideoAsyncTask(mYouTubeDataApi) {
                        @Override
                        public void onPostExecute(Pair<String, List<Video>> result) {
                            handleGetVideoResult(video, result);
                        }
                    }.execute(video.getNextPageToken(), query);
                }
                else {
                    Toast.makeText(getActivity(), "Can't Connect to server.Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * A null result leaves the list unchanged; either way the swipe spinner and progressVideo are
     * hidden.
     */
    private void handleGetVideoResult(VideoBean video, Pair<String, List<Video>> result) {
        if (result != null) {
            // The old size is read before adding, so the insert starts at the old end; for
            // example, 20 rows plus 20 new ones notify range (20, 20).
            final int currentSize = video.size();
            // The token is saved before the rows are added, so a last-item event raised by the new
            // rows already sees the next token.
            video.setNextPageToken(result.first);
            video.addAll(result.second);
            mAdapter.notifyItemRangeInserted(currentSize, result.second.size());
        }
        swipeContainer.setRefreshing(false);
        progressVideo.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // task is still null when no fetch was ever started, for example when the first attempt
        // was made offline.
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * Implemented in initAdapter and passed to Money_VideoAdapter, which calls it when the last
     * row is reached.
     */
    public interface LastItemReachedListener {

        void onLastItem(int position, String nextPageToken);
    }
}
