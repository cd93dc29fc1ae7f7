/*
 * Base class for the app's Robolectric tests. Before each test it starts a Data API server from a
 * catalogue file, points Constants.YOUTUBE_ROOT_URL at it, and remembers the default network so
 * tests can switch it off and on. Helpers start the main activity, drive the main looper until a
 * condition holds, rebuild the current screen's view, and tap rows of the toolbar menu. After each
 * test the server stops and Picasso's singleton is cleared.
 */
package com.cytebex.earnmoney.frominternet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytebex.earnmoney.frominternet.Money_parsing.Constants;
import com.squareup.picasso.Picasso;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import youtube.DataApiServer;

/** Starts the YouTube Data API stand-in and points the app at it, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected DataApiServer dataApi;
    /**
     * This is the network active when the test began, and setNetworkUp(true) puts it back. A null
     * active network is what makes the app see no connection.
     */
    private NetworkInfo network;

    @Before
    public void startDataApi() throws Exception {
        dataApi = DataApiServer.start(Paths.get(DataApiServer.CATALOGUE));
        // This runs in @Before, ahead of any start() in a test, so the first fetch already goes to
        // the test server.
        Constants.YOUTUBE_ROOT_URL = dataApi.rootUrl();
        // It is captured before any test can clear the active network.
        network = connectivity().getActiveNetworkInfo();
    }

    @After
    public void stopDataApi() throws Exception {
        dataApi.stop();
        // MyApplication sets Picasso's singleton once a process; Robolectric makes an application a test.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        // The field is private, so access must be forced before clearing it. Clearing it lets the
        // next test's application install its own instance.
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static Money_Activity_Main start() {
        return Robolectric.setupActivity(Money_Activity_Main.class);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    protected void setNetworkUp(boolean up) {
        // Only the active network is swapped and no broadcast is sent. Tests send one themselves
        // or rebuild a view.
        shadowOf(connectivity()).setActiveNetworkInfo(up ? network : null);
    }

    /** Runs the main looper, frames included, until done holds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This runs at most 500 rounds of 20 ms looper time plus 20 ms of real sleep, about 10 s
        // of real time. The sleep gives background tasks time to finish and post their results.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is checked once more, so one that never held fails the test instead of
        // passing silently.
        assertTrue(done.getAsBoolean());
    }

    protected static void idle() {
        // This advances 200 ms of looper time without waiting on background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    protected static RecyclerView list(Money_Activity_Main activity, int id) {
        return activity.findViewById(id);
    }

    /** Destroys the current screen's view and makes it again, as the same fragment. */
    protected static void recreateView(Money_Activity_Main activity) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment screen = fragments.findFragmentById(R.id.earn_frame_container);
        // commitNow runs each step at once, so the view is destroyed before it is made again and
        // the fragment instance stays the same.
        fragments.beginTransaction().detach(screen).commitNow();
        fragments.beginTransaction().attach(screen).commitNow();
    }

    /** Opens the toolbar's menu and taps its row at position. */
    protected static void chooseMenu(Money_Activity_Main activity, int position) {
        shadowOf(activity).clickMenuItem(R.id.context_menu);
        idle();
        // The menu dialog is found by the library's tag. Rows sit at even child indexes of its
        // root, so position 3 taps child 6.
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialogFragment.TAG);
        ((ViewGroup) menu.requireView()).getChildAt(position * 2).performClick();
        // This lets the chosen screen's transaction and the menu's closing run before the caller
        // checks anything.
        idle();
    }
}
