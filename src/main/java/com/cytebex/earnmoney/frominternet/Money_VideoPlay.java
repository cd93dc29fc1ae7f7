/*
 * Plays one YouTube video and shows its details, sharing and favourite state. onCreate reads every
 * video field from the intent extras, fills the text views with "0" fallbacks for missing counts,
 * and wires the share and favourite buttons. When a connection is found, it also starts player
 * initialization. A successful init attaches the listeners and cues video_id. A recoverable
 * failure opens a dialog whose result comes back through onActivityResult, which initializes the
 * player again. The favourite button asks Money_DB_Connection for the current state on every tap
 * rather than keeping a flag.
 */
package com.cytebex.earnmoney.frominternet;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.cytebex.earnmoney.frominternet.Money_model.FavouriteBean;
import com.cytebex.earnmoney.frominternet.Money_parsing.ConnectionDetector;
import com.cytebex.earnmoney.frominternet.Money_parsing.Constants;

public class Money_VideoPlay extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private TextView mTitleText, mDescriptionText, mShareText, mViewCountText, mLikeCountText, mDislikeCountText;
    private ImageView mShareIcon;
    /**
     * Request code for the recovery dialog; onActivityResult matches on it to know it should
     * retry.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private ConnectionDetector cd;
    /**
     * Each field is copied from an intent extra and is null when that key is missing.
     */
    private String video_id,title,description,duration,view_count,like_count,dislike_count, image;
    private Money_DB_Connection dbConnection;
    private FloatingActionButton fabFav;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earn_act_play_video);
        dbConnection = new Money_DB_Connection(getApplicationContext());

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AndesCondensedBook.otf");
        youTubeView = findViewById(R.id.earn_youtube_view);

        // The player is initialized only when there is a connection; otherwise no player callback
        // arrives and the video is never cued.
        cd = new ConnectionDetector(getApplicationContext());
        Constants.IS_INTERNET = cd.isConnectingToInternet();
        if (Constants.IS_INTERNET)
        {
            try {
                // This activity is the callback, so the result arrives in onInitializationSuccess
                // or onInitializationFailure; a thrown IllegalStateException is only printed and
                // the player is left uninitialized.
                youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
            }
            catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_SHORT).show();
        }

        //Video title
        mTitleText = findViewById(R.id.earn_video_title);

        //Video description
        mDescriptionText = findViewById(R.id.earn_video_description);

        //Share icon
        mShareIcon = findViewById(R.id.earn_video_share);

        //Share text
        mShareText = findViewById(R.id.earn_video_share_text);


        //Video view count
        mViewCountText = findViewById(R.id.earn_video_view_count);

        //Video like count
        mLikeCountText = findViewById(R.id.earn_video_like_count);

        //Video dislike count
        mDislikeCountText = findViewById(R.id.earn_video_dislike_count);

        //floating Action Button
        fabFav = findViewById(R.id.earn_fabFav);

        // The intent must carry an extras Bundle; getExtras returns null otherwise and this line
        // throws.
        video_id = getIntent().getExtras().getString("video_id");
        title = getIntent().getExtras().getString("title");
        description = getIntent().getExtras().getString("description");
        duration =getIntent().getExtras().getString("duration");
        view_count =getIntent().getExtras().getString("view_count");
        like_count =getIntent().getExtras().getString("like_count");
        dislike_count =getIntent().getExtras().getString("dislike_count");
        image =getIntent().getExtras().getString("image");

        // set values
        mTitleText.setText(title);
        mDescriptionText.setText(description);
        // A present count gets a " views" suffix, so "1500" shows as "1500 views"; a missing one
        // shows "0 views".
        if(view_count !=null){
            mViewCountText.setText(view_count+" views");
        }
        else
        {
            mViewCountText.setText("0 views");
        }

        // Like and dislike counts are shown as given with no suffix, and "0" when missing.
        if(like_count !=null)
        {
            mLikeCountText.setText(like_count);
        }
        else {
            mLikeCountText.setText("0");
        }

        if (dislike_count !=null)
        {
            mDislikeCountText.setText(dislike_count);
        }
        else {
            mDislikeCountText.setText("0");
        }

        mTitleText.setTypeface(face);

        // Share button link
        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Watch \"" + title + "\" on YouTube");
                intent.putExtra(Intent.EXTRA_TEXT, "http://www.youtube.com/watch?v=" + video_id);
                intent.setType("text/plain");
                // The send intent is started directly, with no chooser.
                startActivity(intent);
            }
        };

        mShareIcon.setOnClickListener(shareListener);
        mShareText.setOnClickListener(shareListener);


        // The listeners are made here so they exist before onInitializationSuccess attaches them.
        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();

        // Sets the starting icon from the database, filled when the video is already a favourite.
        boolean isFav = dbConnection.checkIsFav(video_id);
        if (isFav)
        {
            fabFav.setImageResource(R.drawable.money_iic_fav_fill);

        }
        else
        {
            fabFav.setImageResource(R.drawable.money_iic_menu_fav);

        }
        fabFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is read again on each tap, so the toggle follows its stored state
                // even if that changed after onCreate.
                boolean isFavourite = dbConnection.checkIsFav(video_id);
                if (isFavourite) {
                    dbConnection.removedFromFav(video_id);
                    fabFav.setImageResource(R.drawable.money_iic_menu_fav);
                    Toast.makeText(getApplicationContext(),"Removed from favourite",Toast.LENGTH_SHORT).show();
                } else {
                    // The saved row is built from the extras values as received, nulls included.
                    FavouriteBean favouriteBean = new FavouriteBean(video_id, title, description, duration, view_count, like_count, dislike_count, image);
                    dbConnection.addToFav(favouriteBean);
                    fabFav.setImageResource(R.drawable.money_iic_fav_fill);
                    Toast.makeText(getApplicationContext(),"Added to favourite",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // Listeners are attached before cueing so that they receive the events of this video's
        // load.
        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);
        // When the player restored its own state, cueing again would reset it, so the video is
        // cued only on a fresh init; cueVideo prepares the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(video_id);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // The dialog is started with RECOVERY_REQUEST so its outcome returns to
            // onActivityResult.
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // Unrecoverable errors put the reason's text into the R.string.error_player format and
            // show it as a long toast.
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The retry runs for any result code once the request code matches, not only when the user
        // succeeded.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view is itself the provider, so the retry initializes the same view.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }


    /**
     * Every callback is empty, so playback events are received but change nothing.
     */
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {
        @Override
        public void onPlaying() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onBuffering(boolean isBuffering) {
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
        }
    }

    /**
     * Every state callback is empty, including onError, so player errors after init are not
     * reported to the user.
     */
    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {
        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String videoId) {
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
        }
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Refreshes the shared connection flag only; a player that was skipped offline is not
     * initialized here.
     */
    @Override
    protected void onResume()   {
        super.onResume();
        cd = new ConnectionDetector(getApplicationContext());
        // get Internet status
        Constants.IS_INTERNET = cd.isConnectingToInternet();
    }
}
