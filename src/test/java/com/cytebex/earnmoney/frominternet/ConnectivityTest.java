/*
 * Checks that the receiver registered by the application rewrites Constants.IS_INTERNET from the
 * active network on each connectivity broadcast, first to false and then back to true.
 */
package com.cytebex.earnmoney.frominternet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cytebex.earnmoney.frominternet.Money_parsing.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConnectivityTest extends AppTest {

    @Test
    public void theApplicationsReceiverFollowsTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The test waits until a receiver for this action is registered, or the broadcasts below
        // would reach no one.
        waitFor(() -> !shadowOf(app).getReceiversForIntent(change).isEmpty());

        setNetworkUp(false);
        app.sendBroadcast(change);
        // The broadcast is delivered on the main looper, so the looper must run before the flag is
        // read.
        idle();
        assertFalse(Constants.IS_INTERNET);

        setNetworkUp(true);
        app.sendBroadcast(change);
        idle();
        assertTrue(Constants.IS_INTERNET);
    }
}
