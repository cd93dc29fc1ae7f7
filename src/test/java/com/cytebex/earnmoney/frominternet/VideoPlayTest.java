/*
 * Tests the video screen by launching Money_VideoPlay with hand-made intent extras, then reading
 * its views, the latest toast, the next started activity or the favourites database. It relies on
 * AppTest for app(), idle() and setNetworkUp, and on the player view in stubs, which shows "Cued:
 * " plus the video id as text once its posted initialization has run. The favourites test clicks
 * one button twice and reopens the screen between clicks, so the order of its steps matters.
 */
package com.cytebex.earnmoney.frominternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cytebex.earnmoney.frominternet.Money_parsing.Constants;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VideoPlayTest extends AppTest {

    /**
     * Runs the activity through its full start-up. Title, description and thumbnail are derived
     * from the id and likes are fixed at 12; views may be null to test a missing count. The
     * thumbnail address uses whatever root the shared Constants holds at the time of the call.
     */
    static Money_VideoPlay play(String videoId, String views) {
        Intent intent = new Intent(app(), Money_VideoPlay.class).putExtra("video_id", videoId)
                .putExtra("title", "Title " + videoId).putExtra("description", "About " + videoId)
                .putExtra("view_count", views).putExtra("like_count", "12").putExtra("image", Constants.YOUTUBE_ROOT_URL + "thumbnail/" + videoId + ".png");
        return Robolectric.buildActivity(Money_VideoPlay.class, intent).setup().get();
    }

    private static String text(Money_VideoPlay activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVideoAndCuesIt() {
        Constants.IS_INTERNET = false; // stale: the network is up
        Money_VideoPlay activity = play("yt01", "1200");
        // The player reports success through a post to the main looper, so the cue text exists
        // only after this.
        idle();
        assertEquals("Title yt01", text(activity, R.id.earn_video_title));
        assertEquals("About yt01", text(activity, R.id.earn_video_description));
        assertEquals("1200 views", text(activity, R.id.earn_video_view_count));
        assertEquals("12", text(activity, R.id.earn_video_like_count));
        // No dislike extra is passed, so the screen is expected to show 0.
        assertEquals("0", text(activity, R.id.earn_video_dislike_count));
        assertEquals("Cued: yt01", text(activity, R.id.earn_youtube_view));
        // A null view_count extra is expected to show as 0 views.
        assertEquals("0 views", text(play("yt02", null), R.id.earn_video_view_count));
    }

    @Test
    public void offlineShowsTheToastAndStartsNoPlayer() {
        setNetworkUp(false);
        Money_VideoPlay activity = play("yt01", "1200");
        idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Empty text means cueVideo never ran, so no player was set up.
        assertEquals("", text(activity, R.id.earn_youtube_view));
    }

    @Test
    public void theIconAndTheTextShareTheWatchAddress() {
        Money_VideoPlay activity = play("yt03", "5");
        // The icon and its label must start the same share intent; getNextStartedActivity takes
        // each click's intent off the queue before the next click.
        for (int id : new int[]{R.id.earn_video_share, R.id.earn_video_share_text}) {
            activity.findViewById(id).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("http://www.youtube.com/watch?v=yt03", share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void theButtonTogglesTheFavourite() {
        Money_VideoPlay activity = play("yt04", "5");
        FloatingActionButton fab = activity.findViewById(R.id.earn_fabFav);
        // A separate connection, so the asserts check what the clicks stored, not just what the
        // button shows.
        Money_DB_Connection favourites = new Money_DB_Connection(app());

        fab.performClick();
        assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());
        assertTrue(favourites.checkIsFav("yt04"));
        // A fresh launch of the same id must pick the filled icon from the stored favourite.
        FloatingActionButton reopened = play("yt04", "5").findViewById(R.id.earn_fabFav);
        assertEquals(R.drawable.money_iic_fav_fill, shadowOf(reopened.getDrawable()).getCreatedFromResId());

        // The click goes to the first activity's button again and turns the stored favourite off.
        fab.performClick();
        assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());
        assertFalse(favourites.checkIsFav("yt04"));
        // getCreatedFromResId tells which drawable resource the button holds after the click.
        assertEquals(R.drawable.money_iic_menu_fav, shadowOf(fab.getDrawable()).getCreatedFromResId());
    }
}
