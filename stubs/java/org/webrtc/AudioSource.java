// Stand-in for WebRTC, whose media engine does not run on this host: a microphone source that captures nothing.
package org.webrtc;

public class AudioSource {

    public void dispose() {
    }
}
