// Stand-in for the ads SDK, an outside service that is not rebuilt here: no network, no ads.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Fixed at 50 dp; the SDK's smart banner height depends on the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
