// Stand-in for WebRTC, whose media engine does not run on this host: a video source that receives no frames.
package org.webrtc;

public class VideoSource {

    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
        };
    }

    public void dispose() {
    }
}
