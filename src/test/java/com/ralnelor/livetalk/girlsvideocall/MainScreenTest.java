/*
 * Each test starts from a fresh device id, no registration and a zeroed ads counter, then drives
 * VideoCallMainActivity or SettingsActivity through Robolectric. The first-run test checks the
 * shown name and gender icon, the emoji list, the privacy policy dialog, the radar markers' timed
 * reveal and registration. The other tests check that the policy dialog needs a network, the order
 * in which taps show terms, ask for permissions and start calls, and that settings write through
 * Constant.
 */
package com.ralnelor.livetalk.girlsvideocall;

import static com.ralnelor.livetalk.girlsvideocall.OnboardingTest.assertNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnelor.livetalk.girlsvideocall.server.ApiClient;
import com.ralnelor.livetalk.girlsvideocall.server.WallpaperInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The main screen and the settings it opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshUser() {
        // A new ANDROID_ID value for each test, "main-" followed by nanoTime, so no two tests
        // share one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "main-" + System.nanoTime());
        // Static fields keep their values across tests in one JVM, so registration and the ads
        // counter are reset here.
        Constant.REGISTER_MODEL = null;
        VideoCallMainActivity.adsCounterForFullAds = 0;
    }

    @Test
    public void showsTheUserRegistersAndOpensThePrivacyPolicyOnAFirstRun() throws Exception {
        Constant.updateNameAndGender(app, "Mira");
        // Gender 2 is written straight into the preferences, and the test expects the female icon
        // for it.
        app.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE).edit().putInt(Constant.GENDER_PREF_KEY, 2).apply();
        // This is read before the activity is built, because the marker delays count from its
        // onCreate.
        long created = SystemClock.uptimeMillis();
        VideoCallMainActivity activity = Robolectric.buildActivity(VideoCallMainActivity.class).setup().get();

        assertEquals("Mira", activity.txtDisplayName.getText().toString());
        assertEquals(R.drawable.ic_female_icon, shadowOf(activity.imgGenderType.getDrawable()).getCreatedFromResId());
        // Checks the emoji names the screen has loaded, in this order.
        assertEquals(Arrays.asList("heart.png", "smile.png", "star.png"), Constant.EMOJI_LIST);
        WebView policy = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertEquals(Constant.getPrivacyPolicyUrl(), shadowOf(policy).getLastLoadedUrl());

        assertNotNull(activity.Radar.getAnimation());
        // Robolectric's clock also moves while the radar turns: the delays count from onCreate.
        idleUntil(created + 5000);
        // At 5 s after creation the first marker is shown while P4 is still hidden.
        assertEquals(View.VISIBLE, activity.P1.getVisibility());
        assertEquals(View.INVISIBLE, activity.P4.getVisibility());
        // By 22 s every marker from P2 to P6 is visible.
        idleUntil(created + 22000);
        for (View marker : new View[]{activity.P2, activity.P3, activity.P4, activity.P5, activity.P6}) {
            assertEquals(View.VISIBLE, marker.getVisibility());
        }

        // The test polls until registration has filled REGISTER_MODEL rather than asserting at
        // once.
        TestSupport.waitFor("registration", () -> Constant.REGISTER_MODEL != null);
        // The server keeps users by device: registering the same device again gives the same id.
        String again = ApiClient.getClient().create(WallpaperInterface.class)
                .doRegisterInformation("Mira", Constant.getDeviceId()).execute().body().getId();
        assertEquals(again, Constant.REGISTER_MODEL.getId());
    }

    @Test
    public void noPrivacyPolicyWithoutANetwork() {
        // With no active network, building the screen must show no dialog at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(VideoCallMainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void idleUntil(long uptime) {
        // Idles the main looper for the gap between now and the target. For created + 5000 with
        // 1200 ms already passed, it idles 3800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }

    @Test
    public void termsOnTheFirstTapThenTheCounterDecidesWhichTapCalls() {
        ActivityController<VideoCallMainActivity> controller =
                Robolectric.buildActivity(VideoCallMainActivity.class).setup();
        VideoCallMainActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        // On a first run, the first tap shows the terms dialog instead of calling.
        activity.txtTapToCall.performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alertdialog_content),
                ((TextView) terms.findViewById(android.R.id.message)).getText().toString());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, after which the first-run flag must be cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Constant.isFirstRunApp(activity));
        assertNull("the first tap does not call", shadow.getNextStartedActivity());

        // The second tap asks for camera and microphone in one request.
        activity.txtTapToCall.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The result is fed in by hand, with 0 being PackageManager.PERMISSION_GRANTED for both
        // permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertNextActivity(activity, LiveVideoCallActivity.class);
        shadow.clearNextStartedActivities();

        // A tap on the centre image starts a call as well.
        activity.centerImage.performClick();
        assertNextActivity(activity, LiveVideoCallActivity.class);
        // Back from the call with the counter at 3, it starts over: the next tap does not call.
        controller.pause().resume();
        activity.centerImage.performClick();
        assertNull(shadow.getNextStartedActivity());

        // The more-options icon opens the settings screen.
        activity.imgMoreOption.performClick();
        assertNextActivity(activity, SettingsActivity.class);
    }

    @Test
    public void settingsStoreSpeakerModeAndEmojiCountAndOpenRatingAndPolicy() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With nothing stored, the speaker starts on, and one click turns it off in storage.
        assertTrue(activity.switchSpeaker.isChecked());
        activity.switchSpeaker.performClick();
        assertFalse(Constant.isSpeakerEnable(activity));

        // The default emoji count is 5.
        assertEquals("5", activity.txtEmojiCount.getText().toString());
        // setProgress goes through the listener, so progress 9 stores 10.
        activity.seekEmojiCount.setProgress(9);
        assertEquals(10, Constant.getEmojiCounter(activity));

        activity.txtRateApp.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                store.getDataString());

        // The policy row opens the same WebView dialog and URL as the first run.
        activity.txtPrivacyPolicy.performClick();
        WebView policy = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertEquals(Constant.getPrivacyPolicyUrl(), shadowOf(policy).getLastLoadedUrl());
    }
}
