/*
 * Exercises the home video list against the test server's catalogue. It covers the first page of
 * 10, paging to 14 through the last-row callback, the offline path with its later recovery, and a
 * server that disappears mid-scroll.
 */
package com.cytebex.earnmoney.frominternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytebex.earnmoney.frominternet.Money_parsing.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeListTest extends AppTest {

    @Test
    public void startShowsTheFirstPageAndATapPlaysTheVideo() throws Exception {
        // If the start trusted this value unchanged, no fetch would happen and the wait below
        // would fail.
        Constants.IS_INTERNET = false; // stale: the network is up
        Money_Activity_Main activity = start();
        assertEquals("Earn Money", activity.getSupportActionBar().getTitle());
        RecyclerView list = list(activity, R.id.earn_recyclerViewVideo);
        // Both the 10-row count and at least one laid-out child are needed before a holder can be
        // looked up.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.earn_card_title);
        assertEquals("How to earn money from YouTube", title.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Money_VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("yt01", play.getStringExtra("video_id"));
        // Counts reach the player as decimal text, and the duration arrives in the API's ISO 8601
        // form.
        assertEquals("150200", play.getStringExtra("view_count"));
        assertEquals("PT12M30S", play.getStringExtra("duration"));
        // The thumbnail address points at the test server, which shows the image came from the API
        // response.
        assertTrue(play.getStringExtra("image").startsWith(dataApi.rootUrl()));
    }

    @Test
    public void reachingTheLastRowLoadsTheNextPageUntilTheLast() throws Exception {
        RecyclerView list = list(start(), R.id.earn_recyclerViewVideo);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // Binding row 9 with a token present loads the second page. The catalogue gives that page
        // 4 rows, so 10 + 4 = 14.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        list.scrollToPosition(13);
        waitFor(() -> list.findViewHolderForAdapterPosition(13) != null);
        idle();
        // Row 13 is the last row and the second page carries no token, so binding it requests
        // nothing and the count stays at 14.
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsTheToastAndFetchesNothingUntilAViewIsMadeOnline() throws Exception {
        // The network is switched off before start, so the first fetch is already refused.
        setNetworkUp(false);
        Money_Activity_Main activity = start();
        RecyclerView list = list(activity, R.id.earn_recyclerViewVideo);
        idle();
        assertEquals("Can't Connect to server.Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // The adapter may not be set at all while offline, so both a null adapter and an empty one
        // pass.
        assertEquals(0, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());

        setNetworkUp(true);
        // Rebuilding the view while online repeats the startup fetch, which now succeeds.
        recreateView(activity);
        RecyclerView remade = list(activity, R.id.earn_recyclerViewVideo);
        waitFor(() -> remade.getAdapter() != null && remade.getAdapter().getItemCount() == 10);
    }

    @Test
    public void withTheServerGoneTheListStaysAsItWas() throws Exception {
        RecyclerView list = list(start(), R.id.earn_recyclerViewVideo);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Stopping the server makes the next page request fail, and the failed task must leave the
        // 10 rows in place.
        dataApi.stop();
        list.scrollToPosition(9);
        waitFor(() -> list.findViewHolderForAdapterPosition(9) != null);
        // Ten rounds of looper time give the failed task's result time to be delivered before the
        // count is checked.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
