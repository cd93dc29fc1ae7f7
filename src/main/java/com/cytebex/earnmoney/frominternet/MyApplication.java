/*
 * Sets up process-wide services for the app: MultiDex, a connectivity broadcast receiver and a
 * Picasso singleton. A background AsyncTask registers CheckConnectivity for connectivity changes
 * once, guarded by isStarted, and onTerminate unregisters it. Static methods keep a flag saying
 * whether an activity is in the foreground.
 */
package com.cytebex.earnmoney.frominternet;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import androidx.multidex.MultiDex;

import com.cytebex.earnmoney.frominternet.Money_parsing.CheckConnectivity;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Executors;

public final class MyApplication extends Application {

    private CheckConnectivity checkInternet;
    private boolean isStarted = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before any class from
        // them is used.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        checkInternet = new CheckConnectivity();
        new CheckInternetAsyncTask().execute();

        Picasso.Builder builder = new Picasso.Builder(this);
        builder.executor(Executors.newSingleThreadExecutor());
        // Picasso's LruCache size is in bytes, so this allows about 100,000,000 bytes, roughly 95
        // MB, of decoded images in memory.
        builder.memoryCache(new LruCache(100000000));
        // Picasso throws if a singleton already exists, so this must run before any Picasso.get
        // call.
        Picasso.setSingletonInstance(builder.build());
    }

    /**
     * Static and false until an activity calls activityResumed.
     */
    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    @Override
    public void onTerminate() {

        this.unregisterReceiver(checkInternet);
        super.onTerminate();
    }

    class CheckInternetAsyncTask extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected Void doInBackground(Void... params) {
            // isStarted keeps the receiver from being registered twice if this task runs again.
            if(!isStarted) {
                // register connection status listener
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                MyApplication.this.registerReceiver(checkInternet, intentFilter);
                isStarted = true;
            }
            return null;
        }
    }

}
