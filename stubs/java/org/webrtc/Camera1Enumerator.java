// Stand-in for WebRTC, whose media engine does not run on this host: one front camera whose capturer does nothing.
package org.webrtc;

import android.content.Context;

public class Camera1Enumerator implements CameraEnumerator {

    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        // Always one device that is front-facing for any name, unlike WebRTC, which lists the
        // device's real cameras.
        return new String[]{"front"};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return true;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraVideoCapturer() {
            @Override
            public void switchCamera(CameraSwitchHandler switchEventsHandler) {
            }

            @Override
            public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
            }

            @Override
            public void startCapture(int width, int height, int framerate) {
            }

            @Override
            public void stopCapture() {
            }

            @Override
            public void dispose() {
            }

            @Override
            public boolean isScreencast() {
                return false;
            }
        };
    }
}
