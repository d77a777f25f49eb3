// Stand-in for the ads SDK, an outside service that is not rebuilt here: no network, no ads.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        /**
         * The id is ignored here; the SDK registers the device as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
