/*
 * Runs the whole app once under Robolectric against the local catalogue server, then reports the
 * loaded list as text and as a picture. The order matters: start the server, put its root address
 * into the shared static Constants.YOUTUBE_ROOT_URL, launch the main activity, pump the main
 * looper while real threads answer, and only then read the adapter and draw the decor view.
 */
package com.cytebex.earnmoney.frominternet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytebex.earnmoney.frominternet.Money_parsing.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import youtube.DataApiServer;

/**
 * The start, not a test (the README's start command runs it): Robolectric is the app's host. It
 * serves the catalogue (stubs/'s, or -Dcatalogue=PATH) from the YouTube Data API stand-in on
 * 127.0.0.1, points the app at it, launches the app, prints what the screen shows once the first
 * page has loaded, and draws the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        DataApiServer dataApi = DataApiServer.start(Paths.get(System.getProperty("catalogue", DataApiServer.CATALOGUE)));
        // Set before the activity is built, so that every request the launch makes already goes to
        // the local server.
        Constants.YOUTUBE_ROOT_URL = dataApi.rootUrl();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Money_Activity_Main activity = Robolectric.buildActivity(Money_Activity_Main.class, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.earn_recyclerViewVideo);
        // The 100 passes take about five seconds in all: each pass runs the main looper's due
        // tasks over 50 ms of fake time, then sleeps 50 ms of real time so that network replies
        // can arrive before the next pass.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println(activity.getSupportActionBar().getTitle());
        // One holder, created with view type 0, is rebound for each position, so every item's
        // title is printed, even for rows the list has not laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.getAdapter().bindViewHolder(row, position);
            System.out.println("  " + ((TextView) row.itemView.findViewById(R.id.earn_card_title)).getText());
        }
        View window = activity.getWindow().getDecorView();
        // createBitmap throws if the window has no width or height yet.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, so target/ must already exist.
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        dataApi.stop();
    }
}
