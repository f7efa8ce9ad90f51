// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object initializationStatus);
    }

    /** Nothing to set up: reports completion at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status is null here, whereas the SDK passes an InitializationStatus.
        listener.onInitializationComplete(null);
    }
}
