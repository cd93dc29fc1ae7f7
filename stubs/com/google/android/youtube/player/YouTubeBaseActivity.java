/* Stand-in for the YouTube Android Player API (a player, not served here): nothing is played. */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
