// Stand-in for Facebook Audience Network's interstitial: no ad ever loads, so nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
