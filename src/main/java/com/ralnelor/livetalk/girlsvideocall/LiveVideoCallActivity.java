/*
 * Runs a one-to-one WebRTC video call screen. A login request returns a room, extra ICE servers
 * and call flags, and then the activity checks camera and microphone permission before start()
 * builds the peer connection factory, the camera and audio tracks and the renderers.
 * SignallingClient callbacks drive the offer/answer and ICE exchange: the initiator sends the
 * offer, and the other side answers from onOfferReceived. A waiting countdown runs from creation
 * until the call connects; at zero it either hangs up or opens LocalVideoActivity. hangup() is the
 * single teardown path and always finishes the activity.
 */
package com.ralnelor.livetalk.girlsvideocall;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.ralnelor.livetalk.girlsvideocall.emojianimation.Direction;
import com.ralnelor.livetalk.girlsvideocall.emojianimation.EmojiAdapter;
import com.ralnelor.livetalk.girlsvideocall.emojianimation.ZeroGravityAnimation;
import com.ralnelor.livetalk.girlsvideocall.retromodel.StunServerModel;
import com.ralnelor.livetalk.girlsvideocall.retromodel.VideoCallUserModel;
import com.ralnelor.livetalk.girlsvideocall.server.ApiClient;
import com.ralnelor.livetalk.girlsvideocall.server.WallpaperInterface;
import com.ralnelor.livetalk.girlsvideocall.videocallutils.CustomPeerConnectionObserver;
import com.ralnelor.livetalk.girlsvideocall.videocallutils.CustomSdpObserver;
import com.ralnelor.livetalk.girlsvideocall.videocallutils.SignallingClient;
import com.ralnelor.livetalk.girlsvideocall.videocallutils.VideoCallAudioManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LiveVideoCallActivity extends VideoBaseActivity implements View.OnClickListener, SignallingClient.SignalingInterface {
    /**
     * Static, so it outlives this activity and keeps entries from earlier instances. getLoginInfo
     * appends the server-supplied entries before it calls start(), so start() adds its two default
     * entries only when the list is still null or empty at that point.
     */
    public static List<PeerConnection.IceServer> peerIceServersList = new ArrayList<>();
    /**
     * Request code for the combined CAMERA and RECORD_AUDIO request; onRequestPermissionsResult
     * accepts only this code.
     */
    final int ALL_PERMISSIONS_CODE = 1;
    SurfaceViewRenderer remote_gl_surface_view;
    SurfaceViewRenderer local_gl_surface_view;
    PeerConnectionFactory peerConnectionFactory;
    MediaConstraints audioConstraints;
    MediaConstraints videoConstraints;
    MediaConstraints sdpConstraints;
    VideoSource videoSource;
    VideoTrack localVideoTrack;
    /**
     * Stays null when createCameraCapturer finds no usable camera, so every camera operation in
     * this class checks it first.
     */
    VideoCapturer videoCapturerAndroid;
    AudioSource audioSource;
    AudioTrack localAudioTrack;
    /**
     * Created and started in startTimer when the call connects; stopped and cleared in hangup.
     */
    private VideoCallAudioManager audioManager;
    SurfaceTextureHelper surfaceTextureHelper;
    private AdView mAdView;
    /**
     * This is the main class for doing the Peer to Peer Signaling and webRtc connection.
     */
    SignallingClient signallingClient;
    /**
     * Created by createPeerConnection only when onTryToStart's conditions hold. hangup sets it to
     * null so that later null checks skip work on a closed connection.
     */
    PeerConnection localPeer;
    /**
     * One EGL context shared by both renderers and by the codec factories; initVideos must create
     * it before start() builds the factories.
     */
    EglBase rootEglBase;
    RelativeLayout relProgressCenter;
    TextView txtNameOfOpponent;

    TextView txtCallDuration;
    TextView txtNameFirstLetter;

    ProgressBar videoCallProgress;
    RelativeLayout relBottomContainer;
    RelativeLayout relTopContainer;
    RelativeLayout relWaitingMessage;
    ImageView imgDisconnectCall;
    ImageView imgCameraSwitch;
    private ImageView p1, p2, p3, p4, p5, p6;
    /**
     * Starts true because both control bars are visible on launch; each tap on either video view
     * flips it.
     */
    boolean callControlFragmentVisible = true;
    ImageView imgMic;
    ImageView imgLike;
    EmojiAdapter emojiAdapter;
    RecyclerView recylerViewSelectEmoji;
    /**
     * Index into Constant.EMOJI_LIST, set from the emoji picker through emojiSelect.
     */
    int selectedEmoji;
    ImageView imgBannerUser;
    /**
     * Mirrors the enabled state of localAudioTrack so the mic button can toggle it and swap its
     * icon.
     */
    boolean isMicOn = true;
    private InterstitialAd mInterstitialAd;
    boolean gotUserMedia = false;
    AdView mAdViewAdmob;
    LinearLayout linearAdsNative;
    /**
     * Created together with the activity, so Runnables posted from the Timer's background thread
     * run on the main thread, where txtCallDuration may be updated.
     */
    final Handler handlerDuration = new Handler();
    Timer timerDuration;
    TimerTask timerTaskDuration;
    /**
     * Seconds of connected call time; reset to 0 by startTimer and increased by one on each tick.
     */
    long callduration = 0;
    /**
     * Set only by the disconnect button; hangup uses it to skip the "caller disconnect" toast.
     */
    boolean isHangUpCallByButton = false;
    /**
     * Set at the very start of hangup so onDestroy does not run the teardown a second time.
     */
    boolean isCallHungUp = false;
    TextView txtWaitingTimeCounter;
    boolean isFrontCameraOn = true;
    /**
     * Seconds left on the waiting countdown, seeded from Constant.getRandomNoBetweenTwoNo(10, 15)
     * each time the countdown starts.
     */
    long callWaitingCount;
    Timer timerWaiting;
    TimerTask timerTaskWaiting;
    final Handler handlerWaiting = new Handler();
    /**
     * Number of local videos reported by the server; startLocalVideActivity uses it as the wrap
     * point of its rotating counter.
     */
    int total_video_count;

    /**
     * Setup order matters: the views exist before listeners are attached, and signallingClient
     * exists before getLoginInfo's callback writes roomName and calls start(). The waiting
     * countdown starts before the login request so that it runs while the request is in flight.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.videocall_activity);
        initializeView();

        setOnClickListenerToViews();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        mAdView.loadAd(adRequest);
        initAdmobFullAd();
        signallingClient = new SignallingClient();
        // If the login or the call never succeeds, this countdown alone ends the screen by hanging
        // up or by switching to the local video.
        showWaitingDialog();
        loadNativeAds(linearAdsNative, this);
        getLoginInfo();
    }


    /**
     * Shows the given view after a delay passed to postDelayed, so the value is read as
     * milliseconds whatever the parameter name says.
     */
    private void peoplevisible(int second, final ImageView people) {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                people.setVisibility(View.VISIBLE);

            }
        }, second);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions were requested in one call, so the call starts only when exactly two
        // results come back and both are granted. Any denial, or a result for another request
        // code, finishes the activity.
        if (requestCode == ALL_PERMISSIONS_CODE && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            start();
        } else {
            finish();
        }
    }

    private void setOnClickListenerToViews() {
        remote_gl_surface_view.setOnClickListener(this);
        local_gl_surface_view.setOnClickListener(this);
        imgDisconnectCall.setOnClickListener(this);
        imgLike.setOnClickListener(this);
        imgMic.setOnClickListener(this);
        imgBannerUser.setOnClickListener(this);
        imgCameraSwitch.setOnClickListener(this);
    }

    /**
     * Looks up every view this activity touches later; it must run before
     * setOnClickListenerToViews and before any callback uses these fields.
     */
    private void initializeView() {
        remote_gl_surface_view = findViewById(R.id.remote_gl_surface_view);
        local_gl_surface_view = findViewById(R.id.local_gl_surface_view);
        relProgressCenter = findViewById(R.id.relProgressCenter);

        txtNameOfOpponent = findViewById(R.id.txtNameOfOpponent);
        txtNameOfOpponent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtCallDuration = findViewById(R.id.txtCallDuration);
        txtNameFirstLetter = findViewById(R.id.txtNameFirstLetter);
        relBottomContainer = findViewById(R.id.relBottomContainer);
        relTopContainer = findViewById(R.id.relTopContainer);
        imgDisconnectCall = findViewById(R.id.imgDisconnectCall);
        imgBannerUser = findViewById(R.id.imgBannerUser);
        imgMic = findViewById(R.id.imgMic);
        imgCameraSwitch = findViewById(R.id.imgCameraSwitch);
        imgLike = findViewById(R.id.imgLike);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setReverseLayout(true);


        recylerViewSelectEmoji = findViewById(R.id.recylerViewSelectEmoji);
        // Horizontal and reversed, so the first emoji in Constant.EMOJI_LIST is placed at the end
        // edge of the picker row.
        recylerViewSelectEmoji.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));

        emojiAdapter = new EmojiAdapter(this, Constant.EMOJI_LIST);
        recylerViewSelectEmoji.setAdapter(emojiAdapter);

        relWaitingMessage = findViewById(R.id.relWaitingMessage);
        linearAdsNative = findViewById(R.id.linearAdsNative);
        txtWaitingTimeCounter = findViewById(R.id.txtWaitingTimeCounter);
    }

    /**
     * Visibility is changed directly on the top and bottom containers, and the fragment
     * transaction carries only a fade transition before it is committed.
     */
    private void toggleCallControlFragmentVisibility() {
        callControlFragmentVisible = !callControlFragmentVisible;
        // Show/hide call control fragment
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        if (callControlFragmentVisible) {
            relTopContainer.setVisibility(View.VISIBLE);
            relBottomContainer.setVisibility(View.VISIBLE);
        } else {
            relTopContainer.setVisibility(View.GONE);
            relBottomContainer.setVisibility(View.GONE);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_gl_surface_view:
            case R.id.remote_gl_surface_view:
                toggleCallControlFragmentVisibility();
                break;
            case R.id.imgDisconnectCall:
                // Marks the hang-up as local before hangup() runs, so that no disconnect toast
                // appears.
                isHangUpCallByButton = true;
                hangup();
                break;
            case R.id.imgLike:
                if (recylerViewSelectEmoji.getVisibility() == View.VISIBLE) {
                    recylerViewSelectEmoji.setVisibility(View.GONE);
                } else {
                    recylerViewSelectEmoji.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.imgCameraSwitch:
                if (videoCapturerAndroid != null) {
                    // Flips the local mirror and reports the new front or back state to the peer,
                    // whose onCameraSwitchNode mirrors its remote view to match. switchCamera gets
                    // no result handler, so a failed switch goes unreported.
                    isFrontCameraOn = !isFrontCameraOn;
                    local_gl_surface_view.setMirror(isFrontCameraOn);
                    signallingClient.emitChatSwitchCameramsg(isFrontCameraOn);
                    ((CameraVideoCapturer) videoCapturerAndroid).switchCamera(null);
                }
                break;

            case R.id.imgMic:
                // localAudioTrack exists only after start(). Disabling the track mutes outgoing
                // audio without renegotiating the connection.
                if (localAudioTrack != null) {
                    if (isMicOn) {
                        isMicOn = false;
                        imgMic.setImageResource(R.drawable.ic_mic_off_icon);
                        localAudioTrack.setEnabled(false);
                    } else {
                        isMicOn = true;
                        imgMic.setImageResource(R.drawable.ic_mic_on_icon);
                        localAudioTrack.setEnabled(true);
                    }

                }
                break;
            case R.id.imgBannerUser:
                showBlockUserDialog();
                break;
            default:
                break;

        }
    }

    /**
     * Both renderers are initialised on the shared EGL context. The local preview fits inside its
     * view and the remote video fills its view. setZOrderMediaOverlay(true) draws the local
     * surface above the remote one. Of the two hardware scaler calls the last one wins, so scaling
     * ends disabled.
     */
    private void initVideos() {
        rootEglBase = EglBase.create();
        local_gl_surface_view.init(rootEglBase.getEglBaseContext(), null);
        local_gl_surface_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remote_gl_surface_view.init(rootEglBase.getEglBaseContext(), null);
        remote_gl_surface_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        local_gl_surface_view.setZOrderMediaOverlay(true);
        local_gl_surface_view.setEnableHardwareScaler(true);
        local_gl_surface_view.setEnableHardwareScaler(false);
    }

    /**
     * Called after the login response once both permissions are held, either directly or from
     * onRequestPermissionsResult. It builds the media pipeline in a fixed order: renderers, ICE
     * list, signalling listener, global factory init, factory, capturer, tracks, capture start and
     * local preview. Only the initiator tries to connect from here; the other side waits for an
     * offer.
     */
    public void start() {
        initVideos();
        // The fallback STUN and TURN entries are used only when the server supplied none.
        if (peerIceServersList == null || peerIceServersList.size() == 0) {
            peerIceServersList = new ArrayList<>();
            PeerConnection.IceServer peerIceServer = PeerConnection.IceServer.builder("stun:stun.l.google.com:19302")
                    .createIceServer();
            peerIceServersList.add(peerIceServer);
            peerIceServer = PeerConnection.IceServer.builder("turn:numb.viagenie.ca")
                    .setUsername("turnuser@mail.example")
                    .setPassword("YOUR_TURN_PASSWORD").createIceServer();
            peerIceServersList.add(peerIceServer);
        }
        // Registers this activity as the SignalingInterface that receives room, offer, answer,
        // candidate, emoji and hang-up callbacks.
        signallingClient.init(this);

        final PeerConnectionFactory.InitializationOptions initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(this)
                        .setFieldTrials("WebRTC-IntelVP8/Enabled/")
                        .setEnableInternalTracer(true)
                        .createInitializationOptions();
        // PeerConnectionFactory.initialize must run once before any factory is built. The field
        // trial and the internal tracer are set here, and hangup later stops the tracing capture.
        PeerConnectionFactory.initialize(initializationOptions);

        final PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // The two true flags enable the Intel VP8 encoder and H.264 High Profile. Both codec
        // factories use the shared EGL context for hardware-texture paths.
        final DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), true, true);
        final DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
        final AudioDeviceModule adm = createJavaAudioDevice();

        // Create peer connection factory
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(adm)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();
        // Now create a VideoCapturer instance.
        videoCapturerAndroid = createCameraCapturer(new Camera1Enumerator(false));
        audioConstraints = new MediaConstraints();

        videoConstraints = new MediaConstraints();
        // The capture thread and the video source are created only when a camera was found; the
        // capturer feeds frames into the source's CapturerObserver.
        if (videoCapturerAndroid != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.getEglBaseContext());
            videoSource = peerConnectionFactory.createVideoSource(videoCapturerAndroid.isScreencast());
            videoCapturerAndroid.initialize(surfaceTextureHelper, this, videoSource.getCapturerObserver());
        }
        // Track ids "100" and "101" join stream id "102" in addStreamToLocalPeer.
        localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);

        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);


        if (videoCapturerAndroid != null) {
            // Requests 1024x720 at 30 fps; the camera delivers the closest format it supports.
            videoCapturerAndroid.startCapture(1024, 720, 30);
        }

        // The local preview gets frames straight from the track, and both views start mirrored to
        // match the front camera chosen first.
        localVideoTrack.addSink(local_gl_surface_view);
        local_gl_surface_view.setMirror(true);
        remote_gl_surface_view.setMirror(true);
        gotUserMedia = true;

        // The initiator is set by the signalling layer. A joining peer reaches onTryToStart from
        // onOfferReceived instead.
        if (signallingClient.isInitiator) {
            onTryToStart();
        }
    }

    /**
     * It starts the WebRTC Call Process
     */
    @Override
    public void onTryToStart() {
        runOnUiThread(() -> {
            if (!signallingClient.isStarted && localVideoTrack != null && signallingClient.isChannelReady) {
                createPeerConnection();
                signallingClient.isStarted = true;
                if (signallingClient.isInitiator) {
                    doCall();
                }
            }
        });
    }

    /**
     * Creating the local peerconnection instance
     */
    private void createPeerConnection() {
        // The ICE list is read here, so any servers added after this point are not used for this
        // connection.
        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(
                        peerIceServersList
                );
        // Gathers no TCP candidates, bundles all media onto one transport with RTCP multiplexed on
        // it, and keeps gathering candidates after the first set.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        // Use ECDSA encryption.
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;

        // The observer forwards each local ICE candidate to signalling and renders the first
        // remote video stream. When ICE reports DISCONNECTED, compared by the enum's name, it
        // hangs up on the main thread.
        localPeer = peerConnectionFactory.createPeerConnection(rtcConfig, new CustomPeerConnectionObserver("localPeerCreation") {
            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                super.onIceCandidate(iceCandidate);
                onIceCandidateReceived(iceCandidate);
            }

            @Override
            public void onAddStream(MediaStream mediaStream) {
                super.onAddStream(mediaStream);
                gotRemoteStream(mediaStream);
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
                super.onIceConnectionChange(newState);
                if (newState != null && newState.toString().equals("DISCONNECTED")) {
                    runOnUiThread(()-> {
                        hangup();
                    });

                }
            }


        });
        // The local stream is attached right after creation so that the next offer or answer
        // includes its audio and video.
        addStreamToLocalPeer();
    }

    /**
     * Adding the stream to the localpeer
     */
    private void addStreamToLocalPeer() {
        //creating local mediastream
        MediaStream stream = peerConnectionFactory.createLocalMediaStream("102");
        // Uses the stream-based addStream API, so both local tracks travel in the single stream
        // "102".
        stream.addTrack(localAudioTrack);
        stream.addTrack(localVideoTrack);
        localPeer.addStream(stream);
    }

    /**
     * This method is called when the app is initiator - We generate the offer and send it over through socket
     * to remote peer
     */
    private  void doCall() {
        // Asks to receive both audio and video. On success the offer becomes the local description
        // and is then sent to the peer, whose answer returns through onAnswerReceived.
        sdpConstraints = new MediaConstraints();
        sdpConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        localPeer.createOffer(new CustomSdpObserver("localCreateOffer") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                // Set local SDP before sending it
                super.onCreateSuccess(sessionDescription);
                localPeer.setLocalDescription(new CustomSdpObserver("localSetLocalDesc"), sessionDescription);
                signallingClient.emitMessage(sessionDescription);
            }
        }, sdpConstraints);
    }

    /**
     * Received remote peer's media stream. we will get the first video track and render it
     */
    private void gotRemoteStream(MediaStream mediaStream) {
        //we have remote video stream. add to the renderer.
        final VideoTrack videoTrack = mediaStream.videoTracks.get(0);
        runOnUiThread(() -> {
            try {
                // Runs on the main thread; any exception from attaching to the remote view is only
                // printed.
                videoTrack.addSink(remote_gl_surface_view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Relays each locally gathered candidate over signalling; the peer applies it in its own
     * onIceCandidateReceived(JSONObject).
     */
    public void onIceCandidateReceived(IceCandidate iceCandidate) {
        //we have received ice candidate. We can set it to the other peer.
        signallingClient.emitIceCandidate(iceCandidate);
    }


    /**
     * SignalingInterface callback methods
     *
     */
    @Override
    public void onCreatedRoom() {
        signallingClient.emitMessage("got user media");

    }

    @Override
    public void onJoinedRoom() {
        signallingClient.emitMessage("got user media");
        startTimer();
    }

    @Override
    public void onNewPeerJoined() {
    }

    /**
     * Expects the keys emoji_name and emoji_count. When either key is missing, the JSONException
     * is printed and nothing is animated.
     */
    @Override
    public void onNewEmoji(JSONObject emoji) {
        if (emoji != null) {
            try {
                String emoji_name = emoji.getString("emoji_name");
                int emoji_counter = emoji.getInt("emoji_count");
                showEmojiToOpponent(emoji_name, emoji_counter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewMessage(JSONObject jsonObject) {

    }

    @Override
    public void onCameraSwitchNode(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                boolean isOnOff = jsonObject.getBoolean("cameraFlag");
                remote_gl_surface_view.setMirror(isOnOff);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRemoteHangUp(String msg) {
        runOnUiThread(() -> {
            hangup();
        });
    }

    @Override
    public void onOfferReceived(final JSONObject data) {
        // Already on the main thread, so the runOnUiThread inside onTryToStart runs at once and
        // localPeer exists before the null check below. If the channel is not ready or there is no
        // local video track, localPeer stays null and this offer is dropped.
        runOnUiThread(() -> {
            if (!signallingClient.isInitiator && !signallingClient.isStarted) {
                onTryToStart();
            }
            try {
                if (localPeer != null) {
                    // The offer has to be the remote description before doAnswer, because
                    // createAnswer answers the offer that is currently set.
                    localPeer.setRemoteDescription(new CustomSdpObserver("localSetRemote"), new SessionDescription(SessionDescription.Type.OFFER, data.getString("sdp")));
                    doAnswer();
                    updateVideoViews(true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * remote peer has received the offer and set his config. Now we call createAnswer
     * localpeer will get remote ice candidate
     */
    private void doAnswer() {

        // Empty constraints are enough because the offer already fixes which media are exchanged.
        // The answer is applied locally and then sent back to the initiator.
        localPeer.createAnswer(new CustomSdpObserver("localCreateAns") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                if (localPeer != null) {
                    Log.e("testing", "doAnswer : onCreateSuccess " + sessionDescription);
                    localPeer.setLocalDescription(new CustomSdpObserver("localSetLocal"), sessionDescription);
                    signallingClient.emitMessage(sessionDescription);
                }

            }
        }, new MediaConstraints());
    }

    /**
     * The remote peer answered our offer: apply its description and start the call timer.
     */
    @Override
    public void onAnswerReceived(JSONObject data) {
        // The type arrives in any letter case and is lowercased for fromCanonicalForm; for example
        // "ANSWER" becomes "answer". Only JSONException is caught here.
        try {
            localPeer.setRemoteDescription(new CustomSdpObserver("localSetRemote"),
                    new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
            updateVideoViews(true);

            //call start after received the call
            startTimer();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIceCandidateReceived(JSONObject data) {
        try {
            if (data != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String username = data.getString("nikename");
                            Constant.opponet_user_id = data.getString("user_id");
                            // For example, "maya" shows "M". An empty name leaves the initial
                            // unchanged but still clears the name text.
                            if (username != null && !username.equals("")) {
                                char first = username.charAt(0);
                                txtNameFirstLetter.setText(String.valueOf(first).toUpperCase());
                            }
                            txtNameOfOpponent.setText(username);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
            if (localPeer != null) {
                // The JSON keys map to sdpMid ("id"), sdpMLineIndex ("label") and the candidate
                // line. Candidates that arrive before localPeer exists are skipped.
                localPeer.addIceCandidate(new IceCandidate(data.getString("id"), data.getInt("label"), data.getString("candidate")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the local preview into a small corner view while the remote video is shown,
     * otherwise lets it fill the screen.
     */
    private void updateVideoViews(final boolean remoteVisible) {
        // When remoteVisible is true, the preview shrinks to 100x150 dp at the end corner with 10
        // px margins; at density 2.0 that is 200x300 px. Otherwise fresh MATCH_PARENT params make
        // it fill the screen again.
        runOnUiThread(() -> {
            if (local_gl_surface_view != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) local_gl_surface_view.getLayoutParams();
                if (remoteVisible) {
                    layoutParams.height = dpToPx(150);
                    layoutParams.width = dpToPx(100);
                    layoutParams.setMargins(10, 10, 10, 10);
                    layoutParams.gravity = GravityCompat.END;
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                }
                local_gl_surface_view.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The flag is set first so that onDestroy, and any teardown reached again, know cleanup has
     * begun. Timers stop before the views are released so that no tick writes into a released
     * screen. The EGL base is released only after everything that rendered or encoded with its
     * context. Every field is nulled, so a second call skips what is already gone.
     */
    private void hangup() {
        isCallHungUp = true;
        try {
            stoptimertask();
            stoptimertaskForWaiting();
            if (localPeer != null) {
                localPeer.close();
                localPeer = null;

            }
            signallingClient.close();
            if (local_gl_surface_view != null) {
                local_gl_surface_view.release();
                local_gl_surface_view = null;
            }
            if (remote_gl_surface_view != null) {
                remote_gl_surface_view.release();
                remote_gl_surface_view = null;
            }

            if (videoCapturerAndroid != null) {
                videoCapturerAndroid.stopCapture();
                videoCapturerAndroid.dispose();
                videoCapturerAndroid = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
                peerConnectionFactory = null;
            }
            if (rootEglBase != null) {
                rootEglBase.release();
                rootEglBase = null;
            }


            if (audioManager != null) {
                audioManager.stop();
                audioManager = null;
            }
            PeerConnectionFactory.stopInternalTracingCapture();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isHangUpCallByButton) {
                finish();
            } else {
                Toast.makeText(LiveVideoCallActivity.this, "caller disconnect your call", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.finish();
        }
    }

    /**
     * Loads one interstitial at creation. After it is closed, the listener goes on with leaving
     * and requests a new ad.
     */
    private void initAdmobFullAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_fullscreen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onBackPressed();
                loadAdmobAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Requests a new interstitial only when none is loaded, so a ready ad is not replaced.
     */
    private void loadAdmobAd() {
        if (mInterstitialAd != null) {
            if (!mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);

            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the process-wide uncaught exception handler before teardown.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Hangs up only when nothing has done so yet, for example after leaving by back.
        if (!isCallHungUp) {
            hangup();
        }
        if (mAdViewAdmob != null) {
            mAdViewAdmob.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

    }

    /**
     * Rounds to the nearest pixel; for example, 150 dp at density 2.75 is 412.5 and becomes 413
     * px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }


    /**
     * Tries every front-facing camera first and falls back to any other camera. It returns null
     * when there are no cameras or no capturer can be created, and start() then skips capture.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();
        Logging.d(Constant.TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(Constant.TAG, "Creating front facing camera capturer.");
                VideoCapturer videoCapture = enumerator.createCapturer(deviceName, null);
                if (videoCapture != null) {
                    return videoCapture;
                }
            }
        }
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                VideoCapturer videoCapture = enumerator.createCapturer(deviceName, null);
                if (videoCapture != null) {
                    return videoCapture;
                }
            }
        }
        return null;
    }


    /**
     * Builds the Java audio module with the platform's hardware echo canceller and noise
     * suppressor turned off. The record and playback error callbacks are empty, so audio errors
     * are not reported.
     */
    AudioDeviceModule createJavaAudioDevice() {
        // Set audio record error callbacks.
        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback = new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String errorMessage) {

            }

            @Override
            public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {

            }

            @Override
            public void onWebRtcAudioRecordError(String errorMessage) {

            }
        };

        // Set audio track error callbacks.
        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {

            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
            }
        };

        return JavaAudioDeviceModule.builder(this)
                .setUseHardwareAcousticEchoCanceler(false)
                .setUseHardwareNoiseSuppressor(false)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .createAudioDeviceModule();
    }

    void getLoginInfo() {
        // Retrofit delivers these callbacks on the main thread, so start() and the dialogs below
        // can touch views directly.
        Retrofit retrofit = ApiClient.getClient();
        //creating the api interface
        WallpaperInterface api = retrofit.create(WallpaperInterface.class);
        // Sends the registered id, the device id and the user name. On a failure or an empty body
        // nothing happens here, and the waiting countdown decides how the screen ends.
        api.getLoginInformation(Constant.REGISTER_MODEL.getId(), Constant.getDeviceId(), Constant.getUserName(this))
                .enqueue(new Callback<VideoCallUserModel>() {
                    @Override
                    public void onResponse(Call<VideoCallUserModel> call, Response<VideoCallUserModel> response) {
                        VideoCallUserModel data_body = response.body();
                        if (data_body != null) {
                            total_video_count = data_body.getVideo_count();
                            Constant.local_video_url = data_body.getVideo_link();
                            // A true status means the user may call: the room name and extra ICE
                            // servers are stored before start(), because start() and
                            // createPeerConnection read them.
                            if (data_body.isStatus()) {
                                Constant.isUserBanned = false;
                                Constant.banned_msg = "user_block";
                                // 0 ends the call when nobody answers, otherwise a local video is played
                                Constant.default_video_on_off = data_body.getVideo_status();

                                data_body.getUser_id();
                                signallingClient.roomName = data_body.getRoom_id();
                                ArrayList<StunServerModel> list_stun_sever = data_body.getStun_server();
                                if (list_stun_sever != null && list_stun_sever.size() > 0) {
                                    for (int i = 0; i < list_stun_sever.size(); i++) {
                                        StunServerModel stunServerModel = list_stun_sever.get(i);
                                        PeerConnection.IceServer peerIceServer = PeerConnection.IceServer.builder(stunServerModel.getUrl())
                                                .setUsername(stunServerModel.getUnm())
                                                .setPassword(stunServerModel.getPsw()).createIceServer();
                                        // Appended to the static list, so entries from earlier
                                        // logins are kept as well.
                                        peerIceServersList.add(peerIceServer);
                                    }
                                }

                                // start() needs both permissions. Otherwise the request is made
                                // here and onRequestPermissionsResult decides between starting and
                                // finishing.
                                if (ContextCompat.checkSelfPermission(LiveVideoCallActivity.this,
                                        Manifest.permission.CAMERA) ==
                                        PackageManager.PERMISSION_GRANTED

                                        &&
                                        ContextCompat.checkSelfPermission(LiveVideoCallActivity.this,
                                                Manifest.permission.RECORD_AUDIO) ==
                                                PackageManager.PERMISSION_GRANTED) {
                                    start();
                                } else {
                                    ActivityCompat.requestPermissions(LiveVideoCallActivity.this,
                                            new String[]{Manifest.permission.CAMERA,
                                                    Manifest.permission.RECORD_AUDIO}, ALL_PERMISSIONS_CODE);
                                }

                            } else {
                                // A false status bans the user. Without a block message,
                                // show_message keeps its placeholder value and the call ends at
                                // once; with a message, the call ends only when the user taps Exit
                                // in the dialog.
                                Constant.isUserBanned = true;
                                String show_message = "user_block";
                                if (data_body.getBlock_message() != null) {
                                    show_message = data_body.getBlock_message();
                                }
                                Constant.banned_msg = show_message;
                                if (show_message.equals("user_block")) {
                                    hangup();
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LiveVideoCallActivity.this);
                                    builder.setTitle("Banned");
                                    builder.setMessage(show_message);
                                    builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            hangup();
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoCallUserModel> call, Throwable t) {

                    }
                });
    }

    /**
     * Each tick comes from the Timer's own thread and is posted to handlerDuration, so the counter
     * and the text change on the main thread.
     */
    public void initializeTimerTask() {
        timerTaskDuration = new TimerTask() {
            @Override
            public void run() {
                handlerDuration.post(new Runnable() {
                    @Override
                    public void run() {
                        callduration = callduration + 1;
                        txtCallDuration.setText(formatHHMMSS(callduration));
                    }
                });
            }
        };
    }

    /**
     * For example, 3725 seconds gives secs 5, minutes 62, mins 2 and hours 1, shown as "01:02:05".
     * Hours are not wrapped, so 100 hours shows as "100:00:00".
     */
    public String formatHHMMSS(long seconds) {
        int secs = (int) seconds % 60;
        long minutes = (seconds - secs) / 60;
        long mins = minutes % 60;
        long hours = (minutes - mins) / 60;
        return String.format("%02d", hours) + ':' + String.format("%02d", mins) + ':' + String.format("%02d", secs);
    }

    /**
     * Called from onJoinedRoom or onAnswerReceived, possibly off the main thread, so the view
     * changes are posted. Hiding the waiting view also stops the waiting countdown, which
     * otherwise would hang up or switch to a local video mid-call.
     */
    public void startTimer() {
        runOnUiThread(this::hideWaitingDialog);
        runOnUiThread(this::showBannerAds);
        audioManager = VideoCallAudioManager.create(getApplicationContext());
        Log.d(Constant.TAG, "Starting the audio manager...");
        // Audio device changes are passed to onAudioManagerDevicesChanged, which takes no action.
        audioManager.start(new VideoCallAudioManager.AudioManagerEvents() {
            // This method will be called each time the number of available audio
            // devices has changed.
            @Override
            public void onAudioDeviceChanged(
                    VideoCallAudioManager.AudioDevice audioDevice, Set<VideoCallAudioManager.AudioDevice> availableAudioDevices) {
                onAudioManagerDevicesChanged(audioDevice, availableAudioDevices);
            }
        });
        // Cancels any earlier duration timer so that a repeated start does not leave two timers
        // counting.
        if (timerDuration != null) {
            timerDuration.cancel();
            timerDuration = null;
        }
        if (timerTaskDuration != null) {
            timerTaskDuration.cancel();
            timerTaskDuration = null;
        }
        callduration = 0;
        timerDuration = new Timer();
        initializeTimerTask();
        // Delay 0 and period 1000 ms: the first tick runs at once and shows 00:00:01, then one
        // tick follows each second.
        timerDuration.schedule(timerTaskDuration, 0, 1000);
    }

    public void stoptimertask() {
        if (timerDuration != null) {
            timerDuration.cancel();
            timerDuration = null;
        }
        if (timerTaskDuration != null) {
            timerTaskDuration.cancel();
            timerTaskDuration = null;
        }
    }


    /**
     * Launches one emoji image, scaled by 0.2, from the bottom to the top of the animation_holder
     * view; the listener takes no action.
     */
    public void flyEmoji(String emojiName) {
        ZeroGravityAnimation animation = new ZeroGravityAnimation();
        animation.setCount(1);
        animation.setScalingFactor(0.2f);
        animation.setOriginationDirection(Direction.BOTTOM);
        animation.setDestinationDirection(Direction.TOP);
        animation.setImage(emojiName);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.play(this, findViewById(R.id.animation_holder));
    }

    /**
     * Closes the picker, shows the chosen emoji from the app assets on the like button, and sends
     * its name, the stored counter and the room name to the peer. The same emoji then plays
     * locally as many times as the counter says.
     */
    public void emojiSelect(int posiiton) {
        recylerViewSelectEmoji.setVisibility(View.GONE);
        selectedEmoji = posiiton;
        if (Constant.EMOJI_LIST != null && Constant.EMOJI_LIST.size() > 0) {
            Picasso.get().load("file:///android_asset/emojis/" + Constant.EMOJI_LIST.get(selectedEmoji)).into(imgLike);
            signallingClient.emitChatEmoji(Constant.EMOJI_LIST.get(selectedEmoji), Constant.getEmojiCounter(this), signallingClient.roomName);
        }
        showEmojiToOpponent(Constant.EMOJI_LIST.get(selectedEmoji), Constant.getEmojiCounter(this));
    }


    /**
     * Starts emoji_count separate animations on the main thread; a count of zero or less starts
     * none.
     */
    public void showEmojiToOpponent(String emoji, int emoji_count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < emoji_count; i++) {
                    flyEmoji(emoji);
                }
            }
        });
    }

    /**
     * Only calls Constant.isConnected with this activity.
     */
    void showBannerAds() {
        Constant.isConnected(this);
    }

    @Override
    public void onPause() {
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
    }


    // A utility method to determine the adaptive banner size.
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp for the adaptive banner; for example, 1080 px at density
        // 2.75 is 392.7 and is truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Showing the waiting view always restarts its countdown, and hideWaitingDialog always stops
     * it, so the two stay paired.
     */
    void showWaitingDialog() {
        relWaitingMessage.setVisibility(View.VISIBLE);
        startTimerForCallWaiting();
    }

    void hideWaitingDialog() {
        relWaitingMessage.setVisibility(View.GONE);
        stoptimertaskForWaiting();
    }

    /**
     * Cancels any earlier countdown before seeding a new random count, so only one waiting timer
     * runs.
     */
    public void startTimerForCallWaiting() {
        if (timerWaiting != null) {
            timerWaiting.cancel();
            timerWaiting = null;
        }
        if (timerTaskWaiting != null) {
            timerTaskWaiting.cancel();
            timerTaskWaiting = null;
        }
        callWaitingCount = Constant.getRandomNoBetweenTwoNo(10, 15);
        timerWaiting = new Timer();
        initializeTimerTaskForWaiting();
        // The first tick runs at once; with a count of 12 the label shows 11 first, reaches 00
        // after 11 more seconds, and the tick after that acts on the zero.
        timerWaiting.schedule(timerTaskWaiting, 0, 1000);
    }

    public void initializeTimerTaskForWaiting() {
        timerTaskWaiting = new TimerTask() {
            @Override
            public void run() {
                handlerWaiting.post(new Runnable() {
                    @Override
                    public void run() {
                        // The count stops at zero, and the first tick that finds zero either hangs
                        // up, when default_video_on_off is 0, or stops this timer and opens the
                        // local video.
                        if (callWaitingCount != 0) {
                            --callWaitingCount;
                        } else {
                            if (Constant.default_video_on_off == 0) {
                                hangup();
                            } else {
                                // The timer is stopped before the activity switch so that no later
                                // tick starts a second local video.
                                stoptimertaskForWaiting();
                                startLocalVideActivity();
                            }
                        }
                        txtWaitingTimeCounter.setText(String.format("%02d", callWaitingCount));
                    }
                });
            }
        };
    }

    public void stoptimertaskForWaiting() {
        if (timerWaiting != null) {
            timerWaiting.cancel();
            timerWaiting = null;
        }
        if (timerTaskWaiting != null) {
            timerTaskWaiting.cancel();
            timerTaskWaiting = null;
        }
    }

    /**
     * Picks the next clip number from a counter kept in the "video_c" preferences, wrapping past
     * total_video_count back to 1; with a total of 3 and a stored 3, the file name "3.mp4" becomes
     * "1.mp4". With a total of 0 the counter is always 1.
     */
    void startLocalVideActivity() {
        SharedPreferences sharedPreferences = getSharedPreferences("video_c", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int count = sharedPreferences.getInt("count", 0) + 1;
        if (count > total_video_count) {
            count = 1;
        }
        // The file name is the text after the last '/'. An extension is taken only when a '.'
        // appears after the first character, so "clip" gives "1." as the new name.
        String fileName = Constant.local_video_url.substring(Constant.local_video_url.lastIndexOf("/") + 1);
        String extension = "";
        int i = fileName.lastIndexOf('.');
        if (i > 0) {
            extension = fileName.substring(i + 1);
        }
        // String.replace swaps every occurrence of the old file name in the URL. The result is
        // also kept in Constant.local_video_url, so the next call rotates from this name.
        String local_video_url = Constant.local_video_url.replace(fileName, count + "." + extension);
        Constant.local_video_url = local_video_url;
        editor.putInt("count", count);
        // commit() writes synchronously, so the new count is stored before this screen is torn
        // down.
        editor.commit();
        Log.e("EEE_EDIT", local_video_url);
        Intent intent = new Intent(this, LocalVideoActivity.class);
        intent.putExtra("video_link", local_video_url);
        startActivity(intent);
        // LocalVideoActivity is started first, and then hangup finishes this activity.
        hangup();
    }

    private void onAudioManagerDevicesChanged(
            final VideoCallAudioManager.AudioDevice device, final Set<VideoCallAudioManager.AudioDevice> availableDevices) {
    }

    /**
     * Offers four report reasons, and each one leads to the same blockThisUser call; the reason
     * chosen is not sent.
     */
    void showBlockUserDialog() {
        final CharSequence[] options = {"Incorrect Detail",
                "Sexual Contentious", "Harassment & Repulsive Language", "Unreasonable Demand"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Incorrect Detail")) {
                    blockThisUser();
                } else if (options[which].equals("Sexual Contentious")) {
                    blockThisUser();
                } else if (options[which].equals("Harassment & Repulsive Language")) {
                    blockThisUser();
                } else if (options[which].equals("Unreasonable Demand")) {
                    blockThisUser();
                }
            }
        });
        builder.show();
    }

    /**
     * Sends the user's own id and the peer id taken from the latest candidate message. Success and
     * failure both leave the screen through onBackPressed and show the same confirmation toast.
     */
    void blockThisUser() {
        Retrofit retrofit = ApiClient.getClient();
        //creating the api interface
        WallpaperInterface api = retrofit.create(WallpaperInterface.class);
        api.blockedUser(Constant.REGISTER_MODEL.getId(), Constant.opponet_user_id).enqueue(new Callback<VideoCallUserModel>() {
            @Override
            public void onResponse(Call<VideoCallUserModel> call, Response<VideoCallUserModel> response) {
                onBackPressed();
                Toast.makeText(LiveVideoCallActivity.this, "Blocked user Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<VideoCallUserModel> call, Throwable t) {
                onBackPressed();
                Toast.makeText(LiveVideoCallActivity.this, "Blocked user Successfully", Toast.LENGTH_SHORT).show();
            }
        });

    }


}
