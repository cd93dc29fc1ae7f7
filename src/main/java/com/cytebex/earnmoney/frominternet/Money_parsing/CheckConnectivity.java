/*
 * Recomputes the shared online flag on every broadcast it receives. It reads the current active
 * network rather than the intent's extras.
 */
package com.cytebex.earnmoney.frominternet.Money_parsing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MyApplication for connectivity changes; keeps the shared flag current.
 */
public class CheckConnectivity extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Constants.IS_INTERNET = new ConnectionDetector(context).isConnectingToInternet();
    }
}
