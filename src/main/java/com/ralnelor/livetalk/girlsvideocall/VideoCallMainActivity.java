/*
 * Runs the main screen. It fills the profile header from the stored name and gender, sends a
 * registration request and an install-referrer check, loads a banner ad, and starts a radar
 * animation whose six figures appear on staggered timers. Taps go either to a one-time terms
 * dialog or to connect(), which checks camera and microphone permissions before opening
 * LiveVideoCallActivity. A static tap counter, shared by the tap handlers and onResume, makes the
 * first tap after a reset only count. The ad views are paused, resumed and destroyed in step with
 * the activity lifecycle.
 */
package com.ralnelor.livetalk.girlsvideocall;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.ralnelor.livetalk.girlsvideocall.retromodel.RegisterModel;
import com.ralnelor.livetalk.girlsvideocall.server.ApiClient;
import com.ralnelor.livetalk.girlsvideocall.server.WallpaperInterface;

import java.io.IOException;
import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallMainActivity extends AppCompatActivity {

    public static final int RC_CALL = 111;
    private com.google.android.gms.ads.AdView mAdView;

    ImageView imgMoreOption;
    ImageView imgGenderType;
    TextView txtDisplayName;
    RelativeLayout linGender;
    ImageView centerImage;
    private AdView ad_View;
    TextView txtTapToCall;
    /**
     * Static, so the count outlives this activity instance; the tap handlers call connect() only
     * when it is non-zero, and onResume resets it to 0 only when it equals 3.
     */
    public static int adsCounterForFullAds = 0;

    TextView txtWaitingMessage;

    /**
     * Built in addFullscreenAdsAdmob; closing the ad leads into connect().
     */
    public InterstitialAd mInterstitialAdmob;

    com.google.android.gms.ads.AdView mAdViewAdmob;

    /**
     * The radar image spins continuously, and peoplevisible reveals each of the six figures after
     * its own delay.
     */
    ImageView Radar,P1,P2,P3,P4,P5,P6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or Android throws; that is
        // why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);
        // This must run before the listeners below, because it assigns the views they are attached
        // to.
        initialization();
        // The registration call is asynchronous; its result reaches Constant.REGISTER_MODEL later,
        // so nothing in onCreate can rely on it.
        doRegisterUser();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


//////// RADER VIEW ANIMATION VIEW///////////////////////


         Radar = findViewById(R.id.radar);
         P1 = findViewById(R.id.p1);
         P2 = findViewById(R.id.p2);
         P3 = findViewById(R.id.p3);
         P4 = findViewById(R.id.p4);
         P5 = findViewById(R.id.p5);
         P6 = findViewById(R.id.p6);

         Animation animation= AnimationUtils.loadAnimation(this,R.anim.rotate);
        // Keeps the radar at its final rotation instead of snapping back when a pass ends.
        animation.setFillAfter(true);
        Radar.startAnimation(animation);

        // The delays are in milliseconds, so the figures appear in the order P1 (4 s), P4 (7 s),
        // P6 (10 s), P2 (13 s), P5 (17 s) and P3 (21 s).
        peoplevisible(4000,P1);
        peoplevisible(13000,P2);
        peoplevisible(21000,P3);
        peoplevisible(7000,P4);
        peoplevisible(17000,P5);
        peoplevisible(10000,P6);


        // Listing the assets can throw IOException; catching it here lets onCreate finish setting
        // up the listeners.
        try {
            getEmojisList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        centerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: with the counter at 0, the first tap only raises it to 1; the
                // second tap connects and raises it to 2; the third connects and raises it to 3;
                // when the user returns, onResume resets it to 0.
                if (adsCounterForFullAds != 0) {
                    connect();
                }
                adsCounterForFullAds++;
            }
        });
        txtTapToCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On first run the terms dialog does the counting instead, after it is accepted;
                // the center image handler above does no first-run check.
                if (Constant.isFirstRunApp(VideoCallMainActivity.this)) {
                    showTermContectDialog();
                } else {
                    if (adsCounterForFullAds != 0) {
                        connect();
                    }
                    adsCounterForFullAds++;
                }
            }
        });



        linGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        imgMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(VideoCallMainActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });
        Constant.isConnected(this);
    }

    // Shows the given view after the given delay in milliseconds
    private void peoplevisible(int duration , final ImageView obj)
    {
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here, so the visibility change runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                obj.setVisibility(View.VISIBLE);
            }
        }, duration);
    }


    void initialization() {
        imgMoreOption = findViewById(R.id.imgMoreOption);
        imgGenderType = findViewById(R.id.imgGenderType);
        txtDisplayName = findViewById(R.id.txtDisplayName);
        linGender = findViewById(R.id.linGender);
        centerImage = findViewById(R.id.centerImage);
        txtTapToCall = findViewById(R.id.txtTapToCall);
        txtWaitingMessage = findViewById(R.id.txtWaitingMessage);

        // These values are read once when the screen is created; gender 2 shows the female icon, 3
        // shows the combined icon, and any other value shows the male icon.
        boolean isUserFirstLaunch = Constant.isFirstRunApp(this);
        String userNameLocal = Constant.getUserName(this);
        int userGenderInfoLoacl = Constant.getGender(this);

        // The privacy policy opens only when both conditions hold: there is a connection and this
        // is the first launch.
        if (Constant.isConnected(this)) {
            if (isUserFirstLaunch) {
                Constant.privacyPolicy(this);
            }

        }

        if (userGenderInfoLoacl == 2) {
            imgGenderType.setImageResource(R.drawable.ic_female_icon);
        } else if (userGenderInfoLoacl == 3) {
            imgGenderType.setImageResource(R.drawable.ic_male_female_icon);
        } else {
            imgGenderType.setImageResource(R.drawable.ic_male_icon);
        }
        txtDisplayName.setText(userNameLocal);

        migrateToInstallReferLib();
    }

    void showContinueButton() {
        centerImage.setVisibility(View.VISIBLE);
        txtTapToCall.setVisibility(View.VISIBLE);
        txtWaitingMessage.setVisibility(View.INVISIBLE);
    }

    void hideContinueButton() {
        centerImage.setVisibility(View.INVISIBLE);
        txtTapToCall.setVisibility(View.INVISIBLE);
        txtWaitingMessage.setVisibility(View.VISIBLE);
    }

    /**
     * The "loader" is just the waiting message swapped in for the tap controls; hideAviAdsLoader
     * swaps them back.
     */
    void showAviAdsLoader() {
        hideContinueButton();
    }

    void hideAviAdsLoader() {
        showContinueButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing the result to EasyPermissions lets it invoke the method annotated with RC_CALL
        // once the permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(RC_CALL)
    private void connect() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {

            Intent intent = new Intent(VideoCallMainActivity.this, LiveVideoCallActivity.class);
            startActivity(intent);

        } else {
            EasyPermissions.requestPermissions(this, "Need some permissions", RC_CALL, perms);
        }
    }


    @Override
    public void onBackPressed() {
        // Back finishes this activity directly instead of using the default back handling.
        super.finish();
    }

    void addBannnerAdsAdmob() {
        LinearLayout linearAdsBanner = findViewById(R.id.linearAdsBanner);
        // Clearing the container first means repeated calls leave one banner at most; with no
        // connection the container stays empty.
        linearAdsBanner.removeAllViews();
        if (Constant.isConnected(this)) {
            mAdViewAdmob = new com.google.android.gms.ads.AdView(this);
            mAdViewAdmob.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdViewAdmob.setAdUnitId(getResources().getString(R.string.admob_banner));
            AdRequest adRequest = new AdRequest.Builder().build();
            linearAdsBanner.addView(mAdViewAdmob);
            mAdViewAdmob.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // The banners are paused before super.onPause() and resumed after super.onResume(), keeping
        // them inside the visible part of the lifecycle.
        if (mAdViewAdmob != null) {
            mAdViewAdmob.pause();
        }
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdViewAdmob != null) {
            mAdViewAdmob.resume();
        }
        if (mAdView != null) {
            mAdView.resume();
        }
        // Only the exact value 3 resets the counter; a value of 1 or 2 carries over, so the next
        // tap connects.
        if (adsCounterForFullAds == 3) {
            adsCounterForFullAds = 0;
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdViewAdmob != null) {
            mAdViewAdmob.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The native ad lives in the static Constant field, so it is destroyed here together with
        // this activity's banners.
        if (Constant.adAdmobNative != null) {
            Constant.adAdmobNative.destroy();
        }
        super.onDestroy();
    }

    private void addFullscreenAdsAdmob() {
        // The waiting message covers the tap controls until the interstitial either loads or
        // fails.
        showAviAdsLoader();
        mInterstitialAdmob = new InterstitialAd(this);
        mInterstitialAdmob.setAdUnitId(getResources().getString(R.string.admob_fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdmob.loadAd(adRequest);
        mInterstitialAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                hideAviAdsLoader();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                hideAviAdsLoader();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // After the interstitial is dismissed, the flow continues to the permission check
                // and the call screen.
                connect();
            }
        });
    }

    void showTermContectDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
        alertDialogBuilder.setMessage(getResources().getString(R.string.alertdialog_content));
        alertDialogBuilder.setIcon(R.drawable.ic_report_uer);
        // The dialog cannot be cancelled, so accepting is the only way to dismiss it and clear the
        // first-run flag.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.accept_process), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the first-run flag means later taps skip this dialog; the counter logic
                // then matches the tap handlers.
                Constant.isFirstRunAppUpdate(VideoCallMainActivity.this, false);
                if (adsCounterForFullAds != 0) {
                    connect();
                }
                adsCounterForFullAds++;
            }
        });
        alertDialogBuilder.show();
    }


    void migrateToInstallReferLib() {
        // The flag is stored only on OK or FEATURE_NOT_SUPPORTED, so after SERVICE_UNAVAILABLE the
        // check runs again on the next launch that has a connection.
        boolean checkKey = Constant.isLoaded(this);
        if (Constant.isConnected(this)) {
            if (!checkKey) {
                InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
                referrerClient.startConnection(new InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        switch (responseCode) {
                            case InstallReferrerClient.InstallReferrerResponse.OK:
                                Log.d("Install_Reffer", " Connection established");
                                Constant.isLoadedUpdate(VideoCallMainActivity.this, true);
                                break;
                            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                                Log.d("Install_Reffer", " API not available on the current Play Store app.");
                                Constant.isLoadedUpdate(VideoCallMainActivity.this, true);

                                break;
                            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                                Log.d("Install_Reffer", " Connection couldn't be established.");
                                break;
                        }
                        // Sits after the switch, so the connection is ended for every response
                        // code, including ones with no matching case.
                        referrerClient.endConnection();
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected() {
                    }
                });
            }
        }
    }

    public ArrayList<String> getEmojisList() throws IOException {
        String[] emImgs = getAssets().list("emojis");
        // Each call builds a new list in the shared static field, which holds the file names found
        // under the emojis asset folder.
        Constant.EMOJI_LIST = new ArrayList<>();
        for (int i = 0; i < emImgs.length; i++) {
            Constant.EMOJI_LIST.add(emImgs[i]);
        }
        return Constant.EMOJI_LIST;
    }

    void doRegisterUser() {
        // Sends the stored user name and the device id to the server.
        Call<RegisterModel> mCallRegisterModel = ApiClient.getClient().create(WallpaperInterface.class).doRegisterInformation(Constant.getUserName(this),Constant.getDeviceId());
        mCallRegisterModel.enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(@NonNull Call<RegisterModel> call, @NonNull Response<RegisterModel> response) {
                // Retrofit's body() is null for non-success responses, so the stored model can
                // become null; onFailure leaves the previous value untouched.
                Constant.REGISTER_MODEL = response.body();
            }

            @Override
            public void onFailure(@NonNull Call<RegisterModel> call, @NonNull Throwable t) {

            }
        });

    }
}
