// Stand-in for WebRTC, whose media engine does not run on this host: no GL context.
package org.webrtc;

public class EglBase {

    public interface Context {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return new Context() {
        };
    }

    public void release() {
    }
}
