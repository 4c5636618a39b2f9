// Stand-in for WebRTC, whose media engine does not run on this host: a track that only keeps its enabled flag.
package org.webrtc;

public class MediaStreamTrack {

    private boolean enabled = true;

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public boolean enabled() {
        return enabled;
    }
}
