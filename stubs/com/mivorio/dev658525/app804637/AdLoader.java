/*
 * Stand-in for the ad service: it shows no ad, and leaves each ad container empty and gone.
 */
package com.mivorio.dev658525.app804637;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void loadContentAd(Activity activity, LinearLayout container) {
        hide(container);
    }

    public static void loadAds(Activity activity, LinearLayout container) {
        hide(container);
    }

    public static void load(Activity activity, LinearLayout container, AdConfig.AdPlacement placement) {
        hide(container);
    }

    public static void onActivityCreated() {
    }

    private static void hide(LinearLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
