/*
 * Checks the toolbar menu's navigation and external intents, and the main activity's back-press
 * flow. The back-press checks cover the rating dialog shown until answered, the two-press exit,
 * and closing an open menu. Menu positions as used here are 1 home, 2 categories, 3 favourites, 4
 * more apps, 5 share and 6 rate.
 */
package com.cytebex.earnmoney.frominternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends AppTest {

    private static String openedAddress(Money_Activity_Main activity, int menuPosition) {
        chooseMenu(activity, menuPosition);
        // The menu's effect is read as the data address of the next started activity.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static void installPlayStore() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Registering this package makes Constants.isGooglePlayInstalled return true, which
        // switches the app to market addresses.
        shadowOf(app().getPackageManager()).installPackage(playStore);
    }

    @Test
    public void homeComesBackFromAnotherScreen() {
        Money_Activity_Main activity = start();
        // Favourites is opened first, so home must replace another screen rather than already
        // being shown.
        chooseMenu(activity, 3);
        chooseMenu(activity, 1);
        assertEquals("Earn Money", activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.earn_frame_container) instanceof Money_FrgmntVideo);
    }

    @Test
    public void moreAppsShareAndRateOpenTheirIntents() {
        Money_Activity_Main activity = start();
        // Without the Play Store, more apps only shows a toast, while rate still opens the web
        // store page.
        chooseMenu(activity, 4);
        assertEquals("Please install Play Store app to continue.", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=com.cytebex.earnmoney.frominternet",
                openedAddress(activity, 6));

        chooseMenu(activity, 5);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play hd videos from youtube"));

        // With the Play Store installed, both rows switch to market addresses.
        installPlayStore();
        assertEquals("market://search?q=pub:Placeholder+Publisher", openedAddress(activity, 4));
        assertEquals("market://details?id=com.cytebex.earnmoney.frominternet", openedAddress(activity, 6));
        // With checkActivities on, an address that no activity handles cannot start. The more-apps
        // row then falls back to the developer web page, which the browser entry below makes
        // resolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/developer?id=Placeholder+Publisher";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, openedAddress(activity, 4));
    }

    @Test
    public void backAsksForARatingUntilAnswered() {
        Money_Activity_Main activity = start();
        // With no answer stored, back shows the rating dialog instead of the exit toast.
        activity.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral answer finishes the activity but stores nothing, so the next start asks
        // again.
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(activity.isFinishing());

        activity = start();
        activity.onBackPressed();
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The positive answer opens the market page and finishes. After it, back shows the exit
        // toast instead of the dialog.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals("market://details?id=com.cytebex.earnmoney.frominternet",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity = start();
        activity.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSecondBackWithinTwoSecondsExits() throws InterruptedException {
        // With isRate stored as false in ratePref, back shows the exit toast directly and the
        // dialog never appears.
        app().getSharedPreferences("ratePref", 0).edit().putBoolean("isRate", false).commit();
        Money_Activity_Main activity = start();
        activity.onBackPressed();
        // Waiting past two seconds makes the second press count as a new first press, so a second
        // toast appears and the activity stays.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes within two seconds of the previous toast, so it exits.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheMenu() {
        Money_Activity_Main activity = start();
        shadowOf(activity).clickMenuItem(R.id.context_menu);
        idle();
        // With the menu open, back dismisses it without exiting or asking for a rating.
        activity.onBackPressed();
        idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(ContextMenuDialogFragment.TAG));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
