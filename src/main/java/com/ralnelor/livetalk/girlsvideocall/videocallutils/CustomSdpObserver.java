package com.ralnelor.livetalk.girlsvideocall.videocallutils;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Logs each session description event under its tag; callers override the events they act on.
 */
public class CustomSdpObserver implements SdpObserver {

    private final String logTag;

    public CustomSdpObserver(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(logTag, "onCreateSuccess() called with: sessionDescription = [" + sessionDescription + "]");
    }

    @Override
    public void onSetSuccess() {
        Log.d(logTag, "onSetSuccess() called");
    }
}
