// Stand-in for the ads SDK, an outside service that is not rebuilt here: no network, no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
