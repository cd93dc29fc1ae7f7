/*
 * Runs a two-step YouTube Data API fetch off the main thread. A search returns only the video ids
 * for one page, then a videos call for those ids returns snippet, content details and statistics.
 * The returned pair lets the caller append the videos and keep the token for the next request.
 */
package com.cytebex.earnmoney.frominternet.Money_parsing;

import android.os.AsyncTask;
import android.util.Pair;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Searches videos for the given words, one page of 10 at a time, and fetches their details.
 * Parameters: the page token (null for the first page) and the search words. The result is the
 * next page token with the videos in search order, or null on an I/O error.
 */
public class GetVideoAsyncTask extends AsyncTask<String, Void, Pair<String, List<Video>>> {

    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * This also caps how many ids the second request receives, since that request only asks about
     * this page's results.
     */
    private static final long RESULTS_PER_PAGE = 10;

    private final YouTube mYouTubeDataApi;

    public GetVideoAsyncTask(YouTube api) {
        mYouTubeDataApi = api;
    }

    @Override
    protected Pair<String, List<Video>> doInBackground(String... params) {
        try {
            // Only the id part is requested from search, because the details come from the second
            // call. A null page token asks for the first page.
            SearchListResponse search = mYouTubeDataApi.search().list(Collections.singletonList("id"))
                    .setKey(YOUTUBE_API_KEY)
                    .setQ(params[1])
                    .setType(Collections.singletonList("video"))
                    .setMaxResults(RESULTS_PER_PAGE)
                    .setPageToken(params[0])
                    .execute();
            List<String> videoIds = new ArrayList<>();
            // Ids are collected in search order, so a page of 10 results gives 10 ids for a single
            // videos request.
            for (SearchResult result : search.getItems()) {
                videoIds.add(result.getId().getVideoId());
            }
            // Details for the whole page are fetched in one batch call instead of one call per
            // video.
            List<Video> videos = mYouTubeDataApi.videos()
                    .list(Arrays.asList("snippet", "contentDetails", "statistics"))
                    .setKey(YOUTUBE_API_KEY)
                    .setId(videoIds)
                    .execute()
                    .getItems();
            // The token is null on the last page, and the adapter uses that to stop asking for
            // more.
            return new Pair<>(search.getNextPageToken(), videos);
        } catch (IOException e) {
            // An I/O failure in either call ends in null. Other exceptions are not caught here.
            e.printStackTrace();
            return null;
        }
    }
}
