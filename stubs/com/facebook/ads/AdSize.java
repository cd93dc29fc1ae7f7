/* Stand-in for the Facebook Audience Network ad service (not served here): no network, no real ads. */
package com.facebook.ads;

public enum AdSize {
    /**
     * Only this size exists here; the library offers several banner sizes.
     */
    BANNER_HEIGHT_50(50);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
