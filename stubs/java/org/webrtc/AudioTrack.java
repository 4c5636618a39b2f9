// Stand-in for WebRTC, whose media engine does not run on this host.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
}
