/*
 * Lets the user tap one of three age rows and then moves on to FigureActivity; a tap marks its row
 * by showing that row's selected image and hiding the other two. A banner ad and a full-screen
 * interstitial start loading in onCreate. On Submit the interstitial is shown if it has finished
 * loading, and its close callback is then what opens FigureActivity. If the ad is missing or not
 * loaded yet, Submit opens FigureActivity at once. After the ad closes, loadAdmobAd requests a new
 * one so a later Submit can show an ad again.
 */
package com.ralnelor.livetalk.girlsvideocall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AgeActivity extends AppCompatActivity {

    RelativeLayout Age1, Age2, Age3;
    ImageView Eight_select, Eight_unselect, Thirty_select, Thirty_unselect, Fifty_select, Fifty_unselect;
    Button Submit;
    private AdView mAdView;
    TextView Header;
    /**
     * Created and first loaded by initAdmobFullAd during onCreate, so it is already set before any
     * Submit click can read it.
     */
    private InterstitialAd mInterstitialAd;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        initAdmobFullAd();
        Age1 = findViewById(R.id.age1);
        Age2 = findViewById(R.id.age2);
        Age3 = findViewById(R.id.age3);
        Eight_select = findViewById(R.id.eight_select);
        Eight_unselect = findViewById(R.id.eight_unselect);
        Thirty_select = findViewById(R.id.thirty_select);
        Thirty_unselect = findViewById(R.id.thirty_unselect);
        Fifty_select = findViewById(R.id.fifty_select);
        Fifty_unselect = findViewById(R.id.fifty_unselect);

        Submit = findViewById(R.id.submit);
        Header = findViewById(R.id.header);

        // Vertical gradient running from the top of the header down one text size. With null
        // positions the two colours spread evenly, and CLAMP repeats the end colours beyond that
        // span, so taller glyphs keep the last colour at their foot.
        Shader textShader = new LinearGradient(0, 0, 0, Header.getTextSize(),

                new int[]{Color.parseColor("#fb6901"), Color.parseColor("#ef9004")}, null, Shader.TileMode.CLAMP);
        Header.getPaint().setShader(textShader);


        // The three row listeners act as a single choice: each shows its own selected image and
        // hides the other two, so at most one selected image is visible after any tap.
        Age1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Eight_select.setVisibility(View.VISIBLE);
                Thirty_select.setVisibility(View.GONE);
                Fifty_select.setVisibility(View.GONE);

            }
        });
        Age2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Eight_select.setVisibility(View.GONE);
                Thirty_select.setVisibility(View.VISIBLE);
                Fifty_select.setVisibility(View.GONE);

            }
        });

        Age3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Eight_select.setVisibility(View.GONE);
                Thirty_select.setVisibility(View.GONE);
                Fifty_select.setVisibility(View.VISIBLE);
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the ad hands navigation to onAdClosed; starting FigureActivity in this
                // branch as well would open it twice.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent i = new Intent(AgeActivity.this, FigureActivity.class);
                    startActivity(i);
                }
            }
        });
    }


    private void initAdmobFullAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_fullscreen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                Intent i = new Intent(AgeActivity.this, FigureActivity.class);
                startActivity(i);
                loadAdmobAd();
            }
        });

    }

    private void loadAdmobAd(){
        // Skips the request when an ad is already loaded, so a ready ad is not replaced.
        if (mInterstitialAd!=null && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }



    @Override
    public void onBackPressed() {
        // Ends this screen directly instead of using the default back handling.
        super.finish();
    }
}
