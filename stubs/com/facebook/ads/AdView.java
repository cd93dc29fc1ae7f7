/* Stand-in for the Facebook Audience Network ad service (not served here): no network, no real ads. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner's place: a plain strip of the banner's height marked "Ad". */
public class AdView extends TextView implements Ad {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setHeight((int) (size.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Does nothing here; the library's loadAd requests a banner over the network.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
