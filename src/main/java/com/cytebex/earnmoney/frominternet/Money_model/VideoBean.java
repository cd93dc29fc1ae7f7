/*
 * Accumulates pages of API videos in load order behind a small list-like interface, and carries
 * the token that the next search request needs. addAll appends a page, and size and get serve the
 * adapter.
 */
package com.cytebex.earnmoney.frominternet.Money_model;

import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a list loaded so far, and the token of its next page (null after the last).
 */
public class VideoBean {

    private final List<Video> videos = new ArrayList<>();
    /**
     * It starts as null, the same value that marks the last page, so a bean with nothing loaded
     * yet also reports no further page.
     */
    private String nextPageToken;

    public int size() {
        return videos.size();
    }

    public Video get(int position) {
        return videos.get(position);
    }

    public void addAll(List<Video> more) {
        // New videos go after the existing ones, so earlier positions keep their videos and the
        // adapter's positions stay valid.
        videos.addAll(more);
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
