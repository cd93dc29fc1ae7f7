/*
 * Immutable carrier of one video's eight values as strings. The video list builds it from an API
 * result, and it is read back when a card is bound or tapped.
 */
package com.cytebex.earnmoney.frominternet.Money_model;

/**
 * One video as a favourites row stores it, and as Money_VideoPlay receives it.
 */
public class FavouriteBean {

    /**
     * Any value may be null. Counts are kept as text, so the card prints them unchanged and the
     * player receives them as string extras. Duration keeps the API's form, for example
     * "PT12M30S".
     */
    private final String video_id, title, description, duration, view_count, like_count, dislike_count, image;

    public FavouriteBean(String video_id, String title, String description, String duration, String view_count,
                         String like_count, String dislike_count, String image) {
        this.video_id = video_id;
        this.title = title;
        this.description = description;
        this.duration = duration;
        this.view_count = view_count;
        this.like_count = like_count;
        this.dislike_count = dislike_count;
        this.image = image;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getView_count() {
        return view_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getDislike_count() {
        return dislike_count;
    }

    public String getImage() {
        return image;
    }
}
