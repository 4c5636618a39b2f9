package com.ralnelor.livetalk.girlsvideocall;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Base of the call screen: loads a native ad into a given layout.
 */
public class VideoBaseActivity extends AppCompatActivity {

    /**
     * A loaded ad is kept in Constant.adAdmobNative, which the main screen destroys, and shown in
     * the layout in place of what it held.
     */
    public void loadNativeAds(final LinearLayout layout, final Activity activity) {
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.admob_native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Constant.adAdmobNative = unifiedNativeAd;
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                        adView.setNativeAd(unifiedNativeAd);
                        layout.removeAllViews();
                        layout.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
