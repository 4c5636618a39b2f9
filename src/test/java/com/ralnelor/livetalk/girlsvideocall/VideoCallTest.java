/*
 * Runs call flows between several simulated users in one Robolectric process against the stub
 * server. Each user is registered through VideoCallMainActivity and then gets its own
 * LiveVideoCallActivity, whose signalling client joins a room over the network. Because the stub
 * PeerConnection negotiates without media, two such screens reach a running call; the tests press
 * its buttons and watch the other side through TestSupport.waitFor, which pumps the main looper
 * while replies arrive on other threads. Constant holds static state shared by every user in the
 * process, such as REGISTER_MODEL and the peer id, so a test sets REGISTER_MODEL to whichever user
 * acts next. After each test, every call screen that was built and not yet destroyed is destroyed.
 */
package com.ralnelor.livetalk.girlsvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnelor.livetalk.girlsvideocall.retromodel.RegisterModel;
import com.ralnelor.livetalk.girlsvideocall.server.ApiClient;
import com.ralnelor.livetalk.girlsvideocall.server.WallpaperInterface;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Calls between users of the stub server, each user with the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lets a test register extra users and send blocks directly, without any screen.
     */
    private final WallpaperInterface api = ApiClient.getClient().create(WallpaperInterface.class);
    /**
     * Every call screen a test builds, so hangUpAll can destroy those still alive.
     */
    private final List<ActivityController<LiveVideoCallActivity>> calls = new ArrayList<>();
    /**
     * Registered models in the order call() made them; in pair(), index 0 is ann and index 1 is
     * bob.
     */
    private final List<RegisterModel> users = new ArrayList<>();

    @Before
    public void grantPermissions() {
        // Granted before each test; switchingTheCameraBeforeItStartsIsIgnored denies them again
        // for its own run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void hangUpAll() {
        for (ActivityController<LiveVideoCallActivity> call : calls) {
            if (!call.get().isDestroyed()) {
                call.destroy();
            }
        }
    }

    /** A new user as the app makes one: the main screen registers it, then the call screen logs in. */
    private LiveVideoCallActivity call(String name) {
        // Gives each call() a different ANDROID_ID, the name plus nanoTime, even when a name
        // repeats, as solo does three times.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, name + System.nanoTime());
        Constant.updateNameAndGender(app, name);
        // Cleared so the wait below ends only once this registration stores a new model; otherwise
        // the previous user's model would satisfy it at once.
        Constant.REGISTER_MODEL = null;
        ActivityController<VideoCallMainActivity> main = Robolectric.buildActivity(VideoCallMainActivity.class).setup();
        TestSupport.waitFor(name + "'s registration", () -> Constant.REGISTER_MODEL != null);
        main.destroy();
        // Saved here because the next call() overwrites REGISTER_MODEL.
        users.add(Constant.REGISTER_MODEL);
        ActivityController<LiveVideoCallActivity> call = Robolectric.buildActivity(LiveVideoCallActivity.class).setup();
        calls.add(call);
        LiveVideoCallActivity activity = call.get();
        // Either flag ends the wait, whichever one this user's place in the room sets.
        TestSupport.waitFor(name + "'s room", () -> activity.signallingClient.isInitiator || activity.signallingClient.isChannelReady);
        return activity;
    }

    private LiveVideoCallActivity[] pair() {
        LiveVideoCallActivity ann = call("ann");
        LiveVideoCallActivity bob = call("bob");
        // Waits for a running timer and a shown peer name on both sides, so the assertions that
        // follow do not race either side's setup.
        TestSupport.waitFor("the call", () -> ann.callduration > 0 && bob.callduration > 0
                && ann.txtNameOfOpponent.length() > 0 && bob.txtNameOfOpponent.length() > 0);
        return new LiveVideoCallActivity[]{ann, bob};
    }

    @Test
    public void twoUsersMeetInOneRoomAndSeeEachOther() {
        LiveVideoCallActivity[] both = pair();
        // Equal room names show that both clients were matched into the same room.
        assertEquals(both[0].signallingClient.roomName, both[1].signallingClient.roomName);
        assertEquals("bob", both[0].txtNameOfOpponent.getText().toString());
        // The avatar letter is the peer's first letter in upper case, so bob gives B and ann gives
        // A.
        assertEquals("B", both[0].txtNameFirstLetter.getText().toString());
        assertEquals("ann", both[1].txtNameOfOpponent.getText().toString());
        assertEquals("A", both[1].txtNameFirstLetter.getText().toString());
        for (LiveVideoCallActivity side : both) {
            assertEquals(View.GONE, side.relWaitingMessage.getVisibility());
            // A call that has just started shows 00:00:0x, meaning under ten seconds.
            assertTrue(side.txtCallDuration.getText().toString().startsWith("00:00:0"));
            assertEquals(side.dpToPx(100), side.local_gl_surface_view.getLayoutParams().width);
        }
        // With the audio-mode preference left unset, the call uses communication mode with the
        // speakerphone on; the next test stores false and expects the speaker off.
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void micCameraControlsAndEmojisWorkOnBothSides() {
        // Stored before pair() so the call screens read them when they start: speaker off, and
        // three emojis for each like.
        Constant.updateAudioMode(app, false);
        Constant.updateEmojiCounter(app, 3);
        // Picasso.get() takes its context from PicassoProvider, which Robolectric does not create
        // unless it is set up here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        LiveVideoCallActivity[] both = pair();
        LiveVideoCallActivity ann = both[0];
        LiveVideoCallActivity bob = both[1];
        assertFalse(app.getSystemService(AudioManager.class).isSpeakerphoneOn());

        // Each mic tap toggles the local audio track and its icon, so two taps return to an
        // enabled track with the on icon.
        ann.imgMic.performClick();
        assertFalse(ann.localAudioTrack.enabled());
        assertEquals(R.drawable.ic_mic_off_icon, shadowOf(ann.imgMic.getDrawable()).getCreatedFromResId());
        ann.imgMic.performClick();
        assertTrue(ann.localAudioTrack.enabled());
        assertEquals(R.drawable.ic_mic_on_icon, shadowOf(ann.imgMic.getDrawable()).getCreatedFromResId());

        // The switch flips mirroring even though the stub has a single camera: ann's local view
        // stops mirroring, and bob's remote view follows once the change reaches him.
        ann.imgCameraSwitch.performClick();
        assertFalse(ann.local_gl_surface_view.mirror);
        TestSupport.waitFor("bob's mirrored view", () -> !bob.remote_gl_surface_view.mirror);

        // Tapping the remote view hides both control bars; tapping the local view brings the
        // bottom bar back, and the top bar is not checked.
        ann.remote_gl_surface_view.performClick();
        assertEquals(View.GONE, ann.relTopContainer.getVisibility());
        assertEquals(View.GONE, ann.relBottomContainer.getVisibility());
        ann.local_gl_surface_view.performClick();
        assertEquals(View.VISIBLE, ann.relBottomContainer.getVisibility());

        ann.imgLike.performClick();
        // Runs the pending layout so the emoji list has a child to click.
        shadowOf(Looper.getMainLooper()).idle();
        ann.recylerViewSelectEmoji.getChildAt(0).performClick();
        assertEquals(View.GONE, ann.recylerViewSelectEmoji.getVisibility());
        // With the emoji counter at 3, one click adds three animated views on ann's side and,
        // after signalling, three on bob's.
        assertEquals(3, ((android.view.ViewGroup) ann.findViewById(R.id.animation_holder)).getChildCount());
        TestSupport.waitFor("bob's three emojis",
                () -> ((android.view.ViewGroup) bob.findViewById(R.id.animation_holder)).getChildCount() == 3);
    }

    @Test
    public void hangingUpEndsTheCallOnBothSides() {
        LiveVideoCallActivity[] both = pair();
        // Ann finishes at once, and bob only after the hang-up reaches him; both must then have
        // released and cleared every WebRTC object.
        both[0].imgDisconnectCall.performClick();
        assertTrue(both[0].isFinishing());
        TestSupport.waitFor("bob's end of the call", both[1]::isFinishing);
        for (LiveVideoCallActivity side : both) {
            assertNull(side.videoCapturerAndroid);
            assertNull(side.videoSource);
            assertNull(side.surfaceTextureHelper);
            assertNull(side.peerConnectionFactory);
            assertNull(side.rootEglBase);
        }
    }

    @Test
    public void switchingTheCameraBeforeItStartsIsIgnored() throws Exception {
        // With permissions denied, the call screen stops at the permission request before any
        // camera capturer exists.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Registers through the API, without VideoCallMainActivity.
        Constant.REGISTER_MODEL = api.doRegisterInformation("eve", "eve" + System.nanoTime()).execute().body();
        ActivityController<LiveVideoCallActivity> call = Robolectric.buildActivity(LiveVideoCallActivity.class).setup();
        calls.add(call);
        LiveVideoCallActivity waiting = call.get();
        TestSupport.waitFor("the permission request", () -> shadowOf(waiting).getLastRequestedPermission() != null);
        // A switch before capture has started must leave isFrontCameraOn true.
        waiting.imgCameraSwitch.performClick();
        assertTrue(waiting.isFrontCameraOn);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Robolectric does not answer the permission request by itself, so the grant is delivered
        // by hand; the screen then joins a room alone, as its initiator.
        waiting.onRequestPermissionsResult(waiting.ALL_PERMISSIONS_CODE, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor("the room", () -> waiting.signallingClient.isInitiator);
    }

    @Test
    public void aLoginRefusedWithoutAMessageEndsTheCallScreenOnce() throws Exception {
        AtomicInteger logins = new AtomicInteger();
        // A local server on a free port that counts logins and answers each one with status false
        // and no message.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/login.php", exchange -> {
            logins.incrementAndGet();
            byte[] body = "{\"status\":false}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // ApiClient keeps its Retrofit in the static field retrofit; it is swapped by reflection
        // for one aimed at this server and restored in finally, so later tests reach the stub
        // server again.
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        Object served = client.get(null);
        client.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        try {
            // An empty model is enough, since this server ignores what the request carries.
            Constant.REGISTER_MODEL = new RegisterModel();
            ActivityController<LiveVideoCallActivity> call = Robolectric.buildActivity(LiveVideoCallActivity.class).setup();
            calls.add(call);
            TestSupport.waitFor("the refusal", call.get()::isFinishing);
            // Exactly one login: the refusal must end the screen without a retry.
            assertEquals(1, logins.get());
        } finally {
            client.set(null, served);
            refusing.stop(0);
        }
    }

    @Test
    public void reportBlocksThePeerAndThreeBlocksBanIt() throws Exception {
        LiveVideoCallActivity[] both = pair();
        // Both sides stored their peer's id in one static field: the last candidate's sender wins.
        String peer = Constant.opponet_user_id;
        // If the stored peer id is bob's, ann (index 0) reports; otherwise bob (index 1) does.
        int reporter = peer.equals(users.get(1).getId()) ? 0 : 1;
        // The previous call() left the shared model at bob, so it is pointed at the reporter
        // before the click.
        Constant.REGISTER_MODEL = users.get(reporter);
        both[reporter].imgBannerUser.performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first reason; a null view is enough for the list's item click.
        reasons.getListView().performItemClick(null, 0, 0);
        TestSupport.waitFor("the block", both[reporter]::isFinishing);

        // Two more users block the same peer directly, bringing it to three blocks together with
        // the report.
        for (String other : new String[]{"carl", "dora"}) {
            String id = api.doRegisterInformation(other, other + System.nanoTime()).execute().body().getId();
            assertTrue(api.blockedUser(id, peer).execute().body().isStatus());
        }
        // The reported user opens a call screen again and must now get the Banned dialog carrying
        // Constant.banned_msg.
        Constant.REGISTER_MODEL = users.get(1 - reporter);
        ActivityController<LiveVideoCallActivity> banned = Robolectric.buildActivity(LiveVideoCallActivity.class).setup();
        calls.add(banned);
        // The reasons dialog stays the latest dialog until the ban dialog appears.
        TestSupport.waitFor("the ban", () -> ShadowDialog.getLatestDialog() != reasons);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Banned", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(Constant.banned_msg, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK click finishes the screen only after the looper runs its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banned.get().isFinishing());
    }

    @Test
    public void nobodyAnsweringHangsUpOrPlaysTheNextClip() {
        LiveVideoCallActivity alone = call("solo");
        // For this first screen, ending the wait must hang up without starting any activity.
        Constant.default_video_on_off = 0;
        alone.callWaitingCount = 0;
        TestSupport.waitFor("the hang-up", alone::isFinishing);
        assertNull(shadowOf(alone).getNextStartedActivity());

        // The clips are counted 1 to video_count (3 on the stub server), then 1 again.
        String[][] cases = {{"1", "2.mp4"}, {"3", "1.mp4"}};
        for (String[] next : cases) {
            // commit() writes synchronously, so the next screen reads the stored count: count 1
            // gives 2.mp4, and count 3, the last of the three clips, wraps to 1.mp4.
            app.getSharedPreferences("video_c", Context.MODE_PRIVATE).edit().putInt("count", Integer.parseInt(next[0])).commit();
            LiveVideoCallActivity waiting = call("solo");
            waiting.callWaitingCount = 0;
            TestSupport.waitFor("the clip", waiting::isFinishing);
            Intent clip = shadowOf(waiting).getNextStartedActivity();
            assertTrue(clip.getStringExtra("video_link"), clip.getStringExtra("video_link").endsWith("/videos/" + next[1]));

            // The clip intent is replayed into LocalVideoActivity, which must play that link and
            // finish when playback completes.
            LocalVideoActivity player = Robolectric.buildActivity(LocalVideoActivity.class, clip).setup().get();
            assertEquals(clip.getStringExtra("video_link"), shadowOf(player.videoView).getVideoURIString());
            shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
            assertTrue(player.isFinishing());
        }
    }
}
