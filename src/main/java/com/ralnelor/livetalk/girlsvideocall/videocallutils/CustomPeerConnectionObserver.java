/*
 * Serves as a base for WebRTC peer connection callbacks. It holds a log tag and writes ICE state
 * changes, new ICE candidates and added streams to the debug log with their arguments. A subclass
 * overrides only the events it acts on and keeps the logging for the rest.
 */
package com.ralnelor.livetalk.girlsvideocall.videocallutils;

import android.util.Log;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Logs each peer connection event under its tag; callers override the events they act on.
 */
public class CustomPeerConnectionObserver implements PeerConnection.Observer {

    private final String logTag;

    /**
     * The tag is given per instance, so each observer's lines can be filtered under its own name.
     */
    public CustomPeerConnectionObserver(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(logTag, "onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.d(logTag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Log.d(logTag, "onAddStream() called with: mediaStream = [" + mediaStream + "]");
    }
}
