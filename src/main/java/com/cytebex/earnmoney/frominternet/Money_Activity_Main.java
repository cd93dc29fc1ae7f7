/*
 * Hosts the app's main screen: a toolbar, a context-menu dialog and a frame container whose
 * fragment displayView swaps. initMenuFragment builds the menu from getMenuObjects, and tapping
 * entry N calls displayView(N), so the list order fixes what each position does. Positions 1 to 3
 * replace the fragment, and 2 and 3 also request an interstitial; positions 4 to 6 launch store or
 * share intents. The isRunning flag decides whether a loaded interstitial is shown. Back closes
 * the menu first, then offers a rating dialog until one is answered, then needs a second press
 * within 2 seconds to exit.
 */
package com.cytebex.earnmoney.frominternet;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cytebex.earnmoney.frominternet.Money_parsing.ConnectionDetector;
import com.cytebex.earnmoney.frominternet.Money_parsing.Constants;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class Money_Activity_Main extends AppCompatActivity {

    /**
     * Support fragment manager cached in onCreate; addFragment and the context-menu lookup and
     * show both use it.
     */
    private FragmentManager fragmentManager;
    /**
     * Built once by initMenuFragment; onOptionsItemSelected shows it and onBackPressed dismisses
     * it while it is added.
     */
    private ContextMenuDialogFragment mMenuDialogFragment;
    private GoogleApiClient client;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; it starts at 0, so
     * the first such press never exits.
     */
    private long back_pressed;

    /**
     * The "ratePref" preferences hold the isRate flag that decides whether back shows the rating
     * dialog; editor writes that flag.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;
    /**
     * Gate read when an interstitial finishes loading: true lets it show. displayView sets it, and
     * a dismissal clears it for 40 seconds.
     */
    public boolean isRunning ;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earn_main_activity);
        pref=getSharedPreferences("ratePref",MODE_PRIVATE);
        editor=pref.edit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Earn Money");
        fragmentManager = getSupportFragmentManager();
        // Built here so mMenuDialogFragment exists before the toolbar's menu item can be tapped.
        initMenuFragment();

        // Starts on the video fragment (position 1), which requests no interstitial; only
        // positions 2 and 3 do.
        displayView(1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shared connectivity flag in Constants each time the activity comes back to
        // the foreground.
        Constants.IS_INTERNET = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
    }



    /**
     * Destroys the previous interstitial, then creates and loads a new one. It is shown only when
     * loading finishes while isRunning is still true.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Keeps the next loaded interstitial from showing; the posted runnable reopens the
                // gate 40000 ms, i.e. 40 seconds, later.
                isRunning = false;

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Code here will run in UI thread
                        isRunning = true;
                    }
                }, 40000);

            }

            // Retries by loading the same ad again, so each failure issues a further request.
            @Override
            public void onError(Ad ad, AdError adError) {
                ((InterstitialAd) ad).loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // When the gate is closed the loaded ad stays unshown until the next
                // showInterstitial destroys it.
                if (isRunning) {
                    ((InterstitialAd) ad).show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();

    }



    @Override
    public void onDestroy() {
        // Releases the ad objects still held before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    private void initMenuFragment() {
        MenuParams menuParams = new MenuParams();
        TypedValue typedValue = new TypedValue();
        int actionBarSize = 0;
        // actionBarSize stays 0 if the theme does not resolve the attribute; otherwise the
        // dimension is converted to pixels for the current display.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        menuParams.setActionBarSize(actionBarSize);
        // List order becomes the position passed to displayView: 0 untitled, 1 Home, 2 Categories,
        // 3 Favourites, 4 More Apps, 5 Share, 6 Rate App.
        menuParams.setMenuObjects(getMenuObjects());
        // Taps outside the menu leave it open; onBackPressed dismisses it.
        menuParams.setClosableOutside(false);

        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View clickedView, int position) {

                displayView(position);
            }
        });

    }


    /**
     * The tag and back-stack name are the fragment's class name. If that name is on the back stack
     * with entries above it, those entries are popped (flag 0 keeps the named one) and nothing new
     * is added. Otherwise one transaction adds the fragment, putting it on the back stack only
     * when addToBackStack is true.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, int containerId) {
        invalidateOptionsMenu();
        String backStackName = fragment.getClass().getName();

        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStackName, 0);

        if (!fragmentPopped) { // fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.add(containerId, fragment, backStackName).setTransition(FragmentTransaction.TRANSIT_NONE);

            if (addToBackStack) {
                ft.addToBackStack(backStackName);
            }
            ft.commit();
        }

    }

    /**
     * Displays the screen for the selected context menu item
     */
    private void displayView(int position) {

        // Opens the interstitial gate on every selection, so an ad requested below can show even
        // within 40 seconds of a dismissal.
        isRunning=true;
        // update the main content by replacing fragments
        Fragment fragment = null;
        switch (position) {
            // Position 0 is the untitled first entry: fragment stays null and only the log below
            // runs.
            case 0:

                break;
            case 1:
                getSupportActionBar().setTitle("Earn Money");
                fragment = new Money_FrgmntVideo();
                break;
            case 2:
                // The break sits inside the try, so only an exception from the interstitial or the
                // fragment reaches the fall-through into case 3.
                try {
                    showInterstitial();
                    getSupportActionBar().setTitle("Earn Money");
                    fragment = new Money_FrgmentCategory();
                    break;
                }catch (Exception e){
                    // on failure, show the favourites instead
                }
            case 3:
                showInterstitial();
                getSupportActionBar().setTitle("Favourites");
                fragment = new Money_FrgmntFavrite();
                break;
            case 4:
                // Without the Play Store only a toast is shown; with it a market: search is tried,
                // and the web developer page is used when no activity handles that URI.
                if (!Constants.isGooglePlayInstalled(this)) {
                    Toast.makeText(getApplicationContext(), "Please install Play Store app to continue.", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Placeholder+Publisher")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Placeholder+Publisher")));
                }
                break;
            case 5:
                // Plain-text share through a chooser; no fragment is created, so the log below
                // also runs.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Cooking Recipes is a unique app that play hd videos from youtube.\nEnjoy and share with friends";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share App"));
                break;
            case 6:
                // The reverse of case 4: with no Play Store the web listing opens directly,
                // otherwise the market: details page for this package opens in a new task.
                if (!Constants.isGooglePlayInstalled(this)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            default:
                break;
        }

        // Positions 0 and 4 to 6 leave fragment null and reach the log. Any exception from the
        // replace commit is swallowed, so the current screen stays.
        if (fragment != null) {
            try {
                getSupportFragmentManager().beginTransaction().replace(R.id.earn_frame_container, fragment).commit();
            }catch (Exception e){

            }
        } else {
            // error in creating fragment
            Log.e("Activity_Main", "Error in creating fragment");
        }
    }


    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();

        // Untitled entry at position 0, which displayView ignores.
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.money_iic_menu_close);
        close.setBgResource(R.drawable.money_bbg_menu);
        close.setDividerColor(getResources().getColor(R.color.colorAccent));


        MenuObject home = new MenuObject("Home");
        home.setResource(R.drawable.money_iic_menu_all);
        home.setBgResource(R.drawable.money_bbg_menu);
        home.setDividerColor(getResources().getColor(R.color.colorAccent));

        MenuObject category = new MenuObject("Categories");
        category.setResource(R.drawable.money_iic_menu_search);
        category.setBgResource(R.drawable.money_bbg_menu);
        category.setDividerColor(getResources().getColor(R.color.colorAccent));


            MenuObject favourites = new MenuObject("Favourites");
            favourites.setResource(R.drawable.money_iic_menu_fav);
            favourites.setBgResource(R.drawable.money_bbg_menu);
            favourites.setDividerColor(getResources().getColor(R.color.colorAccent));


        MenuObject more = new MenuObject("More Apps");
        more.setResource(R.drawable.money_iic_menu_more);
        more.setBgResource(R.drawable.money_bbg_menu);
        more.setDividerColor(getResources().getColor(R.color.colorAccent));

        MenuObject share = new MenuObject("Share");
        share.setResource(R.drawable.money_iic_menu_share);
        share.setBgResource(R.drawable.money_bbg_menu);
        share.setDividerColor(getResources().getColor(R.color.colorAccent));


            MenuObject rate = new MenuObject("Rate App");
            rate.setResource(R.drawable.money_iic_menu_rate);
            rate.setBgResource(R.drawable.money_bbg_menu);
            rate.setDividerColor(getResources().getColor(R.color.colorAccent));


        // Add order is the position order seen by displayView; reordering here changes what each
        // menu entry does.
        menuObjects.add(close);
        menuObjects.add(home);
        menuObjects.add(category);
        menuObjects.add(favourites);
        menuObjects.add(more);
        menuObjects.add(share);
        menuObjects.add(rate);
        return menuObjects;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.context_menu: {
                // Looking up the tag first keeps a repeated tap from showing the dialog fragment
                // again while it is already added.
                if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                    mMenuDialogFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
                }
                break;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open context menu.
        if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
            mMenuDialogFragment.dismiss();
        } else {

            // isRate defaults to true, so the dialog comes back on each back press until Rate Now
            // or No,Thanks stores false. Later leaves it unchanged, and every button finishes the
            // activity.
            if (pref.getBoolean("isRate", true)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("Rate this app");

                builder.setMessage("If you like my application, would you take a moment to rate it? "
                        + "It won't take more than a minute. Your positive ratings and feedback "
                        + "will help me a lot.\nThanks for your support!");

                builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The flag is written before the store is opened, so even if that
                            // launch throws, the dialog does not return.
                            editor.putBoolean("isRate", false);
                            editor.commit();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            // Without a store app, opens the web listing instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            finish();
                        }
                    }

                });

                builder.setNegativeButton("No,Thanks", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("isRate", false);
                        editor.commit();
                        finish();
                    }
                });

                builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                builder.show();

            } else {

                // Exits when this press comes within 2000 ms of the one that showed the toast.
                // Example: toast at 10000 and a press at 11500 gives 12000 > 11500, so it exits; a
                // press at 12500 shows the toast again and restarts the window.
                if (back_pressed + 2000 > System.currentTimeMillis())

                    super.onBackPressed();

                else if (back_pressed + 2000 > System.currentTimeMillis()) {

                    super.onBackPressed();

                } else {
                    Toast.makeText(getBaseContext(),
                            "Press once again to exit!", Toast.LENGTH_SHORT)
                            .show();
                    back_pressed = System.currentTimeMillis();
                }
            }
        }
    }
}
