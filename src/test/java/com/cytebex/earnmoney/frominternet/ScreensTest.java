/*
 * Covers the favourites, categories and category-video screens. Favourites saved from the player
 * appear as cards, and an empty favourites list reports itself and fills on resume. The category
 * list filters by the toolbar search and affects isRunning for a timed period, and a category tap
 * lists that category's videos.
 */
package com.cytebex.earnmoney.frominternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ScreensTest extends AppTest {

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void favouritesListTheSavedVideosAndATapPlaysOne() throws Exception {
        // Each favourite is saved through the player screen's button, so these rows come from the
        // app's own storage. View counts 7 and 8 tell the two apart.
        VideoPlayTest.play("yt05", "7").findViewById(R.id.earn_fabFav).performClick();
        VideoPlayTest.play("yt06", "8").findViewById(R.id.earn_fabFav).performClick();
        Money_Activity_Main activity = start();
        chooseMenu(activity, 3);
        assertEquals("Favourites", activity.getSupportActionBar().getTitle());
        RecyclerView list = list(activity, R.id.earn_recyclerViewVideo);
        // Two children confirm both saved videos are shown, and row 1 holds the later one, so the
        // saved order is kept.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Title yt06", rowText(list, 1, R.id.earn_card_title));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("yt06", play.getStringExtra("video_id"));
        // The tapped card hands over the stored view count, not a fresh one.
        assertEquals("8", play.getStringExtra("view_count"));
    }

    @Test
    public void noFavouritesShowTheToastAndOneAddedShowsOnResume() {
        // A controller is kept so that the same activity can be paused and resumed.
        ActivityController<Money_Activity_Main> screen = Robolectric.buildActivity(Money_Activity_Main.class).setup();
        chooseMenu(screen.get(), 3);
        assertEquals("There is no data to display :(", ShadowToast.getTextOfLatestToast());

        VideoPlayTest.play("yt05", "7").findViewById(R.id.earn_fabFav).performClick();
        // Resuming reloads the favourites, so the video saved after the screen opened now shows.
        screen.pause().resume();
        RecyclerView list = list(screen.get(), R.id.earn_recyclerViewVideo);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void categoriesAreListedFilteredAndShowAnInterstitial() throws Exception {
        Money_Activity_Main activity = start();
        chooseMenu(activity, 2);
        assertEquals("Choose Category", activity.getSupportActionBar().getTitle());
        assertFalse(activity.isRunning); // the interstitial was shown and dismissed
        RecyclerView list = list(activity, R.id.earn_recyclerViewCategory);
        // All 15 categories are listed before any filtering.
        assertEquals(15, list.getAdapter().getItemCount());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Only names containing "free" in any case remain, and the leading space is part of those
        // names.
        search.setQuery("free", false);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(" Freelance Writing", rowText(list, 0, R.id.earn_category_name));
        assertEquals(" Freelancer Websites", rowText(list, 1, R.id.earn_category_name));
        // An empty query restores all 15 rows, because filtering always restarts from the full
        // list.
        search.setQuery("", false);
        assertEquals(15, list.getAdapter().getItemCount());

        // isRunning turns back to true only after 40 s of looper time have passed.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(activity.isRunning);

        // Rebuilding the view must give a fresh adapter with all 15 rows, not one that keeps a
        // filtered state.
        recreateView(activity);
        assertEquals(15, list(activity, R.id.earn_recyclerViewCategory).getAdapter().getItemCount());
    }

    @Test
    public void aCategoryListsItsVideosOverTheCategories() throws Exception {
        Money_Activity_Main activity = start();
        chooseMenu(activity, 2);
        RecyclerView categories = list(activity, R.id.earn_recyclerViewCategory);
        // More than two laid-out rows are needed before position 2 has a holder to tap.
        waitFor(() -> categories.getChildCount() > 2);
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        RecyclerView videos = list(activity, R.id.earn_recyclerViewVideo);
        // One row shows, because the test catalogue has a single video for this category's search
        // words.
        waitFor(() -> videos.getChildCount() == 1);
        assertEquals("How to earn money from YouTube", rowText(videos, 0, R.id.earn_card_title));

        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("yt01", shadowOf(activity).getNextStartedActivity().getStringExtra("video_id"));
    }
}
