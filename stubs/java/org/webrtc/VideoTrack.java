// Stand-in for WebRTC, whose media engine does not run on this host: a track whose frames never come.
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {

    public void addSink(VideoSink sink) {
    }
}
