/*
 * Holds process-wide mutable state shared by screens, receivers and tests, plus a check for
 * whether the Play Store app is present.
 */
package com.cytebex.earnmoney.frominternet.Money_parsing;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.api.services.youtube.YouTube;

public class Constants {

    /**
     * Whether the network was up at the last check; screens refresh it on resume, CheckConnectivity
     * on each connectivity change.
     */
    public static boolean IS_INTERNET;

    /**
     * Root address of the YouTube Data API that the video lists search.
     */
    public static String YOUTUBE_ROOT_URL = YouTube.DEFAULT_ROOT_URL;

    /**
     * True when the Play Store app is installed.
     */
    public static boolean isGooglePlayInstalled(Context context) {
        try {
            // The lookup succeeds only if the package exists, so the exception is the
            // not-installed answer. The flags value 0 asks for no extra package data.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
