// Stand-in for WebRTC, whose media engine does not run on this host.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {

    void switchCamera(CameraSwitchHandler switchEventsHandler);

    interface CameraSwitchHandler {
    }

    interface CameraEventsHandler {
    }
}
