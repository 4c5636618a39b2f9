/*
 * Body-type selection screen, started from the age screen, that leads to InformationActivity.
 * onCreate makes the window full screen, loads a banner ad and starts loading a Facebook Audience
 * Network interstitial through showFBInterstitial. It then wires four rows so that a tap shows
 * that row's selected image and hides the other three. Continue shows the interstitial after a
 * three-second progress dialog and leaves navigation to the ad's dismiss callback; when no ad is
 * loaded, it goes straight on. onDestroy releases the interstitial.
 */
package com.ralnelor.livetalk.girlsvideocall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralnelor.livetalk.girlsvideocall.Util.Util;

public class FigureActivity extends AppCompatActivity {

    RelativeLayout Body1, Body2, Body3, Body4;
    Button Continue;
    ImageView Slim_select, Slim_unselect, Avereage_select, Avearge_unselect, Fit_select, Fit_unselect, Plumpish_select, Plumpish_unselect;
    private AdView mAdView;
    TextView Header;
    /**
     * Assigned in showFBInterstitial during onCreate, before the Continue listener exists, so the
     * listener reads it without a null check.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figure);
        // Hides the status bar while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        showFBInterstitial();
        Body1 = findViewById(R.id.body1);
        Body2 = findViewById(R.id.body2);
        Body3 = findViewById(R.id.body3);
        Body4 = findViewById(R.id.body4);
        Slim_select = findViewById(R.id.slim_select);
        Slim_unselect = findViewById(R.id.slim_unselect);
        Avereage_select = findViewById(R.id.averege_select);
        Avearge_unselect = findViewById(R.id.averger_unselect);
        Fit_select = findViewById(R.id.fit_select);
        Fit_unselect = findViewById(R.id.fit_unselect);
        Plumpish_select = findViewById(R.id.plumpish_select);
        Plumpish_unselect = findViewById(R.id.plumpish_unselect);
        Continue = findViewById(R.id.con);
        Header = findViewById(R.id.header);

        // Same vertical header gradient as the age screen, spanning one text size down from the
        // top.
        Shader textShader = new LinearGradient(0, 0, 0, Header.getTextSize(),

                new int[]{Color.parseColor("#fb6901"), Color.parseColor("#ef9004")}, null, Shader.TileMode.CLAMP);
        Header.getPaint().setShader(textShader);


        // Single choice across four rows: each listener shows its own selected image and hides the
        // other three, so at most one selected image is visible.
        Body1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Slim_select.setVisibility(View.VISIBLE);
                Avereage_select.setVisibility(View.GONE);
                Fit_select.setVisibility(View.GONE);
                Plumpish_select.setVisibility(View.GONE);
            }
        });
        Body2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Slim_select.setVisibility(View.GONE);
                Avereage_select.setVisibility(View.VISIBLE);
                Fit_select.setVisibility(View.GONE);
                Plumpish_select.setVisibility(View.GONE);
            }
        });
        Body3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Slim_select.setVisibility(View.GONE);
                Avereage_select.setVisibility(View.GONE);
                Fit_select.setVisibility(View.VISIBLE);
                Plumpish_select.setVisibility(View.GONE);
            }
        });
        Body4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Slim_select.setVisibility(View.GONE);
                Avereage_select.setVisibility(View.GONE);
                Fit_select.setVisibility(View.GONE);
                Plumpish_select.setVisibility(View.VISIBLE);
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an ad is ready, the progress dialog is shown, and after 3000 ms the ad is
                // shown and the dialog hidden; InformationActivity then starts from
                // onInterstitialDismissed. If loading failed or is still running, isAdLoaded is
                // false and the user moves on directly.
                if (interstitialAd.isAdLoaded()) {
                    Util.showProgressDialog(FigureActivity.this);
                    // The Handler is created on the UI thread, so the delayed run also executes
                    // there, where showing the ad and hiding the dialog are allowed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            Util.hideProgressDialog(FigureActivity.this);
                        }
                    }, 3000);
                } else {
                    Intent i = new Intent(FigureActivity.this, InformationActivity.class);
                    startActivity(i);
                }
            }
        });

    }

    public void showFBInterstitial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Navigation happens here rather than in the click handler, so the next screen
                // appears only after the user closes the ad; loadAd then fetches a fresh ad for a
                // later Continue.
                Intent i = new Intent(FigureActivity.this, InformationActivity.class);
                startActivity(i);
                interstitialAd.loadAd();
            }

            // An empty error callback leaves isAdLoaded false, which sends Continue down the
            // direct path.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial together with this screen.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Ends this screen directly instead of using the default back handling.
        super.finish();
    }
}
